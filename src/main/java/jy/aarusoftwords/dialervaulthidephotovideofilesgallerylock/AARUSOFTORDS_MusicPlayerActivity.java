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

/**
 * Plays the hidden file named by AARUSOFTORDS_Help.mMusicPath and can restore it to its original
 * path.
 */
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

    MediaPlayer bg_video;
    String new_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_music_player);
        mActivity = this;
        AARUSOFTORDS_Help.FS(mActivity);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The last "_____" segment is the original file name, e.g. "_____sdcard_____a.mp3" shows
        // "a.mp3".
        String[] split = new File(AARUSOFTORDS_Help.mMusicPath).getName().split("_____");
        title.setText(split[split.length - 1]);
        new_url = AARUSOFTORDS_Help.mMusicPath;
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
        bg_video = new MediaPlayer();
        try {
            bg_video.setDataSource(new_url);
            bg_video.prepare();
            bg_video.start();
            // Starts the self-reposting refresh of the time labels and seek bar.
            seekUpdation();

            bg_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
                if (bg_video.isPlaying()) {
                    bg_video.pause();
                    play_pause.setImageResource(R.drawable.playmusic);
                } else {
                    // Drops any pending refresh before starting a new one, so only one chain of
                    // callbacks runs.
                    seekHandler.removeCallbacksAndMessages(null);
                    seekUpdation();
                    bg_video.start();
                    play_pause.setImageResource(R.drawable.pausemusic);
                }

            }
        });


        player_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // seekUpdation also moves the bar through setProgress, which calls this with
                // fromUser false; only user drags seek.
                if (b) {
                    bg_video.seekTo(i);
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
        File srcD;

        @Override
        protected String doInBackground(String... strings) {
            try {
                File file = new File(new_url);
                // The hidden file's name holds the original path
                srcD = new File(file.getName().replace("_____", "/"));
                // The name decodes to the absolute original path, e.g. "_____sdcard_____a.mp3"
                // restores to "/sdcard/a.mp3".
                AARUSOFTORDS_Help.copyFile(file, srcD);
                return srcD.getAbsolutePath();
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
            File file = new File(new_url);
            if (file.exists()) {

                file.delete();
            }
            AARUSOFTORDS_Help.Toast(mActivity, "Un-Hide Successfully");
            MediaScannerConnection.scanFile(mActivity, new String[]{srcD.getAbsolutePath()}, new String[]{"audio/*"}, null);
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

    /**
     * Reposts itself every 10 ms until its callbacks are removed. The bar's max and progress are
     * both in milliseconds, so a dragged value passes straight to seekTo.
     */
    public void seekUpdation() {
        end_time.setText(AARUSOFTORDS_Help.getDuration(bg_video.getDuration()));

        player_seek.setMax(bg_video.getDuration());

        start_time.setText(AARUSOFTORDS_Help.getDuration(bg_video.getCurrentPosition()));
        player_seek.setProgress(bg_video.getCurrentPosition());

        seekHandler.postDelayed(run, 10);
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        bg_video.pause();
        play_pause.setImageResource(R.drawable.playmusic);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Returns the player to its idle state before the screen closes.
        bg_video.reset();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // ends the refresh loop, then frees the player
        seekHandler.removeCallbacksAndMessages(null);
        bg_video.release();
        super.onDestroy();
    }

}
