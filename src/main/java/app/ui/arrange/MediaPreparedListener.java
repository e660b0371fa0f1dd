/*
 * Once the player is prepared, seeks to 100 ms and sets the seek bar's max to the duration in
 * milliseconds. It then fills the current and total time labels; for example, a 65-second clip
 * gives a max of 65000.
 */
package app.ui.arrange;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_LastActivity;
import app.media.audio.ImageFileUtils;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public final Slide_LastActivity activity;

    public MediaPreparedListener(Slide_LastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // MediaPlayer calls throw IllegalStateException in an invalid state. The catch only logs,
        // so any views not reached before the throw keep their old values.
        try {
            // seekTo is asynchronous, so getCurrentPosition below may still report the position
            // from before this 100 ms seek.
            mediaPlayer.seekTo(100);
            ((SeekBar) this.activity.findViewCached(R.id.sbVideo)).setMax(
                    mediaPlayer.getDuration());
            ((TextView) this.activity.findViewCached(R.id.tvDurationCurrent)).setText(
                    ImageFileUtils.formatDuration(mediaPlayer.getCurrentPosition()));
            ((TextView) this.activity.findViewCached(R.id.tvDurationTotal)).setText(
                    ImageFileUtils.formatDuration(mediaPlayer.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
