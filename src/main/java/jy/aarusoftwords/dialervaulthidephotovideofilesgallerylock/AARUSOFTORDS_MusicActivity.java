/*
 * Shows the audio files hidden in the app's private data folder and opens the picker that adds
 * more. Each onResume clears the helper's shared myList and starts a GetSongs task. Its
 * onPreExecute shows the progress dialog, doInBackground scans the hidden folder through
 * getHiddenFiles, and onPostExecute swaps the result into the songs list the AudioAdapter holds
 * and refreshes the adapter. Because the scan runs on every resume, returning from the picker
 * shows any newly hidden files.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter.AudioAdapter;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.Songs;

public class AARUSOFTORDS_MusicActivity extends AppCompatActivity {

   ImageView back,add;
   TextView title,msg;
   public Activity mActivity;
   RecyclerView list;

   AudioAdapter audioAdapter;
    ArrayList<Songs> songs = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aarusoftwords_activity_music);

        mActivity = this;
        AARUSOFTORDS_Help.fullScreen(this);


        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        msg = findViewById(R.id.msg);
        msg.setText(AARUSOFTORDS_Help.getString(mActivity,R.string.music_msg));

        add = findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AARUSOFTORDS_Help.next(mActivity, AARUSOFTORDS_MusicListActivity2.class);
            }
        });


        list = findViewById(R.id.list);
        // The adapter keeps this same songs list, so later fills must change it in place rather
        // than assign a new list to the field.
        audioAdapter = new AudioAdapter(mActivity,songs);
        list.setAdapter(audioAdapter);
        list.setLayoutManager(new GridLayoutManager(this, 1));
        // Created here because onResume, which always runs after onCreate, shows it through
        // GetSongs.
        progress = AARUSOFTORDS_Help.setPD(mActivity,"Loading...",false);
    }

    @Override
    protected void onResume() {
        AARUSOFTORDS_Help.myList.clear();
        new GetSongs().execute();
        super.onResume();
    }

    public ArrayList<Songs> getHiddenFiles() {
        // Filled into a new list off the main thread; onPostExecute puts it in the list the
        // adapter holds, so the shown list changes only on the main thread.
        ArrayList<Songs> found = new ArrayList<>();

        // The folder lives under the app's own data directory; if it does not exist or is not a
        // directory, the method returns an empty list.
        File hiddenDir = new File(getApplicationInfo().dataDir+"/"+AARUSOFTORDS_MainActivity.folder);
        if (hiddenDir.isDirectory()) {
            File[] files = hiddenDir.listFiles();

            // listFiles returns null on an I/O error, and then nothing is added.
            if (files != null) {


                // Newest first: a file modified later returns -1 and so comes before an older one,
                // and equal times compare as 0.
                Arrays.sort(files, new Comparator<File>() {
                    public int compare(File o1, File o2) {

                        if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified()) {
                            return +1;
                        } else {
                            return 0;
                        }
                    }
                });

                for (int i = 0; i < files.length; i++) {

                    // Subfolders are skipped; only regular files become songs, with the hidden
                    // file's own name as title.
                    if (files[i].isFile()) {
                        found.add(new Songs(files[i].getName(),files[i].getAbsolutePath()));
                        try {
                            // Hidden names hold "/" encoded as "_____", so the logged text is the
                            // original path, e.g. "_____storage_____a.mp3" logs "/storage/a.mp3".
                            String[] split = files[i].getName().split("/");
                            AARUSOFTORDS_Help.showLog(split[split.length - 1].replace("_____", "/"));
                        } catch (Exception e) {
                            AARUSOFTORDS_Help.showLog(e.getMessage());
                        }

                    }

                }

            }
        }
        return found;
    }

    ProgressDialog progress;

    class GetSongs extends AsyncTask<String, String, ArrayList<Songs>> {


        @Override
        protected void onPreExecute() {
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Songs> doInBackground(String... strings) {
            // The files are read off the main thread; the adapter's list is replaced and the
            // adapter told of the change only in onPostExecute, on the main thread.
            return getHiddenFiles();
        }

        @Override
        protected void onPostExecute(ArrayList<Songs> s) {
            super.onPostExecute(s);
            songs.clear();
            songs.addAll(s);
            // Called after the in-place update so the adapter redraws from the refilled list.
            audioAdapter.notifyDataSetChanged();
            progress.dismiss();

        }
    }
}
