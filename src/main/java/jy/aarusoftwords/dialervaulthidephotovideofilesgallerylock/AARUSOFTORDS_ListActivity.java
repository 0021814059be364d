/*
 * Shows the media of one folder from AARUSOFTORDS_FolderActivity.al_images in a two-column grid,
 * with a strip of thumbnails and a count for the paths held in the shared
 * AARUSOFTORDS_Help.myList. The Intent extra "value" picks the folder index, and the static
 * AARUSOFTORDS_MainActivity.folder decides whether the adapter is built for images or videos. On
 * done, CopyFiles copies each selected file into the app's data directory under that folder name
 * in the background. Back on the main thread it deletes and rescans the originals whose copy
 * succeeded, then closes both this screen and the folder screen.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter.List_Adapter;

public class AARUSOFTORDS_ListActivity extends AppCompatActivity {

    public Activity mActivity;
    ImageView back, done;
    TextView title, count;
    RecyclerView videoList;
    RecyclerView.LayoutManager lm;
    List_Adapter listadapter;
    int int_position;
    Context mContext;
    LinearLayout bottom_lay, addLay;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_list);

        mActivity = this;
        mContext = this;
        AARUSOFTORDS_Help.fullScreen(this);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        videoList = findViewById(R.id.videoList);


        // A missing extra gives 0, so the first folder in al_images is shown.
        int_position = getIntent().getIntExtra("value", 0);

        lm = new GridLayoutManager(AARUSOFTORDS_ListActivity.this, 2);
        videoList.setLayoutManager(lm);
        // folder is set by AARUSOFTORDS_MainActivity.next before this screen opens; calling equals
        // on a null folder would throw here.
        if (AARUSOFTORDS_MainActivity.folder.equals("Images")) {
            listadapter = new List_Adapter(AARUSOFTORDS_ListActivity.this, AARUSOFTORDS_FolderActivity.al_images, int_position, true);
        } else {
            listadapter = new List_Adapter(AARUSOFTORDS_ListActivity.this, AARUSOFTORDS_FolderActivity.al_images, int_position, false);
        }
        title.setText(AARUSOFTORDS_FolderActivity.al_images.get(int_position).getStr_folder());
        videoList.setAdapter(listadapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // init must run before the loop, because addLay writes to the count and addLay fields that
        // init assigns.
        init();
        // Rebuilds the strip from paths already in the shared list, appending them in list order.
        for (int i = 0; i < AARUSOFTORDS_Help.myList.size(); i++) {
            addLay(AARUSOFTORDS_Help.myList.get(i), true);
        }
        setLayout();
        progress = AARUSOFTORDS_Help.setPD(mActivity, "Hiding...", false);
    }


    private void init() {
        bottom_lay = findViewById(R.id.bottom_lay);
        addLay = findViewById(R.id.addLay);
        done = findViewById(R.id.done);
        count = findViewById(R.id.count);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, no copy starts and a toast asks for at least one item of
                // the current type.
                if ((AARUSOFTORDS_Help.myList.size() != 0)) {
                    new AARUSOFTORDS_ListActivity.CopyFiles(AARUSOFTORDS_Help.myList).execute();
                } else {
                    if (AARUSOFTORDS_MainActivity.folder.equals("Images")) {
                        AARUSOFTORDS_Help.Toast(mContext, "1 Image Require");
                    } else {
                        AARUSOFTORDS_Help.Toast(mContext, "1 Video Require");
                    }

                }
            }
        });
    }

    /**
     * Copies each selected path into dataDir/<folder>, then deletes the originals that were
     * copied and rescans their paths.
     */
    class CopyFiles extends AsyncTask<String, String, String> {

        /**
         * The paths to copy; the done handler passes AARUSOFTORDS_Help.myList itself.
         */
        ArrayList<String> files;
        // paths whose copy failed: their originals are kept
        ArrayList<String> failed = new ArrayList<>();

        public CopyFiles(ArrayList<String> files) {
            this.files = files;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... str) {
            // For example, folder "Images" gives dataDir/Images; mkdirs leaves an existing
            // directory as it is.
            File destFolder = new File(getApplicationInfo().dataDir + "/" + AARUSOFTORDS_MainActivity.folder);
            destFolder.mkdirs();
            for (int i = 0; i < files.size(); i++) {
                try {

                    File oldFile = new File(files.get(i));
                    // the full original path is encoded into the hidden file's name
                    String nameold = oldFile.getAbsolutePath().replace("/", "_____");
                    AARUSOFTORDS_Help.showLog(nameold);
                    File newfile = new File(destFolder, nameold);
                    AARUSOFTORDS_Help.copyFile(oldFile, newfile);
                } catch (Exception e) {
                    AARUSOFTORDS_Help.showLog(e.toString());
                    failed.add(files.get(i));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String Str) {
            super.onPostExecute(Str);

            progress.cancel();
            // Walks the shared list, which is the same list CopyFiles was built from, skipping any
            // path whose copy failed.
            for (String path : AARUSOFTORDS_Help.myList) {
                if (failed.contains(path)) {
                    continue;
                }
                new File(path).delete();
                // Rescanning the deleted path lets the media store drop its entry; the mime type
                // follows the current folder.
                if (AARUSOFTORDS_MainActivity.folder.equals("Images")) {
                    MediaScannerConnection.scanFile(mActivity, new String[]{path}, new String[]{"image/*"}, null);
                } else {
                    MediaScannerConnection.scanFile(mActivity, new String[]{path}, new String[]{"video/*"}, null);
                }
            }
            // A single failed copy is enough to show the failure toast.
            AARUSOFTORDS_Help.Toast(mActivity, failed.isEmpty() ? "Hided" : "Hide Failed");
            // Finishes the folder screen through its static activity reference, so the user
            // returns past it as well as past this screen.
            AARUSOFTORDS_FolderActivity.mActivity.finish();
            finish();
        }
    }

    public void setLayout() {
        AARUSOFTORDS_Help.setSize(back, 66, 66, false);
    }

    /**
     * Inflates one thumbnail cell sized from a 1080x1920 layout with integer division: on a
     * 720x1280 screen it is 720*237/1080 = 158 by 1280*239/1920 = 159 pixels. addToEnd appends the
     * cell, otherwise it goes first at index 0.
     */
    public void addLay(String Path, boolean addToEnd) {

        // The count is written before the cell is added, so the path is expected to be in myList
        // already.
        count.setText("" + AARUSOFTORDS_Help.myList.size());
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View myview = layoutInflater.inflate(R.layout.aarusoftwords_myview, null, false);

        RelativeLayout layout = myview.findViewById(R.id.mainLay);
        ImageView thumb = myview.findViewById(R.id.thumb);
        ImageView close = myview.findViewById(R.id.close);
        ImageView border = myview.findViewById(R.id.bor);

        layout.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 237 / 1080, getResources().getDisplayMetrics().heightPixels * 239 / 1920));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 237 / 1080, getResources().getDisplayMetrics().heightPixels * 239 / 1920);
        thumb.setLayoutParams(params);
        border.setLayoutParams(params);

        if (addToEnd) {
            addLay.addView(myview);
        } else {
            addLay.addView(myview, 0);
        }
        Glide.with(mContext).load(Path).into(thumb);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this cell and its path from the shared list together, so the strip and
                // the copy list stay matched.
                addLay.removeView(myview);
                AARUSOFTORDS_Help.myList.remove(Path);
                count.setText("" + AARUSOFTORDS_Help.myList.size());
            }
        });
    }

    /**
     * Removes the cell at a strip index; this writes the count in parentheses, unlike addLay and
     * the close button.
     */
    public void removeView(int pos) {
        addLay.removeViewAt(pos);
        count.setText("(" + AARUSOFTORDS_Help.myList.size() + ")");
    }
}
