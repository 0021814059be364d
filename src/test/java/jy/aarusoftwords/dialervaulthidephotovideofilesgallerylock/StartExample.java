/*
 * Runs the app from its splash screen under Robolectric with native drawing: it follows the splash
 * into the main screen and then the dialer, and finally captures the dialog left on top. Each
 * screen goes through show, which prints its visible texts and saves a PNG of its window.
 * show(Activity) names the output after the screen's class and passes its decor view to
 * show(String, View). That method walks the view tree with printTexts before drawing.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import device.ContactsProviderStandIn;

/**
 * The start, run by the README's start command (not part of the test run): launches the app from
 * the launcher alias's target as the device does, follows the screens it starts, prints each
 * screen's visible texts and draws it to target/screens/NAME.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        // This must come before start, so that the contacts authority already resolves when a
        // screen queries it.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Activity screen = start(AARUSOFTORDS_SplashActivity.class, null);
        show(screen);
        screen = next(screen, AARUSOFTORDS_MainActivity.class);
        show(screen);
        show(next(screen, AARUSOFTORDS_DialerActivity.class));
        // The latest dialog is the one open over the dialer, saved under a fixed name because it
        // has no screen class of its own.
        show("PinSetupAlert", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void show(Activity screen) throws Exception {
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        printTexts(root);
        // createBitmap rejects a zero width or height, so a view that was never laid out only gets
        // its texts printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative to the working directory; a folder that already exists is fine. PNG is
            // lossless, so the quality of 100 has no effect.
            new File("target/screens").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    static void printTexts(View view) {
        // An invisible or gone view is skipped with its whole subtree. Newlines become " / " so
        // each text prints on one line, and children are visited in index order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
