/*
 * When playback ends, marks the dialog completed, removes the pending progress tick and writes the
 * full duration into both time labels, so the current-time label shows the end rather than the
 * last polled position. Setting completed also stops any tick already running from reposting.
 */
package app.ui.dialog;

import android.media.MediaPlayer;

import app.media.audio.ImageFileUtils;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayerDialog dialog;

    public VideoCompletionListener(VideoPlayerDialog videoPlayerDialog) {
        this.dialog = videoPlayerDialog;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoPlayerDialog videoPlayerDialog = dialog;
        videoPlayerDialog.completed = true;
        videoPlayerDialog.handler.removeCallbacks(videoPlayerDialog.progressUpdater);
        videoPlayerDialog.currentTimeText.setText(ImageFileUtils.formatDuration(mediaPlayer.getDuration()));
        videoPlayerDialog.totalTimeText.setText(ImageFileUtils.formatDuration(mediaPlayer.getDuration()));
    }
}
