/*
 * Shows the shared list of hidden image paths in a swipeable pager, opening at the index the
 * gallery screen stored in AARUSOFTORDS_VideosImagesActivity.pos, and lets the user restore the
 * image on screen. The unhide button starts Un_Hide, which copies the hidden file to a path
 * rebuilt from its name. Only when that copy returns a path does it delete the hidden file, have
 * the media scanner index the restored one, drop the entry from the shared list and rebuild the
 * pager through setViewPager. The list is a static field of the gallery screen, so this screen and
 * the gallery both work on the same list.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter.Show_Adapter;

public class AARUSOFTORDS_ShowImageActivity extends Activity{
    ImageView back,unhide;
    ViewPager viewPager;
    Show_Adapter showAdapter;
    TextView title;
    /**
     * Index of the page being restored: set in doInBackground and read again in onPostExecute, so
     * the same entry is deleted and removed from the list.
     */
    int current_item;
    Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_show_image);
        mActivity=this;

        AARUSOFTORDS_Help.fullScreen(mActivity);

        back=findViewById(R.id.back);
        title=findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setLayout();
        unhide=findViewById(R.id.unhide);

        viewPager=findViewById(R.id.viewPager);

        showAdapter = new Show_Adapter(mActivity, AARUSOFTORDS_VideosImagesActivity.photo);
        viewPager.setAdapter(showAdapter);
        // The adapter reads the same static list that Un_Hide later shrinks, so the pager must be
        // rebuilt after each removal.
        viewPager.setCurrentItem(AARUSOFTORDS_VideosImagesActivity.pos);

        unhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               new Un_Hide().execute();
            }
        });

    }

    /**
     * Rebuilds the pager after an entry is removed and picks the page to show. With three images,
     * restoring index 2 leaves size 2; since 2 > 1, page 1 is shown. Restoring index 1 of three
     * shows index 1, which is now the following image. An empty list leaves the screen.
     */
    void setViewPager(int current) {
        showAdapter = new Show_Adapter(mActivity, AARUSOFTORDS_VideosImagesActivity.photo);
        viewPager.setAdapter(showAdapter);
        if (AARUSOFTORDS_VideosImagesActivity.photo.size() == 0) {
            onBackPressed();
        } else if (current > AARUSOFTORDS_VideosImagesActivity.photo.size() - 1) {
            viewPager.setCurrentItem(current - 1);
        } else if (current == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(current);
        }
    }



    void setLayout() {
        AARUSOFTORDS_Help.setSize(back,70,70,false);
    }

    class Un_Hide extends AsyncTask<String,String,String>{
        File restored;
        @Override
        protected String doInBackground(String... strings) {
            current_item=viewPager.getCurrentItem();
            try {
                File srcFile = new File(AARUSOFTORDS_VideosImagesActivity.photo.get(current_item));

                // The hidden file's name holds its target path with "_____" in place of each "/",
                // so a name "a_____b.jpg" gives the target "a/b.jpg".
                restored=new File(srcFile.getName().replace("_____", "/"));
                AARUSOFTORDS_Help.copyFile(srcFile,restored);
                return restored.getAbsolutePath();
            }catch (Exception e){
                // Any failure is logged and falls through to a null result, which onPostExecute
                // reports as a failed restore.
                AARUSOFTORDS_Help.showLog(e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // null: the copy back failed, so the hidden file stays
            if (s == null) {
                AARUSOFTORDS_Help.Toast(mActivity, "Un-Hide Failed");
                return;
            }
            // The hidden copy is deleted only after a successful copy, so a failed restore does
            // not lose the image.
            File srcFile = new File(AARUSOFTORDS_VideosImagesActivity.photo.get(current_item));
            if (srcFile.exists()) {
                srcFile.delete();
            }
            AARUSOFTORDS_Help.Toast(mActivity,"Un-Hide Successfully");
            // Lets media apps index the file at its restored path.
            MediaScannerConnection.scanFile(mActivity, new String[]{restored.getAbsolutePath()}, new String[]{"image/*"}, null);
            // Entries after current_item shift down one index here, which is why setViewPager
            // adjusts the page it shows.
            AARUSOFTORDS_VideosImagesActivity.photo.remove(current_item);

            setViewPager(current_item);
            super.onPostExecute(s);
        }
    }

}
