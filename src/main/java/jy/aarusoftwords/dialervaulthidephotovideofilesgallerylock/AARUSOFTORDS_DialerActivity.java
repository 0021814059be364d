package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Lock screen that looks like a phone dialer. With "bool" true it sets a new PIN, typed twice;
 * otherwise the stored PIN and the call key unlock it. 122333 opens the security question, and any
 * other number goes to the phone's dialer.
 */
public class AARUSOFTORDS_DialerActivity extends AppCompatActivity {

    Activity mActivity;
    EditText number;
    ImageView backSpace, call;
    AARUSOFTORDS_Help.AppPreferences preferences;
    String firstPin, secondPin;
    boolean settingPin;
    int SECURITY = 789;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_dialer);
        firstPin = "";
        secondPin = "";
        mActivity = this;
        AARUSOFTORDS_Help.fullScreen(mActivity);
        preferences = new AARUSOFTORDS_Help.AppPreferences(this);

        number = findViewById(R.id.number);
        number.setFocusableInTouchMode(false);
        int[] keys = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};
        for (int i = 0; i < keys.length; i++) {
            clicker(findViewById(keys[i]), "" + i);
        }
        backSpace = findViewById(R.id.backSpace);
        backSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = number.getText().toString();
                if (text.length() > 0) {
                    number.setText(text.substring(0, text.length() - 1));
                }
            }
        });
        call = findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCall(number.getText().toString());
            }
        });

        settingPin = getIntent().getBooleanExtra("bool", false);
        if (settingPin) {
            setMode();
        }
    }

    /**
     * The call key: in set mode a four-digit entry is the PIN, asked for twice; otherwise the
     * stored PIN unlocks, 122333 asks the security question and any other number is dialled.
     */
    void onCall(String ch) {
        if (settingPin) {
            if (ch.length() == 4) {
                if (firstPin.equals("")) {
                    firstPin = ch;
                    number.setText("");
                    AARUSOFTORDS_Help.Toast(mActivity, "Re-Enter PIN");
                } else {
                    secondPin = ch;
                    if (secondPin.equals(firstPin)) {
                        preferences.setPinLock(firstPin);
                        AARUSOFTORDS_Help.Toast(mActivity, "PIN Set Successfully");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        AARUSOFTORDS_Help.Toast(mActivity, "PIN Not Match. Try again.");
                    }
                }
            }
        } else if (preferences.getPinLock().equals(ch)) {
            setResult(RESULT_OK);
            finish();
        } else if (ch.equals("122333")) {
            if (!preferences.getQuestion().equals("")) {
                Intent intent = new Intent(getApplicationContext(), AARUSOFTORDS_SecurityQuestionActivity.class);
                intent.putExtra("bool", true);
                startActivityForResult(intent, SECURITY);
            } else {
                AARUSOFTORDS_Help.Toast(mActivity, "Question is not Set");
            }
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ch)));
        }
    }

    void clicker(Button button, final String s) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number.setText(number.getText() + s);
            }
        });
    }

    /**
     * PIN setup: entries are capped at four digits and the alert tells the user what to do.
     */
    void setMode() {
        firstPin = "";
        secondPin = "";
        number.setText("");
        number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        settingPin = true;
        final Dialog dialog = new Dialog(mActivity, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.aarusoftwords_dialog_alert);
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A passed security question lets a new PIN be set here.
        if (requestCode == SECURITY && resultCode == RESULT_OK) {
            setMode();
        }
    }
}
