/*
 * When the video is prepared, seeks to 100 ms, sets the seek bar's max to the duration in ms so
 * progress and position share units, and fills both time labels with formatted values. An
 * IllegalStateException from the player is printed, keeping whatever was set before it.
 */
package app.ui.dialog;

import android.media.MediaPlayer;

import app.media.audio.ImageFileUtils;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerDialog dialog;

    public VideoPreparedListener(VideoPlayerDialog videoPlayerDialog) {
        this.dialog = videoPlayerDialog;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayerDialog videoPlayerDialog = dialog;
        try {
            mediaPlayer.seekTo(100);
            videoPlayerDialog.seekBar.setMax(mediaPlayer.getDuration());
            videoPlayerDialog.currentTimeText.setText(ImageFileUtils.formatDuration(mediaPlayer.getCurrentPosition()));
            videoPlayerDialog.totalTimeText.setText(ImageFileUtils.formatDuration(mediaPlayer.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
