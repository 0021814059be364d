package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs the app as the launcher does, from the launcher alias's target, and follows the screens it
 * starts. AsyncTasks run their background part at once; idle() then delivers the rest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final int[] NUM = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};
    Application app;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // each test is a new process: no receiver of an earlier one is registered
        AARUSOFTORDS_MainActivity.mReceiver = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The screen that from started last, created from the very intent it was started with.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /**
     * Hands the callee's result back to the screen that started it for result.
     */
    static void deliver(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            click(activity, NUM[digit - '0']);
        }
    }

    /**
     * Lays the list out and returns the row at position.
     */
    static View row(RecyclerView list, int position) {
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Jumps to position, as a fast scroll does, and returns its row laid out.
     */
    static View jump(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return row(list, position);
    }

    /**
     * First launch from the launcher: the splash screen opens the home screen, which opens the
     * dialer for result.
     */
    AARUSOFTORDS_MainActivity launch() {
        return next(start(AARUSOFTORDS_SplashActivity.class, null), AARUSOFTORDS_MainActivity.class);
    }

    /**
     * A later launch with the PIN 1234 stored and the dialer unlocked: the home screen.
     */
    AARUSOFTORDS_MainActivity home() {
        new AARUSOFTORDS_Help.AppPreferences(app).setPinLock("1234");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AARUSOFTORDS_MainActivity main = launch();
        AARUSOFTORDS_DialerActivity dialer = next(main, AARUSOFTORDS_DialerActivity.class);
        type(dialer, "1234");
        click(dialer, R.id.call);
        deliver(main, dialer);
        return main;
    }

    static File external(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes());
        }
        return file;
    }

    /**
     * count empty files in dir: fill(dir, "a.jpg", 2) makes a0.jpg and a1.jpg.
     */
    static void fill(File dir, String name, int count) throws IOException {
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            new File(dir, name.replace(".", i + ".")).createNewFile();
        }
    }

    File hidden(String folder, File original) {
        return new File(app.getApplicationInfo().dataDir + "/" + folder, original.getAbsolutePath().replace("/", "_____"));
    }
}
