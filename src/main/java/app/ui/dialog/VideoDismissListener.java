/*
 * On dismissal, stops the video and removes pending progress ticks so the handler no longer runs
 * updates against the closed dialog's views.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class VideoDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPlayerDialog dialog;

    public VideoDismissListener(VideoPlayerDialog videoPlayerDialog) {
        this.dialog = videoPlayerDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        VideoPlayerDialog videoPlayerDialog = this.dialog;
        videoPlayerDialog.videoView.stopPlayback();
        videoPlayerDialog.handler.removeCallbacks(videoPlayerDialog.progressUpdater);
    }
}
