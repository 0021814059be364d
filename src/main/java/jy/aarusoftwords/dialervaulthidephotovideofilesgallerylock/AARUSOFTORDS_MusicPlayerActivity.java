/*
 * Plays one hidden audio file and can restore it to its original location. The file path comes
 * from the helper's shared mMusicPath, which must be set before this screen opens. init prepares
 * and starts the player, seekUpdation refreshes the times and seek bar every 10 ms through
 * seekHandler, and the listeners pause, resume and seek. Un_Hide copies the file back to the path
 * encoded in its name. Only if that copy works does it delete the hidden copy, rescan the restored
 * path and leave.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class AARUSOFTORDS_MusicPlayerActivity extends AppCompatActivity {
    Activity mActivity;
    ImageView back;
    TextView title;
    ImageView art;
    TextView start_time;
    TextView end_time;
    ImageView play_pause;
    SeekBar player_seek;
    ImageView unhide;

    MediaPlayer mediaPlayer;
    String hiddenPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_music_player);
        mActivity = this;
        AARUSOFTORDS_Help.fullScreen(mActivity);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The name ends with the original file name after the last "_____", e.g.
        // "_____storage_____Music_____a.mp3" gives the title "a.mp3".
        String[] split = new File(AARUSOFTORDS_Help.mMusicPath).getName().split("_____");
        title.setText(split[split.length - 1]);
        hiddenPath = AARUSOFTORDS_Help.mMusicPath;
        // init must run first, because setClick and seekUpdation use the views and the player it
        // creates.
        init();
        setClick();
        setLay();
    }

    void init() {
        art = findViewById(R.id.art);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        play_pause = findViewById(R.id.play_pause);
        player_seek = findViewById(R.id.player_seek);

        unhide = findViewById(R.id.unhide);

        // Prepared synchronously on the main thread; if any step throws, the player stays
        // unprepared, so play and seek are disabled and only unhide and back are left.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(hiddenPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Starts the refresh loop, which only onDestroy ends.
            seekUpdation();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of playback only the icon changes; the refresh loop keeps
                    // running.
                    play_pause.setImageResource(R.drawable.playmusic);
                }
            });
        } catch (Exception e) {
            AARUSOFTORDS_Help.showLog(e.toString());
            AARUSOFTORDS_Help.Toast(mActivity, "Can't play this file");
            play_pause.setEnabled(false);
            player_seek.setEnabled(false);
        }
    }

    void setClick() {
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    play_pause.setImageResource(R.drawable.playmusic);
                } else {
                    // Clears any pending refresh before starting a new one, so only one loop runs
                    // after a resume.
                    seekHandler.removeCallbacksAndMessages(null);
                    seekUpdation();
                    mediaPlayer.start();
                    play_pause.setImageResource(R.drawable.pausemusic);
                }

            }
        });


        player_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only drags by the user seek; progress set by seekUpdation arrives with fromUser
                // false and is ignored.
                if (b) {
                    mediaPlayer.seekTo(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        unhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Un_Hide().execute();
            }
        });
    }

    void setLay() {
        AARUSOFTORDS_Help.setSize(art, 1080, 1474, false);
    }


    class Un_Hide extends AsyncTask<String, String, String> {
        File restored;

        @Override
        protected String doInBackground(String... strings) {
            try {
                File file = new File(hiddenPath);
                // The hidden file's name holds the original path
                restored = new File(file.getName().replace("_____", "/"));
                AARUSOFTORDS_Help.copyFile(file, restored);
                // The restored path is returned, e.g. "/storage/Music/a.mp3"; a null result tells
                // onPostExecute the copy failed.
                return restored.getAbsolutePath();
            } catch (Exception e) {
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
            File file = new File(hiddenPath);
            if (file.exists()) {

                file.delete();
            }
            AARUSOFTORDS_Help.Toast(mActivity, "Un-Hide Successfully");
            // Scanning the restored path lets the media index list the file again.
            MediaScannerConnection.scanFile(mActivity, new String[]{restored.getAbsolutePath()}, new String[]{"audio/*"}, null);
            // Leaves through onBackPressed so the player is reset before the screen closes.
            onBackPressed();
            super.onPostExecute(s);
        }
    }

    Handler seekHandler = new Handler();
    Runnable run = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };

    public void seekUpdation() {
        // Both values are in milliseconds, and the bar's range is the track length, so progress
        // maps one-to-one onto playback positions.
        end_time.setText(AARUSOFTORDS_Help.getDuration(mediaPlayer.getDuration()));

        player_seek.setMax(mediaPlayer.getDuration());

        start_time.setText(AARUSOFTORDS_Help.getDuration(mediaPlayer.getCurrentPosition()));
        player_seek.setProgress(mediaPlayer.getCurrentPosition());

        // Reposts itself, so the loop repeats about every 10 ms until its callbacks are removed.
        seekHandler.postDelayed(run, 10);
    }

    @Override
    protected void onPause() {
        // Playback pauses when the screen leaves the foreground, and the icon shows play so a tap
        // resumes it.
        mediaPlayer.pause();
        play_pause.setImageResource(R.drawable.playmusic);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Reset stops playback before the screen closes; onDestroy then releases the player.
        mediaPlayer.reset();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // ends the refresh loop, then frees the player
        seekHandler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        super.onDestroy();
    }

}
