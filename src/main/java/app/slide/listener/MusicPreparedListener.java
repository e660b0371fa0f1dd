/*
 * Records a prepared MediaPlayer's duration, in milliseconds, into the given music data's
 * track_duration, then stops the player so it never starts playing.
 */
package app.slide.listener;

import android.media.MediaPlayer;

import com.valrerex.with.music.model.Slide_MusicData;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Slide_MusicData musicData;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        musicData.track_duration = mediaPlayer.getDuration();
        mediaPlayer.stop();
    }

    public MusicPreparedListener(Slide_MusicData data) {
        this.musicData = data;
    }
}
