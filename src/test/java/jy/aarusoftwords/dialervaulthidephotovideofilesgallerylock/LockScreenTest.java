/*
 * Covers the lock flow that home starts. On first run the dialer opens in set mode with a dialog
 * and takes a PIN entered twice, and the security question screen then stores a question and
 * answer. Backing out of either step finishes home. Later launches open the dialer or the
 * calculator, as the stored lock type says, and these return RESULT_OK on the right PIN. deliver
 * hands that result back to the activity that started them. Typing 122333 leads through the
 * question screen back into set mode.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * First-run PIN and question, unlock with the dialer or the calculator, the calculator
 * itself, a forgotten PIN and the choice of lock type.
 */
public class LockScreenTest extends AppTest {

    AARUSOFTORDS_Help.AppPreferences prefs() {
        // A new AppPreferences over app on each call, read after actions to see what the screens
        // stored.
        return new AARUSOFTORDS_Help.AppPreferences(app);
    }

    void pin(Activity lock, String pin, int submit) {
        // Types pin into the screen, then presses submit, which is call on the dialer and plus on
        // the calculator.
        type(lock, pin);
        click(lock, submit);
    }

    @Test
    public void firstLaunchSetsPinThenQuestion() {
        AARUSOFTORDS_MainActivity main = launch();
        AARUSOFTORDS_DialerActivity dialer = next(main, AARUSOFTORDS_DialerActivity.class);
        // The bool extra true marks set mode; with a PIN already stored it is false.
        assertTrue(dialer.getIntent().getBooleanExtra("bool", false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The first entry is only held: a toast asks for it again and nothing is stored yet.
        pin(dialer, "123456", R.id.call);
        assertEquals("Re-Enter PIN", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getPinLock());
        pin(dialer, "5678", R.id.call);
        assertEquals("PIN Not Match. Try again.", ShadowToast.getTextOfLatestToast());
        // Four backspaces, one per digit of 5678, clear the field before the retry.
        click(dialer, R.id.backSpace);
        click(dialer, R.id.backSpace);
        click(dialer, R.id.backSpace);
        click(dialer, R.id.backSpace);
        pin(dialer, "1234", R.id.call);
        assertEquals("PIN Set Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs().getPinLock());
        assertEquals(Activity.RESULT_OK, shadowOf(dialer).getResultCode());
        deliver(main, dialer);

        AARUSOFTORDS_SecurityQuestionActivity question = next(main, AARUSOFTORDS_SecurityQuestionActivity.class);
        assertFalse(question.getIntent().getBooleanExtra("bool", true));
        // done with an empty question puts the error Invalid on that field instead of storing
        // anything.
        click(question, R.id.done);
        assertEquals("Invalid", ((EditText) question.findViewById(R.id.question)).getError());
        ((EditText) question.findViewById(R.id.question)).setText("Pet?");
        ((EditText) question.findViewById(R.id.answer)).setText("Rex");
        click(question, R.id.done);
        assertEquals("Pet?", prefs().getQuestion());
        assertEquals("Rex", prefs().getAnswer());
        // Delivering the question's result leaves home running, which ends first run.
        deliver(main, question);
        assertFalse(main.isFinishing());
    }

    @Test
    public void leavingAnyFirstRunStepClosesTheApp() {
        AARUSOFTORDS_MainActivity main = launch();
        AARUSOFTORDS_DialerActivity dialer = next(main, AARUSOFTORDS_DialerActivity.class);
        dialer.onBackPressed();
        // Backing out of the dialer in set mode finishes home.
        deliver(main, dialer);
        assertTrue(main.isFinishing());

        main = launch();
        dialer = next(main, AARUSOFTORDS_DialerActivity.class);
        pin(dialer, "1234", R.id.call);
        pin(dialer, "1234", R.id.call);
        deliver(main, dialer);
        AARUSOFTORDS_SecurityQuestionActivity question = next(main, AARUSOFTORDS_SecurityQuestionActivity.class);
        question.onBackPressed();
        // Backing out of the question after the PIN was set puts the stored PIN back to the empty
        // string and finishes home.
        deliver(main, question);
        assertEquals("", prefs().getPinLock());
        assertTrue(main.isFinishing());
    }

    @Test
    public void dialerUnlocksWithStoredPinAndDialsOtherNumbers() {
        prefs().setPinLock("4321");
        AARUSOFTORDS_MainActivity main = launch();
        AARUSOFTORDS_DialerActivity dialer = next(main, AARUSOFTORDS_DialerActivity.class);
        assertFalse(dialer.getIntent().getBooleanExtra("bool", true));

        // A number other than the stored PIN goes to the phone dialer as a tel: URI, and the lock
        // stays open.
        pin(dialer, "5550100", R.id.call);
        Intent dial = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        assertFalse(dialer.isFinishing());

        ((EditText) dialer.findViewById(R.id.number)).setText("");
        // Typed digits stay in the field after a dial, so it is emptied before the PIN.
        pin(dialer, "4321", R.id.call);
        assertEquals(Activity.RESULT_OK, shadowOf(dialer).getResultCode());
        deliver(main, dialer);
        assertFalse(main.isFinishing());

        // A second launch checks that backing out of an unlock, and not only of first run,
        // finishes home.
        main = launch();
        dialer = next(main, AARUSOFTORDS_DialerActivity.class);
        dialer.onBackPressed();
        deliver(main, dialer);
        assertTrue(main.isFinishing());
    }

    @Test
    public void choosingCalculatorSwapsLauncherAliasAndNextLaunchUnlocksWithIt() {
        AARUSOFTORDS_MainActivity main = home();
        String pkg = main.getPackageName();
        PackageManager pm = main.getPackageManager();
        // The two launcher components; choosing a lock type enables one and disables the other.
        ComponentName dialerAlias = new ComponentName(pkg, pkg + ".SplashActivity");
        ComponentName calAlias = new ComponentName(pkg, pkg + ".SplashActivityCal");

        // Choosing the calculator stores lock type true. It also changes the hint to press +,
        // swaps the radio drawables and swaps which component is enabled.
        click(main, R.id.lay_cal);
        assertTrue(prefs().getLockType());
        assertEquals("Type 122333 for forget Pin.\nPress + for unlock.", ((TextView) main.findViewById(R.id.msg)).getText().toString());
        assertEquals(R.drawable.radio_on, shadowOf(((ImageView) main.findViewById(R.id.radio_cal)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.radio_off, shadowOf(((ImageView) main.findViewById(R.id.radio_dialer)).getDrawable()).getCreatedFromResId());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(calAlias));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(dialerAlias));

        main = launch();
        AARUSOFTORDS_StandardCalActivity cal = next(main, AARUSOFTORDS_StandardCalActivity.class);
        // The calculator unlocks on 1234 followed by plus.
        pin(cal, "1234", R.id.plus);
        assertEquals(Activity.RESULT_OK, shadowOf(cal).getResultCode());
        deliver(main, cal);
        assertFalse(main.isFinishing());

        // Choosing the dialer again reverses each of those changes.
        click(main, R.id.lay_dialer);
        assertFalse(prefs().getLockType());
        assertEquals("Type 122333 for forget Pin.\nPress call for unlock.", ((TextView) main.findViewById(R.id.msg)).getText().toString());
        assertEquals(R.drawable.radio_on, shadowOf(((ImageView) main.findViewById(R.id.radio_dialer)).getDrawable()).getCreatedFromResId());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(dialerAlias));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(calAlias));
    }

    @Test
    public void calculatorComputes() {
        prefs().setPinLock("1234");
        prefs().setLockType(true);
        AARUSOFTORDS_StandardCalActivity cal = next(launch(), AARUSOFTORDS_StandardCalActivity.class);
        TextView result = cal.findViewById(R.id.editText2);

        // 12 + 3 × 2 gives 18.0, so multiplication binds tighter than addition, and results print
        // as doubles.
        type(cal, "12");
        click(cal, R.id.plus);
        type(cal, "3");
        click(cal, R.id.multiply);
        type(cal, "2");
        click(cal, R.id.equal);
        assertEquals("18.0", result.getText().toString());

        click(cal, R.id.clear);
        type(cal, "16");
        // sqrt applies to the number before it: 16 gives 4.0.
        click(cal, R.id.sqrt);
        click(cal, R.id.equal);
        assertEquals("4.0", result.getText().toString());

        click(cal, R.id.clear);
        type(cal, "5");
        click(cal, R.id.square);
        // square first shows the expression (5)^2, and equal evaluates it to 25.0.
        assertEquals("(5)^2", result.getText().toString());
        click(cal, R.id.equal);
        assertEquals("25.0", result.getText().toString());

        click(cal, R.id.clear);
        type(cal, "7");
        click(cal, R.id.dot);
        // The second dot is ignored, so the entry is 7.5; posneg makes it -7.5, and -7.5 / 3 gives
        // -2.5.
        click(cal, R.id.dot);
        type(cal, "5");
        click(cal, R.id.posneg);
        click(cal, R.id.divide);
        type(cal, "3");
        click(cal, R.id.equal);
        assertEquals("-2.5", result.getText().toString());

        click(cal, R.id.clear);
        type(cal, "9");
        click(cal, R.id.sqrt);
        // Backspace after 9 and sqrt leaves the display empty.
        click(cal, R.id.backSpace);
        assertEquals("", result.getText().toString());

        click(cal, R.id.openBracket);
        // A lone open bracket cannot be evaluated, so equal shows Invalid Expression.
        click(cal, R.id.equal);
        assertEquals("Invalid Expression", result.getText().toString());
    }

    @Test
    public void forgottenPinIsResetAfterTheRightAnswer() {
        prefs().setPinLock("1234");
        AARUSOFTORDS_DialerActivity dialer = next(launch(), AARUSOFTORDS_DialerActivity.class);
        // 122333 is the reset code; with no question stored it only shows a toast.
        pin(dialer, "122333", R.id.call);
        assertEquals("Question is not Set", ShadowToast.getTextOfLatestToast());

        prefs().setQuestion("Pet?");
        prefs().setAnswer("Rex");
        ((EditText) dialer.findViewById(R.id.number)).setText("");
        pin(dialer, "122333", R.id.call);
        // With a question stored, the code opens the question screen from the dialer, showing that
        // question.
        AARUSOFTORDS_SecurityQuestionActivity question = next(dialer, AARUSOFTORDS_SecurityQuestionActivity.class);
        assertEquals("Pet?", ((TextView) question.findViewById(R.id.txt_question)).getText().toString());
        ((EditText) question.findViewById(R.id.answer)).setText("rex");
        // The answer check is case-sensitive: rex fails with a toast and the screen stays open.
        click(question, R.id.done);
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        assertFalse(question.isFinishing());
        ((EditText) question.findViewById(R.id.answer)).setText("Rex");
        click(question, R.id.done);
        deliver(dialer, question);

        // After the right answer the dialer is back in set mode with its dialog. The new PIN
        // entered twice is stored, and the dialer returns RESULT_OK.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pin(dialer, "8888", R.id.call);
        pin(dialer, "8888", R.id.call);
        assertEquals("8888", prefs().getPinLock());
        assertEquals(Activity.RESULT_OK, shadowOf(dialer).getResultCode());
    }

    @Test
    public void calculatorForgottenPinSwitchesToSetMode() {
        prefs().setPinLock("1234");
        prefs().setLockType(true);
        prefs().setQuestion("Pet?");
        prefs().setAnswer("Rex");
        AARUSOFTORDS_StandardCalActivity cal = next(launch(), AARUSOFTORDS_StandardCalActivity.class);
        pin(cal, "122333", R.id.plus);
        AARUSOFTORDS_SecurityQuestionActivity question = next(cal, AARUSOFTORDS_SecurityQuestionActivity.class);
        ((EditText) question.findViewById(R.id.answer)).setText("Rex");
        click(question, R.id.done);
        deliver(cal, question);

        // In set mode the calculator disables equal and takes PIN entries on plus.
        assertFalse(cal.findViewById(R.id.equal).isEnabled());
        pin(cal, "24680", R.id.plus);
        assertEquals("Re-Enter PIN", ShadowToast.getTextOfLatestToast());
        pin(cal, "12", R.id.plus);
        pin(cal, "2468", R.id.plus);
        assertEquals("2468", prefs().getPinLock());
        assertEquals(Activity.RESULT_OK, shadowOf(cal).getResultCode());
    }
}
