/*
 * Asks before deleting a video row: it builds an AlertDialog naming the video, wires
 * ConfirmDeleteListener to the Delete button and ButtonColorListener to recolor the buttons on
 * show. Nothing is removed until Delete is pressed.
 */
package app.published.videos;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DeleteClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoListAdapter videoListAdapter = this.adapter;
        VideoListAdapter.VideoViewHolder videoViewHolder = this.holder;
        AlertDialog.Builder builder = new AlertDialog.Builder(videoListAdapter.activity);
        builder.setTitle("Delete Video !");
        StringBuilder message = new StringBuilder("Are you sure to delete ");
        // The position is read when the click happens, so for a video named clip.mp4 the message
        // becomes "Are you sure to delete clip.mp4 ?".
        message.append(videoListAdapter.videos.get(videoViewHolder.getAdapterPosition()).videoName);
        message.append(" ?");
        builder.setMessage(message.toString());
        ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener(videoListAdapter, videoViewHolder);
        builder.setPositiveButton("Delete", confirmDeleteListener);
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new ButtonColorListener(videoListAdapter, dialog));
        dialog.show();
    }

    public DeleteClickListener(VideoListAdapter videoListAdapter, VideoListAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
    }
}
