/*
 * Drives the music vault through Robolectric: from home to the music screen, into the picker that
 * lists .mp3 files from storage, then checking files to hide, playing a hidden copy and unhiding
 * it. openPicker sets the shared music field, so it must run before a test reads music. hideMusic
 * builds on openPicker: it checks each file by title, confirms, reloads the music screen and runs
 * pending work so the hidden list is filled before a test inspects it.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Hide .mp3 files picked from all of storage, play a hidden one and unhide it.
 */
public class MusicTest extends AppTest {

    /**
     * Renders the row with no view to recycle, so the text always comes from the adapter's
     * current, possibly filtered, data.
     */
    static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    /**
     * Null until openPicker runs.
     */
    AARUSOFTORDS_MusicActivity music;

    /**
     * Home -> Music -> add: the picker.
     */
    AARUSOFTORDS_MusicListActivity2 openPicker() {
        AARUSOFTORDS_MainActivity main = home();
        click(main, R.id.music);
        music = next(main, AARUSOFTORDS_MusicActivity.class);
        click(music, R.id.add);
        return next(music, AARUSOFTORDS_MusicListActivity2.class);
    }

    /**
     * Each pick is clicked by its title, so an unlisted file fails in indexOf. A click toggles the
     * check, so passing the same file twice leaves it unchecked.
     */
    AARUSOFTORDS_MusicActivity hideMusic(File... picks) {
        AARUSOFTORDS_MusicListActivity2 picker = openPicker();
        ListView list = picker.findViewById(R.id.list);
        for (File pick : picks) {
            list.performItemClick(null, indexOf(list, pick.getName()), 0);
        }
        click(picker, R.id.done);
        assertTrue(picker.isFinishing());
        // Calling onResume directly makes the music screen reload its hidden files once the picker
        // has closed.
        music.onResume();
        // the shown list changes only on the main thread, where the list is told
        assertEquals(0, ((RecyclerView) music.findViewById(R.id.list)).getAdapter().getItemCount());
        idle();
        return music;
    }

    /**
     * Scans rows in order and returns the first exact title match.
     */
    static int indexOf(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title(list, i).equals(title)) {
                return i;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void pickerListsSortsFiltersAndHidesChecked() throws Exception {
        // Of the five files only three are listed: the .jpg and the upper-case .MP3 are left out.
        // The listed order Zed, a, b puts the upper-case Z before lower-case letters, and mixes
        // files from Download and Music.
        File b = external("Music/b.mp3");
        File a = external("Download/a.mp3");
        external("Music/Zed.mp3");
        external("Music/cover.jpg");
        external("Music/loud.MP3");

        AARUSOFTORDS_MusicListActivity2 picker = openPicker();
        ListView list = picker.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Zed.mp3", title(list, 0));
        assertEquals("a.mp3", title(list, 1));
        assertEquals("b.mp3", title(list, 2));

        click(picker, R.id.done);
        assertEquals("Minimum 1 files", ShadowToast.getTextOfLatestToast());

        ((EditText) picker.findViewById(R.id.search)).setText("B");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        ImageView check = list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox);
        assertEquals(R.drawable.check_mark, shadowOf(check.getDrawable()).getCreatedFromResId());
        ((EditText) picker.findViewById(R.id.search)).setText("");
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        check = list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox);
        assertEquals(R.drawable.uncheck_mark, shadowOf(check.getDrawable()).getCreatedFromResId());

        click(picker, R.id.done);
        assertFalse(a.exists() || b.exists());
        // a came from Download, yet its hidden copy sits under the Music vault too.
        assertTrue(hidden("Music", a).exists() && hidden("Music", b).exists());
        hidden("Music", a).setLastModified(System.currentTimeMillis() + 60000);
        music.onResume();
        idle();
        RecyclerView hiddenList = music.findViewById(R.id.list);
        assertEquals(2, hiddenList.getAdapter().getItemCount());
        assertEquals("a.mp3", ((TextView) row(hiddenList, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("b.mp3", ((TextView) row(hiddenList, 1).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void playHiddenSongThenUnhideIt() throws Exception {
        File song = external("Music/Road Trip.mp3");
        AARUSOFTORDS_MusicActivity music = hideMusic(song);
        File hiddenSong = hidden("Music", song);
        // No media info is registered for this path yet, so Robolectric's player can't prepare it,
        // and the screen disables play and seek and shows a toast.
        row(music.findViewById(R.id.list), 0).performClick();
        AARUSOFTORDS_MusicPlayerActivity player = next(music, AARUSOFTORDS_MusicPlayerActivity.class);
        assertFalse(player.findViewById(R.id.play_pause).isEnabled());
        assertFalse(player.findViewById(R.id.player_seek).isEnabled());
        assertEquals("Can't play this file", ShadowToast.getTextOfLatestToast());

        // Keyed by the hidden copy's path, the file the player opens, with a 65000 ms duration and
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hiddenSong.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        row(music.findViewById(R.id.list), 0).performClick();
        player = next(music, AARUSOFTORDS_MusicPlayerActivity.class);
        assertEquals("Road Trip.mp3", ((TextView) player.findViewById(R.id.title)).getText().toString());
        // 65000 ms is 65 s, shown as minutes and seconds, 01:05, while the seek bar keeps its
        // range in milliseconds.
        assertEquals("01:05", ((TextView) player.findViewById(R.id.end_time)).getText().toString());
        assertEquals(65000, ((SeekBar) player.findViewById(R.id.player_seek)).getMax());
        assertTrue(player.mediaPlayer.isPlaying());

        click(player, R.id.play_pause);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.playmusic, shadowOf(((ImageView) player.findViewById(R.id.play_pause)).getDrawable()).getCreatedFromResId());
        click(player, R.id.play_pause);
        assertTrue(player.mediaPlayer.isPlaying());
        // Acts as a user drag to 30000 ms; idle lets the seek finish.
        shadowOf((SeekBar) player.findViewById(R.id.player_seek)).getOnSeekBarChangeListener()
                .onProgressChanged(player.findViewById(R.id.player_seek), 30000, true);
        idle();
        assertEquals(30000, player.mediaPlayer.getCurrentPosition());

        // The delete only succeeds because hiding left Music empty. With the folder gone the move
        // back fails, so the hidden file stays and the player remains open.
        assertTrue(song.getParentFile().delete());
        click(player, R.id.unhide);
        assertTrue(hiddenSong.exists());
        assertFalse(player.isFinishing());
        assertEquals("Un-Hide Failed", ShadowToast.getTextOfLatestToast());
        song.getParentFile().mkdir();

        click(player, R.id.unhide);
        assertTrue(song.exists());
        assertFalse(hiddenSong.exists());
        assertTrue(player.isFinishing());
        // Destroying the player removes the pending seek-bar update and releases the media player,
        // which Robolectric reports as END.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(player);
        assertFalse(player.seekHandler.hasCallbacks(player.run));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }

    @Test
    public void aFailedCopyKeepsTheSong() throws Exception {
        File song = external("Music/a.mp3");
        // A folder already sitting at the hidden target path makes the copy fail.
        hidden("Music", song).mkdirs();
        hideMusic(song);
        assertTrue(song.exists());
        assertEquals("Hide Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsJumpedToALateRowShowIt() throws Exception {
        // A hundred files go into the app's data Music folder and a hundred into shared storage's
        // Music folder, so both lists get rows up to 99.
        fill(new File(app.getApplicationInfo().dataDir, "Music"), "a.mp3", 100);
        fill(new File(Environment.getExternalStorageDirectory(), "Music"), "b.mp3", 100);
        ListView list = openPicker().findViewById(R.id.list);
        // The music screen stays behind the picker; both lists are moved to their last row and
        // laid out before the picker's last visible row is checked.
        jump(music.findViewById(R.id.list), 99);
        list.setSelection(99);
        idle();
        assertEquals(99, list.getLastVisiblePosition());
    }
}
