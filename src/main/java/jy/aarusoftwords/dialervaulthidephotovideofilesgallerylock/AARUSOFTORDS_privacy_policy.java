/*
 * Shows the page whose address is the privacy_policy string resource in a WebView with JavaScript
 * and zoom controls enabled, keeping the screen on while open. Back finishes this screen and
 * starts the main activity anew.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AARUSOFTORDS_privacy_policy extends Activity {
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aarusoftwords_activity_privacy_policy);
        // The screen stays awake only while this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        wv = findViewById(R.id.wv);
        WebSettings webSettings = wv.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // Setting a client keeps link loads inside this WebView.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(getResources().getString(R.string.privacy_policy));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Starts the main activity explicitly instead of relying on whatever sits below this
        // screen in the back stack.
        startActivity(new Intent(AARUSOFTORDS_privacy_policy.this , AARUSOFTORDS_MainActivity.class));
        finish();
    }
}
