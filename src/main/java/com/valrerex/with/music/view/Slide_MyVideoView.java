/*
 * A VideoView that tells an optional listener after each start or pause call, so the listener can
 * track play and pause.
 */
package com.valrerex.with.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Slide_MyVideoView extends VideoView {
    public PlayPauseListener playPauseListener;

    public Slide_MyVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void pause() {
        // The listener is told only after super.pause() returns. Nothing is sent when no listener
        // is set.
        super.pause();
        if (this.playPauseListener != null) {
            this.playPauseListener.onVideoPause();
        }
    }

    public void setOnPlayPauseListner(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void start() {
        super.start();
        // Like pause, this fires for calls made through start() on this view.
        if (this.playPauseListener != null) {
            this.playPauseListener.onPlay();
        }
    }

    public interface PlayPauseListener {
        void onVideoPause();

        void onPlay();
    }
}
