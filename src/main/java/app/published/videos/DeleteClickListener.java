package app.published.videos;

import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * Asks for confirmation before a row's video is removed; ConfirmDeleteListener does the deletion.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoListAdapter videoListAdapter = this.adapter;
        VideoListAdapter.VideoViewHolder videoViewHolder = this.holder;
        c.b.c.g_2.a builder = new c.b.c.g_2.a(videoListAdapter.activity);
        builder.a.mTitle = "Delete Video !";
        AlertController.AlertParams alertParams = builder.a;
        StringBuilder message = new StringBuilder("Are you sure to delete ");
        // The name comes from the holder's position at click time, so it matches the row the user
        // tapped.
        message.append(videoListAdapter.videos.get(videoViewHolder.getAdapterPosition()).videoName);
        message.append(" ?");
        alertParams.mMessage = message.toString();
        ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener(videoListAdapter, videoViewHolder);
        AlertController.AlertParams buttonParams = builder.a;
        buttonParams.mPositiveButtonText = "Delete";
        buttonParams.mPositiveButtonListener = confirmDeleteListener;
        buttonParams.mNegativeButtonText = "Cancel";
        // With no listener, Cancel only dismisses the dialog and leaves both the list and the file
        // untouched.
        buttonParams.mNegativeButtonListener = null;
        c.b.c.g_2 dialog = builder.a();
        // Set before show() so the button tint applies on the first display.
        dialog.setOnShowListener(new ButtonColorListener(videoListAdapter, dialog));
        dialog.show();
    }

    public DeleteClickListener(VideoListAdapter videoListAdapter, VideoListAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
    }
}
