/*
 * Either records a security question and answer or checks an answer against the stored pair. The
 * boolean extra "bool" from the launching intent picks the mode: true checks, false records. Both
 * modes end with RESULT_OK and finish on success, so the caller learns the outcome through its
 * activity result. The pair itself is read and written through AppPreferences.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AARUSOFTORDS_SecurityQuestionActivity extends AppCompatActivity {

    ImageView back;
    TextView title;
    EditText question, answer;
    Button done;
    Activity mActivity;
    AARUSOFTORDS_Help.AppPreferences preferences;
    boolean checkAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_security_question);
        mActivity = this;

        AARUSOFTORDS_Help.fullScreen(mActivity);
        preferences = new AARUSOFTORDS_Help.AppPreferences(this);

        // The intent must carry extras, since getExtras is used without a check; a missing "bool"
        // key means record mode.
        checkAnswer = getIntent().getExtras().getBoolean("bool", false);

        title = findViewById(R.id.title);
        txt_question = findViewById(R.id.txt_question);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        question = findViewById(R.id.question);
        answer = findViewById(R.id.answer);

        done = findViewById(R.id.done);
        Typeface font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        question.setTypeface(font);
        answer.setTypeface(font);

        // The button size scales from a 1080×1920 layout. On a 720×1280 screen it is 280*720/1080
        // = 186 px wide and 105*1280/1920 = 70 px tall, with integer division dropping fractions.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(280 * getResources().getDisplayMetrics().widthPixels / 1080, 105 * getResources().getDisplayMetrics().heightPixels / 1920);
        param.gravity = Gravity.CENTER;
        // The 50 top margin is in raw pixels and is not scaled.
        param.setMargins(0, 50, 0, 0);

        done.setLayoutParams(param);

        // Check mode shows the saved question as text and hides the question field; record mode
        // hides the label instead.
        if (checkAnswer) {
            txt_question.setText(preferences.getQuestion());
            question.setVisibility(View.GONE);
        } else {
            txt_question.setVisibility(View.GONE);
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String questionS = question.getText().toString();
                String answerS = answer.getText().toString();
                if (checkAnswer) {
                    // The match is exact and case-sensitive; a wrong answer only shows a toast and
                    // keeps the screen open.
                    if (preferences.getAnswer().equals(answerS)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(AARUSOFTORDS_SecurityQuestionActivity.this, "Wrong Answer", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The question is checked first, so at most one field gets an error per tap.
                    if (TextUtils.isEmpty(questionS)) {
                        question.setError("Invalid");
                    } else if (TextUtils.isEmpty(answerS)) {
                        answer.setError("Invalid");
                    } else {
                        preferences.setQuestion(questionS);
                        preferences.setAnswer(answerS);
                        setResult(RESULT_OK);
                        finish();
                    }

                }

            }
        });

    }

    TextView txt_question;
}
