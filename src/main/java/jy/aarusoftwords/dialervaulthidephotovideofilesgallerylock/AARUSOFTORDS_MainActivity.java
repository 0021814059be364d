/*
 * Vault home screen: it chooses the disguise lock (dialer or calculator), runs the PIN flow on
 * launch and opens the images, videos, contacts, music and files screens. onCreate stores the
 * screen size in AARUSOFTORDS_Help, then starts a PIN screen for result, SET_PIN through the
 * dialer when no PIN is stored, otherwise CHECK_PIN through the screen of the saved lock type;
 * onActivityResult closes the task on any non-OK result. The static folder field carries the
 * chosen category to later screens, and onResume clears the shared selection list. A static
 * receiver on the application context sends the user home and ends the process when the screen
 * locks or the phone state changes.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class AARUSOFTORDS_MainActivity extends AppCompatActivity {

    AARUSOFTORDS_Help.AppPreferences preferences;
    /**
     * Written only by next just before a category screen opens; AARUSOFTORDS_ListActivity reads it
     * to choose the target directory and mime type. Contacts set it to "".
     */
    public static String folder;
    LinearLayout lay_dialer, lay_cal;
    ImageView radio_dialer, radio_cal;
    TextView msg;
    Activity mActivity;
    Button images, videos, contact, music, file;
    /**
     * Request codes matched in onActivityResult; the three values only need to differ from each
     * other.
     */
    int SET_PIN = 123;
    int CHECK_PIN = 456;
    int SECURITY = 789;
    /**
     * Requested together in AllowPermission with request code 100; checkper tests the same four.
     */
    String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
    };
    ProgressDialog progress;
    ImageView share, rate, more, privacy,logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_main);

        logo=findViewById(R.id.logo);
        share = findViewById(R.id.shareapp);
        rate = findViewById(R.id.rateapp);
        more = findViewById(R.id.moreapp);
        privacy = findViewById(R.id.privacy);
        mActivity = AARUSOFTORDS_MainActivity.this;
        AARUSOFTORDS_Help.fullScreen(mActivity);
        // Screen size in pixels, kept in statics on AARUSOFTORDS_Help so other screens can read
        // it.
        AARUSOFTORDS_Help.width = getResources().getDisplayMetrics().widthPixels;
        AARUSOFTORDS_Help.height = getResources().getDisplayMetrics().heightPixels;
        preferences = new AARUSOFTORDS_Help.AppPreferences(AARUSOFTORDS_MainActivity.this);
        progress = AARUSOFTORDS_Help.setPD(mActivity, "Please Wait...", false);

        init();
        setClick();
        setlayout();

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download1) + "\n" + getResources().getString(R.string.app_name) + "\t \n" + getResources().getString(R.string.share_app_link) + getPackageName());
                startActivity(Intent.createChooser(i, getResources().getString(R.string.share_app)));
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(getResources().getString(R.string.rate_app_link) + getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goMarket);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.google_play_app), Toast.LENGTH_SHORT).show();
                }
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent moreapp = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more)));
                startActivity(moreapp);
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AARUSOFTORDS_MainActivity.this, AARUSOFTORDS_privacy_policy.class);
                startActivity(intent);
                // Finishing removes this home screen from the back stack, so leaving the privacy
                // page does not return here.
                finish();
            }
        });
        // An empty stored PIN means none is set: the dialer opens with "bool" true to set one.
        // Otherwise the PIN is checked on the calculator when getLockType is true and on the
        // dialer when it is false.
        if (preferences.getPinLock().equals("")) {
            getnextresult(true, SET_PIN,AARUSOFTORDS_DialerActivity.class);
        } else {
            if (preferences.getLockType()) {
                getnextresult(false, CHECK_PIN, AARUSOFTORDS_StandardCalActivity.class);
            } else {
                getnextresult(false, CHECK_PIN,AARUSOFTORDS_DialerActivity.class);
            }
        }
        // Runs after init, since it writes into msg and the two radio images.
        check_LockType();
        // Runs on every onCreate; each call replaces the receiver registered before.
        registerBroadcastReceiver();
    }

    void init() {
        lay_dialer = findViewById(R.id.lay_dialer);
        lay_cal = findViewById(R.id.lay_cal);
        radio_dialer = findViewById(R.id.radio_dialer);
        radio_cal = findViewById(R.id.radio_cal);
        msg = findViewById(R.id.msg);
        images = findViewById(R.id.images);
        videos = findViewById(R.id.videos);
        contact = findViewById(R.id.contact);
        music = findViewById(R.id.music);
        file = findViewById(R.id.file);
    }

    void setClick() {
        lay_dialer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the dialer lock type. From Android N up it enables the SplashActivity
                // launcher component and disables SplashActivityCal, with DONT_KILL_APP so this
                // process keeps running, and a handler dismisses the progress dialog after 10000
                // ms. Below N the type is still saved but the components stay as they are and an
                // alert is shown.
                preferences.setLockType(false);
                check_LockType();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progress.show();
                    String packageName = getPackageName();
                    String cal = packageName + ".SplashActivityCal";
                    String normal = packageName + ".SplashActivity";
                    getPackageManager().setComponentEnabledSetting(new ComponentName(packageName, normal), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    getPackageManager().setComponentEnabledSetting(new ComponentName(packageName, cal), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();
                        }
                    }, 10000);
                } else {
                    CheckAlert();
                }
            }
        });
        lay_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the dialer case: the calculator type is saved and SplashActivityCal
                // becomes the enabled launcher component.
                preferences.setLockType(true);
                check_LockType();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String packageName = getPackageName();
                    String cal = packageName + ".SplashActivityCal";
                    String normal = packageName + ".SplashActivity";
                    getPackageManager().setComponentEnabledSetting(new ComponentName(packageName, cal), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    getPackageManager().setComponentEnabledSetting(new ComponentName(packageName, normal), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    progress.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();
                        }
                    }, 10000);
                } else {
                    CheckAlert();
                }
            }
        });

        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next("Images", AARUSOFTORDS_VideosImagesActivity.class);
            }
        });
        videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next("Videos", AARUSOFTORDS_VideosImagesActivity.class);
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next("", AARUSOFTORDS_ContactActivity.class);

            }
        });
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next("Music", AARUSOFTORDS_MusicActivity.class);

            }
        });
        file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next("Files", AARUSOFTORDS_FileActivity.class);

            }
        });
    }

    /**
     * Only with all four permissions granted is folder set and the screen opened. Otherwise the
     * permissions are requested, a toast is shown and folder keeps its old value.
     */
    void next(String type, Class nextclass) {
        if (checkper()) {
            folder = type;
            AARUSOFTORDS_Help.next(mActivity, nextclass);
        } else {
            AllowPermission();
            AARUSOFTORDS_Help.Toast(mActivity, "All Permission Require");
        }

    }

    /**
     * A true lock type means calculator: the hint names the + key and the calculator radio is
     * turned on.
     */
    void check_LockType() {
        if (preferences.getLockType()) {
            msg.setText("Type 122333 for forget Pin.\nPress + for unlock.");
            radio_cal.setImageResource(R.drawable.radio_on);
            radio_dialer.setImageResource(R.drawable.radio_off);
        } else {
            msg.setText("Type 122333 for forget Pin.\nPress call for unlock.");
            radio_dialer.setImageResource(R.drawable.radio_on);
            radio_cal.setImageResource(R.drawable.radio_off);
        }
    }

    /**
     * The "bool" extra tells the PIN screen whether it is setting a new PIN (true) or checking the
     * stored one (false).
     */
    void getnextresult(boolean settingPin, int code, Class nextclass) {
        Intent i = new Intent(getApplicationContext(), nextclass);
        i.putExtra("bool", settingPin);
        startActivityForResult(i, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK closes every activity of the task. A successful PIN setup goes
        // on to the security question screen.
        if (requestCode == SET_PIN) {
            // Cancelling PIN setup closes the whole app; a PIN that was set moves on to the
            // security question screen.
            if (resultCode != RESULT_OK) {
                finishAffinity();
            } else {
                Intent i = new Intent(getApplicationContext(), AARUSOFTORDS_SecurityQuestionActivity.class);
                i.putExtra("bool", false);
                startActivityForResult(i, SECURITY);
            }
        }
        if (requestCode == CHECK_PIN) {
            if (resultCode != RESULT_OK) {
                finishAffinity();
            }
        }
        if (requestCode == SECURITY) {
            if (resultCode != RESULT_OK) {
                // Clearing the PIN means the next launch finds an empty PIN and starts SET_PIN
                // again instead of asking for a PIN whose security question was never set.
                preferences.setPinLock("");
                finishAffinity();
            }
        }
    }

    void CheckAlert() {
        Dialog dialog = new Dialog(mActivity, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.aarusoftwords_dialog_alert);
        LinearLayout main_lay = dialog.findViewById(R.id.main_lay);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 989 / 1080, getResources().getDisplayMetrics().heightPixels * 843 / 1920);
        params.gravity = Gravity.CENTER;
        main_lay.setLayoutParams(params);
        ImageView yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        // Clears selections left from a visit to AARUSOFTORDS_ListActivity, so the next category
        // starts with an empty strip.
        AARUSOFTORDS_Help.myList.clear();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes every activity of the task, so going back from home leaves the app
        // and not a screen beneath it.
        finishAffinity();
        super.onBackPressed();
    }

    //check that all required permissions are granted
    boolean checkper() {
        //runtime permissions from marshmallow on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All four must be granted; a single missing one gives false. Below Android M
            // permissions are granted at install time, so the answer is true.
            if (
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {

                return true;
            } else {
                return false; //false for allow permission
            }
        } else {
            return true;
        }
    }

    //request all permissions
    void AllowPermission() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        // From Android M up, one request for all four permissions with code 100 is made when any
        // of them is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permission, 100);
            }
        }
    }

    /**
     * The one receiver registered; a new home screen replaces the previous one's.
     */
    static BroadcastReceiver mReceiver;

    //hides the app when the screen gets locked or on phone state changes
    private void registerBroadcastReceiver() {
        // The receiver sits on the application context and in a static field, so it outlives this
        // activity; unregistering it first keeps only one receiver registered.
        if (mReceiver != null) {
            getApplicationContext().unregisterReceiver(mReceiver);
        }
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mIntentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

                // Screen events hide the app only while the keyguard restricts input, e.g. screen
                // off on a locked phone; a phone state change, e.g. an incoming call, hides it
                // every time.
                if (action.equals(Intent.ACTION_USER_PRESENT)
                        || action.equals(Intent.ACTION_SCREEN_OFF)
                        || action.equals(Intent.ACTION_SCREEN_ON)) {
                    if (myKM.inKeyguardRestrictedInputMode()) {
                        HideActivity();
                    }
                }
                if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                    HideActivity();
                }
            }
        };
        getApplicationContext().registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * Opens the home screen, finishes every activity of the task, then ends the process with
     * System.exit(0), so the next launch runs onCreate and asks for the PIN again.
     */
    void HideActivity() {
        AARUSOFTORDS_Help.showLog("Screen off LOCKED");
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finishAffinity();
        System.exit(0);
    }

    public void setlayout() {
       // Sizes scale from a 1080x1920 design with integer division: on a 720x1280 screen the four
       // icons are 720*246/1080 = 164 by 1280*155/1920 = 103 pixels. Margins are fixed pixel
       // values and are not scaled.
       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 246 /1080, getResources().getDisplayMetrics().heightPixels * 155 /1920);
       params.gravity=Gravity.CENTER;
       more.setLayoutParams(params);
       share.setLayoutParams(params);
       rate.setLayoutParams(params);
       privacy.setLayoutParams(params);

       LinearLayout.LayoutParams batparams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 281/1080, getResources().getDisplayMetrics().heightPixels * 231/1920);
       batparams.gravity=Gravity.CENTER;
       batparams.setMargins(20,0,20,0);
       images.setLayoutParams(batparams);
       videos.setLayoutParams(batparams);
       contact.setLayoutParams(batparams);

       // Same size as batparams, but with 30-pixel side margins for the music and file buttons.
       LinearLayout.LayoutParams batparams1 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 281/1080, getResources().getDisplayMetrics().heightPixels * 231/1920);
       batparams1.gravity=Gravity.CENTER;
       batparams1.setMargins(30,0,30,0);
       music.setLayoutParams(batparams1);
       file.setLayoutParams(batparams1);
       // The logo keeps 1000/1080 of the screen width and 700/1920 of the height, centered
       // horizontally with a 10-pixel margin on each side.
       LinearLayout.LayoutParams logoparams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1000 /1080, getResources().getDisplayMetrics().heightPixels * 700 /1920);
       logoparams.gravity=Gravity.CENTER_HORIZONTAL;
       logoparams.setMargins(10,10,10,10);
       logo.setLayoutParams(logoparams);


    }
}
