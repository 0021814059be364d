/*
 * Hides a picked file by copying it into a private folder under the app's data directory and then
 * deleting the original, and restores the file on request. The folder's name comes from
 * AARUSOFTORDS_MainActivity.folder, which both hiddenDir and the title read. Each hidden file's
 * name is its original absolute path with every "/" replaced by "_____". popup uses only that name
 * both to show the file's name and to rebuild where the file goes back. loadFiles runs on every
 * resume and after each hide or unhide, refilling the list the adapter draws from.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter.FileAdapter;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.Songs;

/**
 * Hidden files, newest first. Add picks any file, copies it into dataDir/Files under its encoded
 * path and deletes the original; Unhide copies it back to that path.
 */
public class AARUSOFTORDS_FileActivity extends AppCompatActivity {

    Activity mActivity;
    ImageView back, add;
    TextView title, msg;
    RecyclerView list;
    /**
     * This is the list given to FileAdapter, and loadFiles refills it in place.
     */
    ArrayList<Songs> files = new ArrayList<>();
    int PICK_FILE = 654;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_file);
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
        title.setText("Hidden " + AARUSOFTORDS_MainActivity.folder);
        msg = findViewById(R.id.msg);
        msg.setText(AARUSOFTORDS_Help.getString(mActivity, R.string.file_msg));
        add = findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_FILE);
            }
        });
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FileAdapter(mActivity, files));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume keeps the list current whenever the screen comes back to the front.
        loadFiles();
    }

    File hiddenDir() {
        return new File(getApplicationInfo().dataDir + "/" + AARUSOFTORDS_MainActivity.folder);
    }

    void loadFiles() {
        files.clear();
        // listFiles returns null while the folder does not exist yet, which leaves the list empty
        // and the message shown.
        File[] hidden = hiddenDir().listFiles();
        if (hidden != null) {
            // newest first
            Arrays.sort(hidden, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // Swapping the arguments sorts in descending order, so a file modified at 2000
                    // ms comes before one modified at 1000 ms.
                    return Long.compare(o2.lastModified(), o1.lastModified());
                }
            });
            for (File file : hidden) {
                // Only regular files are listed, and subfolders are skipped.
                if (file.isFile()) {
                    files.add(new Songs(file.getName(), file.getAbsolutePath()));
                }
            }
        }
        list.getAdapter().notifyDataSetChanged();
        msg.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // If no path can be found for the pick, nothing is hidden, though the list still
            // reloads.
            String path = pickedPath(data.getData());
            if (path != null) {
                File original = new File(path);
                File destFolder = hiddenDir();
                // The folder is created before the first copy into it.
                destFolder.mkdirs();
                try {
                    // the full original path is encoded into the hidden file's name
                    AARUSOFTORDS_Help.copyFile(original, new File(destFolder, original.getAbsolutePath().replace("/", "_____")));
                    // The original is deleted only when copyFile returns normally; a failed copy
                    // throws past this line and leaves the original in place.
                    original.delete();
                } catch (Exception e) {
                    AARUSOFTORDS_Help.showLog(e.toString());
                }
            }
            loadFiles();
        }
    }

    /**
     * The picked file's absolute path: a file: URI's own path, or a content: URI's DATA column.
     */
    String pickedPath(Uri uri) {
        // A file: URI already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For other URIs the DATA column gives the path, and a missing row or a failed query gives
        // null.
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (Exception e) {
            AARUSOFTORDS_Help.showLog(e.toString());
        }
        return null;
    }

    public void popup(final String path) {
        // Splitting on the separator and taking the last piece gives the original file name, which
        // is a.jpg in the example above.
        String[] name = new File(path).getName().split("_____");
        new AlertDialog.Builder(mActivity)
                .setTitle(name[name.length - 1])
                .setPositiveButton("Unhide", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File hidden = new File(path);
                        try {
                            // Replacing the separator back restores the full path, with the
                            // leading separator becoming the leading slash, and the hidden copy is
                            // deleted only after the file is written back.
                            AARUSOFTORDS_Help.copyFile(hidden, new File(hidden.getName().replace("_____", "/")));
                            hidden.delete();
                            AARUSOFTORDS_Help.Toast(mActivity, "Un-Hide Successfully");
                        } catch (Exception e) {
                            AARUSOFTORDS_Help.showLog(e.toString());
                        }
                        loadFiles();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
