/*
 * Walks external storage in a background task, groups image or video files by the folder that
 * holds them, and shows one grid cell per folder. The image flag, set from
 * AARUSOFTORDS_MainActivity.folder, chooses which extensions isMedia accepts. The walk fills
 * found, and onPostExecute, on the main thread, copies found's values into the static al_images
 * that other screens read by index.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter.Folder_Adapter;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.FileData;

/**
 * Lists the storage folders that hold images (or videos, per AARUSOFTORDS_MainActivity.folder),
 * each with its files, in a two-column grid. A tap opens the list screen for that folder.
 */
public class AARUSOFTORDS_FolderActivity extends AppCompatActivity {

    public static Activity mActivity;
    /**
     * The folders found by the last walk; the list screen and its adapter read it by index.
     */
    public static ArrayList<FileData> al_images = new ArrayList<>();
    ImageView back;
    TextView title;
    RecyclerView list;
    ProgressDialog progress;
    boolean image;
    /**
     * Entries are keyed by the full parent path, so two folders with the same name in different
     * places stay separate, and insertion order keeps them in the order the walk reached them.
     */
    LinkedHashMap<String, FileData> found = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_folder);
        mActivity = this;
        AARUSOFTORDS_Help.fullScreen(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title = findViewById(R.id.title);
        title.setText(AARUSOFTORDS_MainActivity.folder);
        list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(mActivity, 2));
        image = AARUSOFTORDS_MainActivity.folder.equals("Images");
        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
        progress = AARUSOFTORDS_Help.setPD(mActivity, "Loading...", false);
        new FolderFinder().execute();
    }

    class FolderFinder extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Clearing found first means a rerun starts with no folders from an earlier walk.
            found.clear();
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            checkDirectory(Environment.getExternalStorageDirectory());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // al_images is replaced rather than appended to, so it holds only the folders from
            // this walk.
            al_images.clear();
            al_images.addAll(found.values());
            list.setAdapter(new Folder_Adapter(mActivity, al_images, image));
            progress.dismiss();
        }
    }

    /**
     * Depth-first walk as the music picker does; each matching file joins the entry of the folder
     * that holds it.
     */
    void checkDirectory(File fromFile) {
        try {
            // listFiles returns null for a folder that cannot be read, and the exception that
            // follows is caught in that call, so only that folder is skipped and the walk of its
            // parent goes on.
            for (File file : fromFile.listFiles()) {
                if (file.isDirectory()) {
                    checkDirectory(file);
                } else if (isMedia(file.getName().toLowerCase(Locale.US))) {
                    String parent = file.getParent();
                    // The first matching file in a folder creates the folder's entry, named after
                    // the folder itself, and later files join that entry.
                    if (!found.containsKey(parent)) {
                        found.put(parent, new FileData(file.getParentFile().getName(), new ArrayList<String>()));
                    }
                    found.get(parent).getAl_imagepath().add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            AARUSOFTORDS_Help.showLog(e.toString());
        }
    }

    boolean isMedia(String name) {
        // Names arrive lowercased with Locale.US, so PHOTO.JPG matches .jpg, and the second list
        // applies when image is false.
        String[] types = image ? new String[]{".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"}
                : new String[]{".mp4", ".3gp", ".mkv", ".webm", ".avi"};
        for (String type : types) {
            if (name.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
