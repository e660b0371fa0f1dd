/*
 * Full-screen video player that plays videoPath and keeps a seek bar and two time labels in step
 * through a handler loop. progressUpdater reposts itself every 100 ms while completed is false;
 * onPlay, restartProgressUpdates and a seek release during playback start it, while pause,
 * dragging, completion and dismissal remove it. Views are looked up in onCreate, so the callbacks
 * expect onCreate to have run first.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.media.audio.ImageFileUtils;

import com.valrerex.with.music.R;
import com.valrerex.with.music.view.Slide_MyVideoView;

public class VideoPlayerDialog extends Dialog implements Slide_MyVideoView.PlayPauseListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by VideoCompletionListener when playback ends and cleared when a click restarts the
     * video; while true, progressUpdater returns without reposting.
     */
    public boolean completed;
    public int currentPosition;
    /**
     * Grows by 100 on each tick, so it counts ticks times 100 ms rather than measuring playback
     * time.
     */
    public Long elapsed = 0L;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so every
     * tick runs on that thread.
     */
    public Handler handler = new Handler();
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!VideoPlayerDialog.this.completed) {
                VideoPlayerDialog.this.currentPosition = VideoPlayerDialog.this.videoView.getCurrentPosition();
                VideoPlayerDialog.this.elapsed = Long.valueOf(VideoPlayerDialog.this.elapsed.longValue() + 100L);
                VideoPlayerDialog.this.currentTimeText.setText(ImageFileUtils.formatDuration(VideoPlayerDialog.this.videoView.getCurrentPosition()));
                VideoPlayerDialog.this.totalTimeText.setText(ImageFileUtils.formatDuration(VideoPlayerDialog.this.videoView.getDuration()));
                VideoPlayerDialog.this.seekBar.setProgress(VideoPlayerDialog.this.currentPosition);
                // Reposting is the only way the loop continues; a run that finds completed true
                // ends the chain.
                VideoPlayerDialog.this.handler.postDelayed(this, 100L);
            }
        }
    };
    public TextView totalTimeText;
    public TextView currentTimeText;
    public Slide_MyVideoView videoView;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public String videoPath;

    public VideoPlayerDialog(Context context, String videoPath) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.videoPath = videoPath;
    }

    /**
     * Removing first keeps a single chain alive; posting without it would add a second loop that
     * ticks twice per 100 ms.
     */
    public void restartProgressUpdates() {
        try {
            this.handler.removeCallbacks(this.progressUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.progressUpdater, 100L);
    }

    @Override
    public void onVideoPause() {
        Handler handler = this.handler;
        if (handler != null && this.progressUpdater != null) {
            handler.removeCallbacks(this.progressUpdater);
        }
        // Fades the icon in over 500 ms; setFillAfter keeps it at full alpha after the animation
        // ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        this.playPauseButton.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                VideoPlayerDialog.this.playPauseButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    @Override
    public void onPlay() {
        restartProgressUpdates();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        this.playPauseButton.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                VideoPlayerDialog.this.playPauseButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only at the end of the fade-out, so the icon stays visible until it is
                // fully transparent.
                VideoPlayerDialog.this.playPauseButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling stops while dragging so setProgress does not move the thumb under the user's
        // finger.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
        // Trace: progress 500 and duration 120000 give 500 / 100.0 = 5.0, 120000 / 1000 = 120
        // whole seconds, 5.0 * 120 = 600, times 1000 = 600000; the next tick replaces this value
        // with the polled position.
        this.currentPosition = ((int) (seekBar.getProgress() / 100.0d * (this.videoView.getDuration() / 1000))) * 1000;
        // The seek uses the raw progress, which is in ms because VideoPreparedListener sets the
        // max to the duration.
        this.videoView.seekTo(seekBar.getProgress());
        // A paused video keeps the thumb where it was dropped, since polling resumes only during
        // playback.
        if (this.videoView.isPlaying()) {
            restartProgressUpdates();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the play/pause icon and the clicker area are handled; clicks on the video view
        // itself, which also uses this listener, reach default and do nothing.
        switch (view.getId()) {
            case R.id.ivPlayPause:
            case R.id.list_item_video_clicker:
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    return;
                } else {
                    this.videoView.start();
                    // Cleared after start() so the loop keeps polling when a finished video is
                    // played again.
                    this.completed = false;
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.slide_dialog_video_player);
        this.videoView = findViewById(R.id.videoView);
        this.currentTimeText = findViewById(R.id.tvDurationCurrent);
        this.totalTimeText = findViewById(R.id.tvDurationTotal);
        this.playPauseButton = findViewById(R.id.ivPlayPause);
        this.seekBar = findViewById(R.id.sbVideo);
        this.videoView.setVideoPath(this.videoPath);
        this.videoView.setOnPlayPauseListner(this);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        setOnDismissListener(new VideoDismissListener(this));
        // Tapping the parent layout behaves like Back, which cancels and dismisses the dialog and
        // so triggers VideoDismissListener.
        findViewById(R.id.clParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayerDialog.this.onBackPressed();
            }
        });
    }
}
