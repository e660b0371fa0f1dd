/*
 * Opens the clicked video in a VideoPlayerDialog, passing the full file path of the row's entry.
 */
package app.published.videos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.VideoPlayerDialog;

public final class PlayClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoListAdapter videoListAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // getAdapterPosition is read at click time rather than captured at bind time, so the path
        // follows the row after earlier deletions shift positions.
        VideoPlayerDialog videoPlayerDialog = new VideoPlayerDialog(videoListAdapter.activity, videoListAdapter.videos.get(viewHolder.getAdapterPosition()).videoFullPath);
        videoPlayerDialog.show();
    }

    public PlayClickListener(VideoListAdapter videoListAdapter, VideoListAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
    }
}
