/*
 * Plays one hidden video from the path the helper holds, with a play/pause button, a seek bar and
 * elapsed and total time labels, and can restore the video to the location decoded from its file
 * name. onCreate starts playback and a refresh loop: seekUpdation posts run on seekHandler, run
 * calls seekUpdation again, and onDestroy clears the queue to end it. A frame grabbed in onCreate
 * covers the view while paused in onPause, and play_pause clears it when playback resumes. Un_Hide
 * copies in the background, then deletes the hidden file on the main thread and leaves through
 * onBackPressed.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import java.io.File;

public class AARUSOFTORDS_VideoPlayerActivity extends Activity {

    /**
     * Stays null if the metadata retrieval in onCreate throws.
     */
    Bitmap bitmap;
    /**
     * Built with the activity on the main thread, so run and every view update it triggers execute
     * there; removeCallbacksAndMessages(null) drops every pending run at once.
     */
    Handler seekHandler = new Handler();
    /**
     * Each call to seekUpdation posts this runnable again after 10 ms. The seek bar and time
     * labels therefore keep refreshing in a self-sustaining loop until onDestroy removes it.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };
    Activity mActivity;
    VideoView bg_video;
    ImageView back, unhide;
    String hiddenPath;
    TextView title, start_time, end_time;
    ImageView play_pause;
    SeekBar player_seek;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_video_player);
        mActivity = this;
        AARUSOFTORDS_Help.fullScreen(this);
        bg_video = findViewById(R.id.bg_video);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        unhide = findViewById(R.id.unhide);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        play_pause = findViewById(R.id.play_pause);
        player_seek = findViewById(R.id.player_seek);


        // Read once from shared static state, so AARUSOFTORDS_Help.mVideoPath must be set before
        // this activity starts; playback, the frame grab and Un_Hide all use this value.
        hiddenPath = AARUSOFTORDS_Help.mVideoPath;

        bg_video.setVideoPath(hiddenPath);
        // Only the icon changes at the end of the video; the refresh loop keeps running.
        bg_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play_pause.setImageResource(R.drawable.play);
            }
        });
        bg_video.start();
        // Clearing pending callbacks first keeps a single loop alive; without it, every call would
        // start another chain posting every 10 ms.
        seekHandler.removeCallbacksAndMessages(null);
        seekUpdation();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        unhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Un_Hide().execute();

            }
        });
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the still frame that onPause set, so the video surface is visible again.
                bg_video.setBackgroundDrawable(null);

                if (bg_video.isPlaying()) {
                    bg_video.pause();
                    play_pause.setImageResource(R.drawable.play);
                } else {
                    // As in onCreate, any old loop is dropped before a new one starts.
                    seekHandler.removeCallbacksAndMessages(null);
                    seekUpdation();
                    bg_video.start();
                    play_pause.setImageResource(R.drawable.pause);
                }
            }
        });

        try {
            // getFrameAtTime takes microseconds, so 1000 is one millisecond into the video; any
            // failure is swallowed and only leaves bitmap null.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(hiddenPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime(1000);
            mediaMetadataRetriever.release();
        } catch (Exception e) {
        }
        player_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from seekUpdation reports fromUser false, so only user drags reach
                // seekTo and the loop never feeds back into seeking.
                if (fromUser) {
                    // Progress is in milliseconds because seekUpdation sets the maximum to the
                    // duration.
                    bg_video.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setLayout();
    }

    @Override
    protected void onPause() {
        // Playback does not resume by itself; the user must tap play_pause, which clears this
        // background.
        bg_video.pause();
        bg_video.setBackgroundDrawable(new BitmapDrawable(bitmap));
        play_pause.setImageResource(R.drawable.play);
        super.onPause();
    }

    void setLayout() {

    }

    @Override
    protected void onDestroy() {
        // ends the seek bar's refresh loop
        seekHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Stops and releases playback before leaving; Un_Hide also closes the screen through this
        // method.
        bg_video.stopPlayback();
        super.onBackPressed();
    }

    public void seekUpdation() {
        // The duration is read again on every tick, so the maximum and end label correct
        // themselves once the player reports a real length.
        player_seek.setMax(bg_video.getDuration());
        start_time.setText(AARUSOFTORDS_Help.getDuration(bg_video.getCurrentPosition()));
        end_time.setText(AARUSOFTORDS_Help.getDuration(bg_video.getDuration()));
        player_seek.setProgress(bg_video.getCurrentPosition());
        // A 10 ms delay gives roughly a hundred refreshes per second.
        seekHandler.postDelayed(run, 10);
    }

    /**
     * Copies the hidden file back to the path decoded from its name. Once that copy is made it
     * deletes the hidden copy, scans the restored path and closes the player.
     */
    class Un_Hide extends AsyncTask<String, String, String> {

        /**
         * Set in doInBackground; onPostExecute reads it only after a non-null result, so it is set
         * by then.
         */
        File restored;

        @Override
        protected String doInBackground(String... strings) {
            try {
                File fileOri = new File(hiddenPath);
                // the hidden file's name encodes its original path with "_____" for "/"
                restored = new File(fileOri.getName().replace("_____", "/"));
                // The copy happens before any deletion, so if it throws, the hidden file is left
                // untouched.
                AARUSOFTORDS_Help.copyFile(fileOri, restored);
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
            // Deletion runs only after a successful copy and on the main thread.
            File f = new File(hiddenPath);
            if (f.exists()) {
                f.delete();
            }
            AARUSOFTORDS_Help.Toast(mActivity, "Un-Hide Successfully");
            // The scan lets the media store list the restored file again.
            MediaScannerConnection.scanFile(mActivity, new String[]{restored.getAbsolutePath()}, new String[]{"video/*"}, null);
            onBackPressed();
            super.onPostExecute(s);
        }
    }

}
