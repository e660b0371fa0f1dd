/*
 * Handles the end of playback on the last screen. It marks the activity as paused and stops the
 * progress updater by removing it from the activity's handler. Then it sets both the current and
 * the total time labels to the full duration, so the two labels show the same value.
 */
package app.ui.arrange;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_LastActivity;
import app.media.audio.ImageFileUtils;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    public final Slide_LastActivity activity;

    public MediaCompletionListener(Slide_LastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.setPaused(true);
        // The updater is removed before the labels are set, so a queued tick cannot later
        // overwrite the current-time label.
        this.activity.getHandler().removeCallbacks(this.activity.getProgressUpdater());
        ((TextView) this.activity.findViewCached(R.id.tvDurationCurrent)).setText(
                ImageFileUtils.formatDuration(mediaPlayer.getDuration()));
        ((TextView) this.activity.findViewCached(R.id.tvDurationTotal)).setText(
                ImageFileUtils.formatDuration(mediaPlayer.getDuration()));
    }
}
