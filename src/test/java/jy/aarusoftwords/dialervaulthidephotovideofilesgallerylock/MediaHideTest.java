/*
 * Hides images and videos by going from a home category to the hidden list, the folder grid and a
 * file list, then views, plays and unhides them. open walks to a storage folder's file list, and
 * hideFrom selects and hides files there and returns the reloaded hidden list. The tests read the
 * hidden paths from the static AARUSOFTORDS_VideosImagesActivity.photo. Hidden files land in a
 * folder named Images or Videos. Unhiding moves a file back to the path encoded in its hidden
 * name, or leaves it with a toast when that fails.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * Hide images and videos from storage folders, view or play them, and unhide them.
 */
public class MediaHideTest extends AppTest {

    /**
     * Held as fields so hideFrom can check that the folder screen finished and reuse the hidden
     * list after open returns.
     */
    AARUSOFTORDS_VideosImagesActivity hiddenList;
    AARUSOFTORDS_FolderActivity folders;

    /**
     * Home -> category -> add -> the folder named folderName, one of two, holding count files;
     * returns its list screen.
     */
    AARUSOFTORDS_ListActivity open(int category, String folderName, int count) {
        AARUSOFTORDS_MainActivity main = home();
        click(main, category);
        hiddenList = next(main, AARUSOFTORDS_VideosImagesActivity.class);
        click(hiddenList, R.id.add);
        folders = next(hiddenList, AARUSOFTORDS_FolderActivity.class);
        RecyclerView grid = folders.findViewById(R.id.list);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The folder grid follows the order of the static al_images, so folderName's row is looked
        // up there rather than assumed to be first.
        int index = AARUSOFTORDS_FolderActivity.al_images.get(0).getStr_folder().equals(folderName) ? 0 : 1;
        View cell = row(grid, index);
        assertEquals(folderName, ((TextView) cell.findViewById(R.id.foldername)).getText().toString());
        assertEquals("" + count, ((TextView) cell.findViewById(R.id.vid_count)).getText().toString());
        cell.performClick();
        AARUSOFTORDS_ListActivity files = next(folders, AARUSOFTORDS_ListActivity.class);
        assertEquals(folderName, ((TextView) files.findViewById(R.id.title)).getText().toString());
        return files;
    }

    /**
     * Hides picks, all the files of folderName; returns the hidden list screen.
     */
    AARUSOFTORDS_VideosImagesActivity hideFrom(int category, String folderName, File... picks) {
        AARUSOFTORDS_ListActivity files = open(category, folderName, picks.length);

        // done with nothing selected is refused with a toast naming the category.
        click(files, R.id.done);
        assertEquals(category == R.id.images ? "1 Image Require" : "1 Video Require", ShadowToast.getTextOfLatestToast());

        RecyclerView list = files.findViewById(R.id.videoList);
        LinearLayout strip = files.findViewById(R.id.addLay);
        TextView count = files.findViewById(R.id.count);
        // Each row click adds a chip to addLay, and the count label follows the chips. Closing the
        // first chip drops one selection. Clicks on rows 1 and 0 then leave one chip, and a
        // further click on row 0 brings back two, matching the shared myList.
        row(list, 0).performClick();
        row(list, 1).performClick();
        assertEquals("2", count.getText().toString());
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(0).findViewById(R.id.close).performClick();
        assertEquals("1", count.getText().toString());
        assertEquals(1, strip.getChildCount());
        row(list, 1).performClick();
        row(list, 0).performClick();
        assertEquals(1, strip.getChildCount());
        row(list, 0).performClick();
        assertEquals(2, strip.getChildCount());
        assertEquals(picks.length, AARUSOFTORDS_Help.myList.size());

        // done moves each pick into the hidden folder and finishes both the file list and the
        // folder screen.
        click(files, R.id.done);
        String folder = category == R.id.images ? "Images" : "Videos";
        for (File pick : picks) {
            assertFalse(pick.exists());
            assertTrue(hidden(folder, pick).exists());
        }
        assertTrue(files.isFinishing());
        assertTrue(folders.isFinishing());

        // The start of the folder screen is popped and onResume is called by hand so the hidden
        // list reloads from the hidden folder.
        shadowOf(hiddenList).getNextStartedActivity();
        hiddenList.onResume();
        idle();
        assertEquals("Hidden " + folder, ((TextView) hiddenList.findViewById(R.id.title)).getText().toString());
        assertEquals(picks.length, ((RecyclerView) hiddenList.findViewById(R.id.list)).getAdapter().getItemCount());
        return hiddenList;
    }

    @Test
    public void hideImagesThenViewAndUnhideThem() throws Exception {
        File a = external("DCIM/Camera/a.jpg");
        File b = external("DCIM/Camera/b.png");
        // c.jpg makes Pictures the second image folder that open expects, and song.mp3 is not
        // counted as an image.
        external("Pictures/c.jpg");
        external("Music/song.mp3");
        AARUSOFTORDS_VideosImagesActivity hiddenList = hideFrom(R.id.images, "Camera", a, b);

        RecyclerView grid = hiddenList.findViewById(R.id.list);
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.video_icon).getVisibility());
        String second = AARUSOFTORDS_VideosImagesActivity.photo.get(1);
        row(grid, 1).performClick();
        AARUSOFTORDS_ShowImageActivity viewer = next(hiddenList, AARUSOFTORDS_ShowImageActivity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());

        File camera = a.getParentFile();
        // Camera is empty once both files are hidden, so it can be deleted. Without it the unhide
        // fails, and the hidden file and its list entry stay while a toast reports the failure.
        assertTrue(camera.delete());
        click(viewer, R.id.unhide);
        assertTrue(new File(second).exists());
        assertEquals(2, AARUSOFTORDS_VideosImagesActivity.photo.size());
        assertEquals("Un-Hide Failed", ShadowToast.getTextOfLatestToast());
        camera.mkdir();

        click(viewer, R.id.unhide);
        // The hidden name is the original path with each / written as _____, so replacing them
        // back gives the original file.
        File restored = new File(new File(second).getName().replace("_____", "/"));
        assertTrue(restored.exists());
        assertFalse(new File(second).exists());
        assertEquals(1, AARUSOFTORDS_VideosImagesActivity.photo.size());
        // One image is left and the pager moves to index 0; the viewer stays open until its last
        // image is unhidden, then finishes.
        assertEquals(0, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(viewer.isFinishing());

        click(viewer, R.id.unhide);
        assertTrue(a.exists() && b.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void hideVideosThenPlayAndUnhideOne() throws Exception {
        File a = external("Movies/x.mp4");
        File b = external("Movies/y.3gp");
        // z.mp4 makes Download the second video folder, and notes.txt is not counted as a video,
        // so Movies shows 2.
        external("Download/z.mp4");
        external("Movies/notes.txt");
        AARUSOFTORDS_VideosImagesActivity hiddenList = hideFrom(R.id.videos, "Movies", a, b);

        RecyclerView grid = hiddenList.findViewById(R.id.list);
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.video_icon).getVisibility());
        String first = AARUSOFTORDS_VideosImagesActivity.photo.get(0);
        row(grid, 0).performClick();
        AARUSOFTORDS_VideoPlayerActivity player = next(hiddenList, AARUSOFTORDS_VideoPlayerActivity.class);
        assertEquals(first, AARUSOFTORDS_Help.mVideoPath);
        assertTrue(((TextView) player.findViewById(R.id.start_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        // play_pause toggles: the first click shows the play drawable, the second the pause
        // drawable.
        click(player, R.id.play_pause);
        assertEquals(R.drawable.play, shadowOf(((ImageView) player.findViewById(R.id.play_pause)).getDrawable()).getCreatedFromResId());
        click(player, R.id.play_pause);
        assertEquals(R.drawable.pause, shadowOf(((ImageView) player.findViewById(R.id.play_pause)).getDrawable()).getCreatedFromResId());

        File movies = a.getParentFile();
        File moved = new File(movies.getPath() + ".old");
        // Moving Movies away makes the unhide fail and keeps the player open; moving it back lets
        // the next unhide succeed and finish the player.
        assertTrue(movies.renameTo(moved));
        click(player, R.id.unhide);
        assertTrue(new File(first).exists());
        assertFalse(player.isFinishing());
        assertEquals("Un-Hide Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(moved.renameTo(movies));

        click(player, R.id.unhide);
        File restored = new File(new File(first).getName().replace("_____", "/"));
        assertTrue(restored.exists());
        assertTrue(Arrays.asList(a, b).contains(restored));
        assertFalse(new File(first).exists());
        assertTrue(player.isFinishing());
        // Destroying the player must leave no pending run on seekHandler.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(player);
        assertFalse(player.seekHandler.hasCallbacks(player.run));
    }

    @Test
    public void aFailedCopyKeepsTheOriginal() throws Exception {
        File a = external("DCIM/Camera/a.jpg");
        File b = external("DCIM/Camera/b.jpg");
        external("Pictures/c.jpg");
        // A directory at a's hidden path makes hiding a fail. a stays in place, b is still hidden,
        // and Hide Failed is shown.
        hidden("Images", a).mkdirs();
        AARUSOFTORDS_ListActivity files = open(R.id.images, "Camera", 2);
        RecyclerView list = files.findViewById(R.id.videoList);
        row(list, 0).performClick();
        row(list, 1).performClick();
        click(files, R.id.done);
        assertTrue(a.exists());
        assertFalse(b.exists());
        assertTrue(hidden("Images", b).exists());
        assertEquals("Hide Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridsJumpedToALateCellShowIt() throws Exception {
        // Gives 100 hidden images, 60 albums holding one a.jpg each, and 99 more files in Album0.
        // The hidden grid, the folder grid and Album0's list therefore reach indexes 99, 59 and
        // 99.
        fill(new File(app.getApplicationInfo().dataDir, "Images"), "a.jpg", 100);
        for (int i = 0; i < 60; i++) {
            external("Album" + i + "/a.jpg");
        }
        fill(new File(Environment.getExternalStorageDirectory(), "Album0"), "b.jpg", 99);
        AARUSOFTORDS_MainActivity main = home();
        click(main, R.id.images);
        hiddenList = next(main, AARUSOFTORDS_VideosImagesActivity.class);
        View cell = jump(hiddenList.findViewById(R.id.list), 99);
        assertEquals(R.drawable.imgwithbg_5, shadowOf(cell.findViewById(R.id.bor).getBackground()).getCreatedFromResId());

        click(hiddenList, R.id.add);
        folders = next(hiddenList, AARUSOFTORDS_FolderActivity.class);
        RecyclerView grid = folders.findViewById(R.id.list);
        jump(grid, 59);
        for (int i = 0; i < 60; i++) {
            // Album0's place in the grid follows al_images order, so it is searched for and jumped
            // to before the click.
            if (AARUSOFTORDS_FolderActivity.al_images.get(i).getStr_folder().equals("Album0")) {
                jump(grid, i).performClick();
            }
        }
        AARUSOFTORDS_ListActivity files = next(folders, AARUSOFTORDS_ListActivity.class);
        jump(files.findViewById(R.id.videoList), 99);
    }
}
