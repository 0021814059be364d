/*
 * Checks the home screen's outgoing intents and guards. These are share, rate and more-apps, plus
 * the toast shown when no app can take them. They also cover the privacy page and its way back,
 * and the permission request made when a category is opened without every permission. The last
 * case is the broadcasts that send the app to the launcher. exitsOn turns System.exit into an
 * exception, so a broadcast that ends the process can be detected while the run goes on.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/**
 * Share, rate, more apps, the privacy policy, the permission gate and hiding the app
 * on lock or call.
 */
public class HomeScreenTest extends AppTest {

    @Test
    public void shareRateAndMoreApps() {
        AARUSOFTORDS_MainActivity main = home();
        String pkg = main.getPackageName();

        click(main, R.id.shareapp);
        // Share goes through a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the app name
        // and the share link ending in the package name.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(main.getString(R.string.app_name)));
        assertTrue(text.contains(main.getString(R.string.share_app_link) + pkg));

        click(main, R.id.rateapp);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(main.getString(R.string.rate_app_link) + pkg, rate.getDataString());

        click(main, R.id.moreapp);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(main.getString(R.string.more), more.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // activity resolves, so this rate click reaches the path that shows the google_play_app
        // toast.
        shadowOf(app).checkActivities(true);
        click(main, R.id.rateapp);
        assertEquals(main.getString(R.string.google_play_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyLoadsItsPageAndBackOpensAFreshHome() {
        AARUSOFTORDS_MainActivity main = home();
        click(main, R.id.privacy);
        // Opening the policy finishes home, so back from the policy has to start a new
        // MainActivity instead of returning to the old one.
        assertTrue(main.isFinishing());
        AARUSOFTORDS_privacy_policy privacy = next(main, AARUSOFTORDS_privacy_policy.class);
        WebView page = privacy.findViewById(R.id.wv);
        assertEquals(privacy.getString(R.string.privacy_policy), shadowOf(page).getLastLoadedUrl());

        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
        assertEquals(AARUSOFTORDS_MainActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoriesNeedAllFourPermissions() {
        new AARUSOFTORDS_Help.AppPreferences(app).setPinLock("1234");
        AARUSOFTORDS_MainActivity main = launch();
        // Pops the activity that launch started, so the later pops see only what the images click
        // starts.
        shadowOf(main).getNextStartedActivity();
        // Three permissions are granted here. The images click must therefore fail its check, show
        // the toast and request the activity's whole permission array again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);

        click(main, R.id.images);
        assertEquals("All Permission Require", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(main.permission, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(main).getNextStartedActivity();
        // At most one start follows the click.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Marks an exit trapped by exitsOn so it can be told apart from any other SecurityException.
     */
    static class ExitTrapped extends SecurityException {
    }

    /**
     * Sends the broadcast with System.exit trapped, so the run goes on; true when the app exited.
     */
    boolean exitsOn(String action) {
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is empty so every other permission check passes, including the one for
        // putting back the previous manager in finally; only checkExit throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }
        });
        try {
            app.sendBroadcast(new Intent(action));
            idle();
            return false;
        } catch (RuntimeException e) {
            // The trapped exit can arrive wrapped by whatever ran the receiver, so the cause chain
            // is walked; any other exception is rethrown as it came.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitTrapped) {
                    return true;
                }
            }
            throw e;
        } finally {
            // Putting back the previous manager keeps the trap from reaching later tests.
            System.setSecurityManager(previous);
        }
    }

    void assertHidden(AARUSOFTORDS_MainActivity main) {
        // Hiding means starting the launcher with ACTION_MAIN and CATEGORY_HOME and finishing
        // home; each call pops one started intent.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }

    @Test
    public void lockOrCallHidesTheApp() {
        AARUSOFTORDS_MainActivity main = home();
        if (exitsOn(Intent.ACTION_SCREEN_OFF)) {
            fail("screen off with the keyguard unlocked must not hide the app");
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        assertTrue(exitsOn(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertHidden(main);

        // With the keyguard in restricted input mode, the next screen-off counts as a lock and
        // hides the app.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        assertTrue(exitsOn(Intent.ACTION_SCREEN_OFF));
        assertHidden(main);
    }
}
