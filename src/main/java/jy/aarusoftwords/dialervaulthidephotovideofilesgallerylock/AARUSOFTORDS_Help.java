package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Static helpers that every screen shares: navigation, dialogs, sizing, file copies and the stored
 * settings.
 */
public class AARUSOFTORDS_Help {

    public static int width, height;
    /**
     * Paths picked on the image and video list screens, newest first.
     */
    public static ArrayList<String> myList = new ArrayList<>();
    public static String mMusicPath, mVideoPath;

    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void next(Context context, Class nextclass) {
        context.startActivity(new Intent(context, nextclass));
    }

    public static void nextwithnew(Context context, Class nextclass) {
        Intent i = new Intent(context, nextclass);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static ProgressDialog setPD(Activity activity, String message, boolean cancelable) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(message);
        progress.setCancelable(cancelable);
        return progress;
    }

    public static void Toast(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showLog(String text) {
        Log.e("AARUSOFTORDS", "" + text);
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Sizes a view from a 1080x1920 reference: w/1080 of the screen width by h/1920 of its height.
     * With flag true the height keeps the w:h ratio of the scaled width instead.
     */
    public static void setSize(View view, int w, int h, boolean flag) {
        int screenW = view.getResources().getDisplayMetrics().widthPixels;
        int screenH = view.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenW * w / 1080;
        params.height = flag ? params.width * h / w : screenH * h / 1920;
        view.setLayoutParams(params);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Copies src to dst. A copy that fails part way is deleted before the error is thrown, so a
     * cut-off file never stands in for the whole one.
     */
    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                dst.delete();
                throw e;
            }
        }
    }

    /**
     * Milliseconds as minutes:seconds, so 65000 gives "01:05".
     */
    public static String getDuration(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getVideoDate(String path) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(new File(path).lastModified()));
    }

    /**
     * The stored settings: the PIN (empty until set), the lock type (false for the dialer, true
     * for the calculator), the security question and answer, and the hidden contacts.
     */
    public static class AppPreferences {
        SharedPreferences prefs;

        public AppPreferences(Context context) {
            prefs = context.getSharedPreferences("AARUSOFTORDS", Context.MODE_PRIVATE);
        }

        public String getPinLock() {
            return prefs.getString("pin_lock", "");
        }

        public void setPinLock(String pin) {
            prefs.edit().putString("pin_lock", pin).apply();
        }

        public boolean getLockType() {
            return prefs.getBoolean("lock_type", false);
        }

        public void setLockType(boolean calculator) {
            prefs.edit().putBoolean("lock_type", calculator).apply();
        }

        public String getQuestion() {
            return prefs.getString("question", "");
        }

        public void setQuestion(String question) {
            prefs.edit().putString("question", question).apply();
        }

        public String getAnswer() {
            return prefs.getString("answer", "");
        }

        public void setAnswer(String answer) {
            prefs.edit().putString("answer", answer).apply();
        }

        /**
         * Each hidden contact as "name:n1-n2", the string that Contact_Adapter builds.
         */
        public Set<String> getContacts() {
            return new HashSet<>(prefs.getStringSet("contacts", new HashSet<String>()));
        }

        public void setContacts(Set<String> contacts) {
            prefs.edit().putStringSet("contacts", contacts).apply();
        }
    }
}
