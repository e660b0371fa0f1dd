/*
 * Handles the Delete button of the confirmation dialog: it removes the holder's video from the
 * adapter's shared list, deletes that file on disk and tells the RecyclerView the row is gone.
 */
package app.published.videos;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import app.media.audio.ImageFileUtils;

import java.io.File;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        VideoListAdapter videoListAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // remove returns the removed entry, so its full path is used to delete the file in the
        // same step as the list update.
        ImageFileUtils.deleteFile(new File(videoListAdapter.videos.remove(viewHolder.getAdapterPosition()).videoFullPath));
        videoListAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        // Once the last video is deleted the screen is left through onBackPressed instead of
        // showing an empty list.
        if (videoListAdapter.videos.size() == 0) {
            videoListAdapter.activity.onBackPressed();
        }
    }

    public ConfirmDeleteListener(VideoListAdapter videoListAdapter, VideoListAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
    }
}
