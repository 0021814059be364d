/*
 * A working calculator that also serves as the app's PIN lock. Digits build the current operand in
 * e2, operators move that operand and the operator into the pending expression in e1, and equals
 * evaluates e1 followed by e2 with ExtendedDoubleEvaluator. The plus key doubles as the confirm
 * key. An entry equal to the stored PIN, with e1 empty, finishes with RESULT_OK, "122333" starts
 * the security-question screen, and in setup mode a four-character entry is taken twice as the new
 * PIN. Setup mode is entered either through the "bool" extra or after the security-question screen
 * returns RESULT_OK, which also disables every key but digits, clear, backspace and plus.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.cal.ExtendedDoubleEvaluator;

public class AARUSOFTORDS_StandardCalActivity extends AppCompatActivity {

    /**
     * Decimal-point flag for the operand in e2: 0 means no point yet. It is reset by clear, by an
     * operator and by backspacing over a point, and it is set to 1 after equals.
     */
    private int count = 0;
    Activity mActivity;
    private EditText e1,e2;
    /**
     * Full text passed to the evaluator: e1 followed by e2, built when equals is pressed.
     */
    private String expression = "";
    private String text="";
    private Double result = 0.0;
    private Button clear,num0,num1,num2,num3,num4,num5,num6,num7,num8,num9,dot,equal,square,sqrt,posneg,openBracket,closeBracket;
    LinearLayout lay_bot,backSpace;
    ImageView backimg,plus,minus,multiply,divide;
    AARUSOFTORDS_Help.AppPreferences preferences;
    String firstPin,secondPin;
    /**
     * True while a new PIN is being entered; the plus key then treats a four-character entry as
     * the PIN instead of an operand.
     */
    boolean settingPin;
    /**
     * Request code that onActivityResult matches to recognise the security-question result.
     */
    int SECURITY=789;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_standard_cal);
        firstPin="";secondPin="";
        mActivity = this;
        AARUSOFTORDS_Help.fullScreen(mActivity);
        preferences = new AARUSOFTORDS_Help.AppPreferences(this);

        init();

        setclick();
        setLayout();

        setlay();

        // With touch focus and the cursor off, the fields change only through the buttons' setText
        // calls.
        e1.setFocusableInTouchMode(false);
        e2.setFocusableInTouchMode(false);
        e1.setCursorVisible(false);
        e2.setCursorVisible(false);

        settingPin=this.getIntent().getBooleanExtra("bool", false);
        if(settingPin){
            // Input filters also apply to setText, so e2 never holds more than four characters and
            // extra digits are dropped.
            e2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            CheckAlert();
        }

    }

    void setLayout() {
        AARUSOFTORDS_Help.setSize(lay_bot, 1080, 1300, false);
    }

    void init() {
        e1 = findViewById(R.id.editText1);
        e2 = findViewById(R.id.editText2);
        backimg=findViewById(R.id.backimg);
        lay_bot=findViewById(R.id.lay_bot);
        clear = findViewById(R.id.clear);
        backSpace = findViewById(R.id.backSpace);
        num0 = findViewById(R.id.num0);
        num1 = findViewById(R.id.num1);
        num2 = findViewById(R.id.num2);
        num3 = findViewById(R.id.num3);
        num4 = findViewById(R.id.num4);
        num5 = findViewById(R.id.num5);
        num6 = findViewById(R.id.num6);
        num7 = findViewById(R.id.num7);
        num8 = findViewById(R.id.num8);
        num9 = findViewById(R.id.num9);
        plus = findViewById(R.id.plus);
        minus = findViewById(R.id.minus);
        multiply = findViewById(R.id.multiply);
        divide = findViewById(R.id.divide);
        posneg = findViewById(R.id.posneg);
        dot = findViewById(R.id.dot);
        openBracket = findViewById(R.id.openBracket);
        closeBracket = findViewById(R.id.closeBracket);
        square = findViewById(R.id.square);
        sqrt = findViewById(R.id.sqrt);
        equal = findViewById(R.id.equal);

        // Only the text buttons get the font; the operator keys are ImageViews.
        Typeface custom_font = Typeface.createFromAsset(this.getAssets(),  "Montserrat-Regular.ttf");

        num0.setTypeface(custom_font);
        num1.setTypeface(custom_font);
        num2.setTypeface(custom_font);
        num3.setTypeface(custom_font);
        num4.setTypeface(custom_font);
        num5.setTypeface(custom_font);
        num6.setTypeface(custom_font);
        num7.setTypeface(custom_font);
        num8.setTypeface(custom_font);
        num9.setTypeface(custom_font);
        openBracket.setTypeface(custom_font);
        closeBracket.setTypeface(custom_font);
        sqrt.setTypeface(custom_font);
        square.setTypeface(custom_font);
        equal.setTypeface(custom_font);
        clear.setTypeface(custom_font);
        dot.setTypeface(custom_font);

    }

    void setclick() {
        clicker(num0,"0");
        clicker(num1,"1");
        clicker(num2,"2");
        clicker(num3,"3");
        clicker(num4,"4");
        clicker(num5,"5");
        clicker(num6,"6");
        clicker(num7,"7");
        clicker(num8,"8");
        clicker(num9,"9");


        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A point needs at least one digit before it and is allowed once per operand, so
                // ".5" and "1.2.3" cannot be typed.
                if (count == 0 && e2.length()!=0) {
                    e2.setText(e2.getText() + ".");
                    count++;
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                e1.setText("");
                e2.setText("");
                count = 0;
                expression = "";
            }
        });

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The backspace icon forwards to the backspace row so both share one handler.
                backSpace.performClick();
            }
        });

        backSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last character, or the whole bracketed group when the operand ends
                // in ")". With "sqrt(4)", the scan from the second-last character reaches "(" at
                // index 4 with depth 0, leaving "sqrt", which is then cleared. With "(5)^2", the
                // "2" goes and the trailing "^" is then trimmed, leaving "(5)".
                text = e2.getText().toString();
                if (text.length() > 0) {
                    if (text.endsWith(".")) {
                        count = 0;
                    }
                    String newText = text.substring(0, text.length() - 1);
                    // A trailing ")" removes the whole group up to its matching "("
                    if (text.endsWith(")")) {
                        char[] textChar = text.toCharArray();
                        // If no matching "(" is found, pos keeps its start value and only the last
                        // two characters are removed.
                        int pos = textChar.length - 2, depth = 1;
                        for (int i = textChar.length - 2; i >= 0; i--) {
                            if (textChar[i] == ')') {
                                depth++;
                            } else if (textChar[i] == '(') {
                                depth--;
                            } else if (textChar[i] == '.') {
                                count = 0;
                            }
                            if (depth == 0) {
                                pos = i;
                                break;
                            }
                        }
                        newText = text.substring(0, pos);
                    }
                    // A lone "-" from the sign key or a bare "sqrt" has no operand left, so the
                    // field is emptied.
                    if(newText.equals("-") || newText.endsWith("sqrt")){
                        newText="";
                    }else if(newText.endsWith("^")) {
                        newText = newText.substring(0,newText.length()-1);
                    }
                    e2.setText(newText);
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ch=e2.getText().toString();
                int l=ch.length();
                // In setup mode a four-character entry is the PIN. The first one is held in
                // firstPin and the field is cleared, and the second must equal it. On a mismatch
                // firstPin is kept, so the next entry is compared with the first again.
                if(settingPin && l==4){
                    if(firstPin.equals("")){
                        firstPin=ch;
                        e2.setText("");
                        AARUSOFTORDS_Help.Toast(mActivity,"Re-Enter PIN");
                    }else{
                        secondPin=ch;
                        if(secondPin.equals(firstPin)){
                            preferences.setPinLock(firstPin);
                            AARUSOFTORDS_Help.Toast(mActivity,"PIN Set Successfully");
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            AARUSOFTORDS_Help.Toast(mActivity,"PIN Not Match. Try again.");
                        }
                    }
                }else{
                    // Any other entry is checked as it stands; firstPin keeps a first PIN held in
                    // setup mode.
                    // Unlocks only when the entry equals the stored PIN and no expression is
                    // pending in e1. So "12+" followed by the PIN does not unlock.
                    if(preferences.getPinLock().equals(ch) && e1.getText().toString().equals("")){
                        setResult(RESULT_OK);
                        finish();
                    }else if(ch.equals("122333")){
                        if(!preferences.getQuestion().equals("")) {
                            Intent intent = new Intent(getApplicationContext(), AARUSOFTORDS_SecurityQuestionActivity.class);
                            // The result comes back to onActivityResult under the SECURITY request
                            // code.
                            intent.putExtra("bool",true);
                            startActivityForResult(intent,SECURITY);
                        }else{
                            AARUSOFTORDS_Help.Toast(mActivity, "Question is not Set");
                        }
                    }else {
                        // When the entry is neither the PIN nor the recovery code, plus works as
                        // addition.
                        operationClicked("+");
                    }
                }
            }
        });

        operatorClicker(minus,"-");

        operatorClicker(divide,"/");

        operatorClicker(multiply,"*");

        sqrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps the whole operand: "9" becomes "sqrt(9)".
                if (e2.length()!=0) {
                    text = e2.getText().toString();
                    e2.setText("sqrt(" + text + ")");
                }
            }
        });

        square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e2.length()!=0) {
                    text = e2.getText().toString();
                    // Wraps the whole operand: "3" becomes "(3)^2".
                    e2.setText("(" + text + ")^2");
                }
            }
        });

        posneg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e2.length() != 0) {
                    String ch = e2.getText().toString();
                    // Toggles a leading minus: "5" becomes "-5", and "-5" becomes "5".
                    if (ch.toCharArray()[0] == '-') {
                        e2.setText(ch.substring(1, ch.length()));
                    } else {
                        e2.setText("-" + ch);
                    }
                }
            }
        });

        equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty operand counts as "0", so "7+" with nothing typed after it evaluates as
                // "7+0".
                if (e2.length() != 0){
                    text = e2.getText().toString();
                    expression = e1.getText().toString() + text;
                }else{
                    text = "0";
                    expression = e1.getText().toString() + text;
                }
                // e1 is cleared before evaluating, so the next entry starts from the result held
                // in e2.
                e1.setText("");
                if (expression.length() == 0) {
                    expression = "0.0";
                }

                try {
                    result = new ExtendedDoubleEvaluator().evaluate(expression);
                    // The Double is shown as text, so 5 appears as "5.0", and its point counts.
                    e2.setText(result+"");
                    count=1;
                }catch (Exception e){
                    // Any exception from the evaluator ends here, and the pending expression is
                    // discarded.
                    e2.setText("Invalid Expression");
                    e1.setText("");
                    expression = "";
                    e.printStackTrace();
                }
            }
        });

        openBracket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brackets go into the pending expression in e1, not into the operand.
                e1.setText(e1.getText() + "(");
            }
        });

        closeBracket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                e1.setText(e1.getText() + ")");
            }
        });

    }

    /**
     * Appends the digit to e2; in setup mode the four-character filter drops digits past the
     * fourth.
     */
    void clicker(View v,final String s) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                e2.setText(e2.getText() + s);
            }
        });
    }

    void operatorClicker(View view, final String op){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationClicked(op);
            }
        });
    }

    /**
     * With an operand in e2, it moves e2 and the operator into e1 and starts a new operand with no
     * point. With e2 empty, it replaces the last character of e1, so pressing "-" after "7+" gives
     * "7-". With both fields empty, nothing happens.
     */
    private void  operationClicked(String op){
        if(e2.length() != 0){
            String ch = e2.getText().toString();
            e1.setText(e1.getText() + ch + op);
            e2.setText("");
            count=0;
        }else{
            String ch = e1.getText().toString();
            if(ch.length() >0){
                ch = ch.substring(0,ch.length()-1) + op;
                e1.setText(ch);
            }
        }
    }

    /**
     * Shows an alert dialog sized from the screen: on a 1080 x 1920 screen it is 989 x 843 pixels.
     * The yes image only dismisses it.
     */
    void CheckAlert() {
        final Dialog dialog = new Dialog(mActivity, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.aarusoftwords_dialog_alert);

        LinearLayout main_lay = dialog.findViewById(R.id.main_lay);
        main_lay.setBackgroundResource(R.drawable.main_popup);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 989 / 1080, getResources().getDisplayMetrics().heightPixels * 843 / 1920);
        params1.gravity = Gravity.CENTER;
        main_lay.setLayoutParams(params1);
        ImageView yes=dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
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
        // Only a successful return from the security-question screen restarts PIN setup, clearing
        // any first PIN already held.
        if(requestCode == SECURITY && resultCode == RESULT_OK){
            firstPin="";
            secondPin="";
            e2.setText("");
            e2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            settingPin=true;
            CheckAlert();

            // Digits, clear, backspace and plus stay enabled, so only a digit PIN can be entered
            // and confirmed.
            minus.setEnabled(false);
            multiply.setEnabled(false);
            divide.setEnabled(false);
            posneg.setEnabled(false);
            dot.setEnabled(false);
            openBracket.setEnabled(false);
            closeBracket.setEnabled(false);
            square.setEnabled(false);
            sqrt.setEnabled(false);
            equal.setEnabled(false);
        }
    }
    /**
     * Scales each key to 214/1080 of the screen width and 214/1920 of its height, so on a 1080 x
     * 1920 screen a key is 214 x 214 pixels and equals is 457 x 176. Multiplying before the
     * integer division keeps the fraction from truncating to zero.
     */
    public void setlay(){
        LinearLayout.LayoutParams para1=new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 214 / 1080, getResources().getDisplayMetrics().heightPixels * 214 / 1920);
        para1.gravity=Gravity.CENTER;
        num0.setLayoutParams(para1);
        num1.setLayoutParams(para1);
        num2.setLayoutParams(para1);
        num3.setLayoutParams(para1);
        num4.setLayoutParams(para1);
        num5.setLayoutParams(para1);
        num6.setLayoutParams(para1);
        num7.setLayoutParams(para1);
        num8.setLayoutParams(para1);
        num9.setLayoutParams(para1);
        clear.setLayoutParams(para1);
        square.setLayoutParams(para1);
        sqrt.setLayoutParams(para1);
        posneg.setLayoutParams(para1);
        dot.setLayoutParams(para1);
        openBracket.setLayoutParams(para1);
        closeBracket.setLayoutParams(para1);
        LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 457 / 1080, getResources().getDisplayMetrics().heightPixels * 176 / 1920);
        para.gravity=Gravity.CENTER;
        equal.setLayoutParams(para);
    }
}
