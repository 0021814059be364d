/*
 * Lists the hidden files of the folder named by AARUSOFTORDS_MainActivity.folder in a three-column
 * grid. Every onResume runs GetImage, which reads that folder under the app's data directory,
 * newest first, on a background thread and then refills the static photo list that the
 * Gallery_Adapter holds. A folder value of exactly "Images" selects the adapter's image mode and
 * the image message; any other value selects the video mode. The add button opens the folder
 * activity.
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

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter.Gallery_Adapter;

public class AARUSOFTORDS_VideosImagesActivity extends AppCompatActivity {

    public Activity mActivity;
    public static int pos;
    /**
     * Static, so its contents outlive this activity until the next load; the adapter receives this
     * same list, so it is changed in place instead of replaced.
     */
    public static ArrayList<String> photo = new ArrayList<>();
    ImageView back, add;
    TextView title, msg;
    ProgressDialog progress;
    RecyclerView list;
    Gallery_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_videos_images);
        mActivity = this;
        AARUSOFTORDS_Help.fullScreen(this);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        add = findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AARUSOFTORDS_Help.next(mActivity, AARUSOFTORDS_FolderActivity.class);
            }
        });
        // Logs the data directory that holds each hidden folder.
        AARUSOFTORDS_Help.showLog(getApplicationInfo().dataDir);
        title.setText("Hidden " + AARUSOFTORDS_MainActivity.folder);
        msg = findViewById(R.id.msg);
        list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // A case-sensitive exact match; anything else, including "images", falls into the video
        // branch.
        if (AARUSOFTORDS_MainActivity.folder.equals("Images")) {
            msg.setText(AARUSOFTORDS_Help.getString(mActivity, R.string.image_msg));
            adapter = new Gallery_Adapter(mActivity, photo, true);
        } else {
            msg.setText(AARUSOFTORDS_Help.getString(mActivity, R.string.video_msg));
            adapter = new Gallery_Adapter(mActivity, photo, false);
        }
        list.setAdapter(adapter);
        // Created once here; each GetImage run shows it before loading and dismisses it after.
        progress = AARUSOFTORDS_Help.setPD(mActivity, "Loading...", false);
    }

    @Override
    protected void onResume() {
        // Empties the helper's shared myList each time the screen returns, before the reload
        // starts.
        AARUSOFTORDS_Help.myList.clear();
        // Reloading on every resume makes files hidden or restored on other screens appear when
        // the user comes back.
        new GetImage().execute();
        super.onResume();
    }

    /**
     * Runs on the GetImage background thread. It reads dataDir/folder into a new list, which
     * onPostExecute puts in photo; a missing directory or a null listing gives an empty list.
     */
    public ArrayList<String> getHiddenFiles() {
        ArrayList<String> found = new ArrayList<>();
        // For example, folder "Videos" gives dataDir + "/Videos".
        File hiddenDir = new File(getApplicationInfo().dataDir + "/" + AARUSOFTORDS_MainActivity.folder);
        if (hiddenDir.isDirectory()) {
            File[] files = hiddenDir.listFiles();
            if (files != null) {
                // newest first
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        // Equal timestamps return 0, and Arrays.sort on objects is stable, so such
                        // files keep their listFiles order.
                        if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });



                for (int i = 0; i < files.length; i++) {
                    // Subdirectories are skipped; only regular files enter the grid.
                    if (files[i].isFile()) {
                        found.add(files[i].getAbsolutePath());
                        try {
                            // getName holds no "/", so the split yields the whole name, and the
                            // log shows the decoded path, e.g. "a_____b.mp4" becomes "a/b.mp4".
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

    /**
     * Shows the dialog on the main thread and reads the files in the background. It then refills
     * photo, refreshes the grid and dismisses the dialog on the main thread.
     */
    class GetImage extends AsyncTask<String, String, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            return getHiddenFiles();
        }

        @Override
        protected void onPostExecute(ArrayList<String> s) {
            super.onPostExecute(s);
            // Clearing and refilling happen on the main thread right before notifyDataSetChanged,
            // so the adapter never sees a half-filled list.
            photo.clear();
            photo.addAll(s);
            adapter.notifyDataSetChanged();
            progress.dismiss();
        }
    }

}
