package app.slide.listener;

import android.view.View;

import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer;

/**
 * Click handler that flips the given player between playing and paused. It keeps no state of its
 * own apart from the player reference.
 */
public final class PlaybackClickListener implements View.OnClickListener {
    public final Slide_EditableVideoPlayer player;

    @Override
    public final void onClick(View view) {
        // Toggle between playing and paused; play and pause animate the player's icon themselves
        if (!player.isPaused()) {
            player.pause();
        } else {
            player.play();
        }
    }

    public PlaybackClickListener(Slide_EditableVideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }
}
