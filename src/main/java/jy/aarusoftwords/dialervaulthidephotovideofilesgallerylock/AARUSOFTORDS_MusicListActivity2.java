/*
 * Lets the user pick MP3 files from external storage and move them into the app's private hidden
 * folder. onCreate starts MusicFinder, which walks the storage tree with checkDirectory in the
 * background. It then sorts the results with NameAscending and attaches an AudioAdapter2 that
 * shares musicpaths and the selmusic list of chosen paths. Tapping a row toggles its path in
 * selmusic. Done starts CopyFiles on that same list, which copies each file under an encoded name,
 * deletes and rescans each original that copied, and closes the screen.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter.AudioAdapter2;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.Songs;

public class AARUSOFTORDS_MusicListActivity2 extends AppCompatActivity {

    ImageView back, done;
    Context mContext;
    TextView title;
    public Activity mActivity;
    /**
     * Filled from the background thread by checkDirectory and read by the adapter only after
     * onPostExecute sets it up.
     */
    ArrayList<Songs> musicpaths = new ArrayList<>();
    EditText search;
    ListView list;
    AudioAdapter2 audioAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_music_list2);

        mActivity = this;
        mContext = this;
        AARUSOFTORDS_Help.fullScreen(this);


        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        done = findViewById(R.id.done);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        list = findViewById(R.id.list);
        search = findViewById(R.id.search);

        // Non-cancelable, so the user cannot dismiss it while a scan or copy is in progress.
        progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage("Loading...");
        selmusic.clear();
        musicpaths.clear();
        new MusicFinder().execute();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is read from musicpaths; the selection stores paths, not Songs
                // objects.
                Songs tempItem = musicpaths.get(i);

                boolean isExist = false;
                int existPos = 0;
                // Adding happens only when no match exists, so each path appears at most once, and
                // tapping a row twice selects and then deselects it.
                for (int j = 0; j < selmusic.size(); j++) {
                    if (selmusic.get(j).equals(tempItem.getPath())) {
                        isExist = true;
                        existPos = j;
                    }
                }
                if (isExist)
                    selmusic.remove(existPos);
                else
                    selmusic.add(tempItem.getPath());


                // The adapter was given the same selmusic list, so redrawing shows the new
                // selection.
                audioAdapter2.notifyDataSetChanged();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, it shows a toast and starts nothing.
                if (selmusic.size() >= 1) {
                    new CopyFiles(selmusic).execute();
                } else {
                    AARUSOFTORDS_Help.Toast(mContext, "Minimum 1 files");
                }
            }
        });
    }


    class MusicFinder extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            // Cleared before the walk so running the finder again does not duplicate entries.
            musicpaths.clear();
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {

            // Sorted on the main thread once the walk is done, before the adapter first sees the
            // list.
            Collections.sort(musicpaths, new NameAscending());
            progress.dismiss();

            audioAdapter2 = new AudioAdapter2(mContext, musicpaths, selmusic);
            list.setAdapter(audioAdapter2);
            // On each edit, the query is lowercased with the default locale and handed to the
            // adapter's filter.
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    audioAdapter2.filter(search.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });

            progress.dismiss();

            // A second refresh one second later, posted to the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    audioAdapter2.notifyDataSetChanged();
                }
            }, 1000);

            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... strings) {

            // The walk starts at the external storage root; concatenating with "" turns the File
            // into its path string.
            File root = new File(Environment.getExternalStorageDirectory() + "");
            checkDirectory(root);

            return null;
        }
    }

    /**
     * Lookup table for NameAscending: a character's score is its index here, 0 to 61.
     */
    String SORT_ORDER = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Compares titles character by character by their index in SORT_ORDER: digits, then uppercase,
     * then lowercase. Characters not in SORT_ORDER score -1 and sort before digits. If one title is
     * a prefix of the other, the shorter comes first. For example, "a1" vs "B2" gives 36 - 11 =
     * 25, so "B2" is first; "Ab" vs "Abc" gives 2 - 3 = -1.
     */
    class NameAscending implements Comparator<Songs> {

        public int compare(Songs one, Songs other) {
            int len = 0;
            int Score1 = 0;
            int Score2 = 0;
            // Stops at the first position where the scores differ or at the end of the shorter
            // title.
            while ((len < Math.min(one.getTitle().length(), other.getTitle().length()))
                    && (Score1 == Score2)) {
                Score1 = SORT_ORDER.indexOf(one.getTitle().charAt(len));
                Score2 = SORT_ORDER.indexOf(other.getTitle().charAt(len));
                len++;
            }
            if (Score1 == Score2
                    && one.getTitle().length() != other.getTitle().length()) {
                return one.getTitle().length()
                        - other.getTitle().length();
            } else {
                return Score1 - Score2;
            }
        }
    }

    /**
     * Recursive depth-first walk. listFiles returns null for an unreadable folder, and the
     * resulting exception is caught and logged here. Only that folder's level is abandoned, and
     * the caller's loop goes on with its next entry.
     */
    void checkDirectory(File fromFile) {

        try {
            for (File file : fromFile.listFiles()) {
                if (file.isDirectory()) {
                    checkDirectory(file);
                } else {
                    if (file.isFile() || file.canRead()
                            || file.getTotalSpace() > 0) {
                        // The suffix match is case-sensitive, so a name ending in ".MP3" is not
                        // taken.
                        if (file.getName().endsWith(".mp3")) {
                            musicpaths.add(new Songs(file.getName(), file.getAbsolutePath()));

                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MusicListActivity", e.toString());
        }
    }

    ProgressDialog progress;


    /**
     * Paths of the chosen files, shared with AudioAdapter2 and passed as-is to CopyFiles.
     */
    ArrayList<String> selmusic = new ArrayList<>();

    class CopyFiles extends AsyncTask<String, String, String> {
        ArrayList<String> files;
        // paths whose copy failed: their originals are kept
        ArrayList<String> failed = new ArrayList<>();

        public CopyFiles(ArrayList<String> selected) {
            // Keeps a reference, not a copy: this is the selmusic list itself.
            this.files = selected;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            File hiddenDir = new File(getApplicationInfo().dataDir + "/" + AARUSOFTORDS_MainActivity.folder);

            // Creates the hidden folder and any parents on first use; it does nothing if the
            // folder already exists.
            hiddenDir.mkdirs();

            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i));

                // The original path is encoded into the hidden file's name
                String replace = file.getAbsolutePath().replace("/", "_____");
                AARUSOFTORDS_Help.showLog(replace);
                // For "/storage/emulated/0/a.mp3" the destination name is
                // "_____storage_____emulated_____0_____a.mp3", which the list and player screens
                // decode by reversing the replace.
                File destinationFile = new File(hiddenDir, replace);
                try {
                    AARUSOFTORDS_Help.copyFile(file, destinationFile);
                } catch (Exception e) {
                    AARUSOFTORDS_Help.showLog(e.toString());
                    // A failed copy is recorded so onPostExecute leaves that original in place.
                    failed.add(files.get(i));
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.cancel();

            // Each copied original is removed and rescanned so its path leaves the media index.
            for (String file : selmusic) {
                if (failed.contains(file)) {
                    continue;
                }
                new File(file).delete();
                MediaScannerConnection.scanFile(mActivity, new String[]{file}, new String[]{"audio/*"}, null);
            }
            // A single failure gives "Hide Failed" even when other files were hidden.
            AARUSOFTORDS_Help.Toast(mActivity, failed.isEmpty() ? "Hided" : "Hide Failed");
            // Closing returns to the hidden-music screen, whose onResume reloads the folder.
            finish();

        }
    }

}
