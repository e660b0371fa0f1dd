package app.published.videos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.with.music.R;

import album.media.AppRater;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoListAdapter videoListAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        File file = new File(videoListAdapter.videos.get(viewHolder.getAdapterPosition()).videoFullPath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // The share_video_content string is used as a format pattern with the app's package name
        // as its argument.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(videoListAdapter.activity.getString(R.string.share_video_content), videoListAdapter.activity.getPackageName()));
        intent.putExtra(Intent.EXTRA_SUBJECT, videoListAdapter.videos.get(viewHolder.getAdapterPosition()).videoName);
        intent.putExtra(Intent.EXTRA_TITLE, videoListAdapter.videos.get(viewHolder.getAdapterPosition()).videoName);
        // AppRater.getFileUri supplies the URI for the file; the FLAG_GRANT_READ_URI_PERMISSION
        // flag below lets the chosen app read it.
        intent.putExtra(Intent.EXTRA_STREAM, AppRater.getFileUri(videoListAdapter.activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Activity activity = videoListAdapter.activity;
        // createChooser shows a picker titled with the share_video string instead of sending
        // straight to a default app.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_video)));
    }

    public ShareClickListener(VideoListAdapter videoListAdapter, VideoListAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
    }
}
