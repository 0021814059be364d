/*
 * Shows a splash layout, stores the screen's pixel width and height in AARUSOFTORDS_Help's static
 * fields, and on resume moves to AARUSOFTORDS_MainActivity through AARUSOFTORDS_Help.next.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AARUSOFTORDS_SplashActivity extends AppCompatActivity {
    Activity mActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_splash);
        mActivity = this;
        AARUSOFTORDS_Help.fullScreen(mActivity);
        // Set in onCreate, which runs before onResume, so the sizes are in place before the
        // hand-off to the next screen.
        AARUSOFTORDS_Help.width = this.getResources().getDisplayMetrics().widthPixels;
        AARUSOFTORDS_Help.height = this.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onResume() {
        AARUSOFTORDS_Help.next(mActivity, AARUSOFTORDS_MainActivity.class);
        super.onResume();
    }
}
