/*
 * Shows published videos in a RecyclerView, one row per Slide_VideoData entry with thumbnail,
 * duration, name and date. The videos list is shared with the row click listeners, which read it
 * at click time, and ConfirmDeleteListener removes entries from it directly, so getItemCount
 * reflects the list as it currently stands.
 */
package app.published.videos;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.audio.ImageFileUtils;

import com.bumptech.glide.Glide;

import com.valrerex.with.music.R;
import com.valrerex.with.music.model.Slide_VideoData;

import java.text.DateFormat;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Backing list; its order defines the row positions.
     */
    public ArrayList<Slide_VideoData> videos;

    /**
     * Looks up the row's child views once so that binding does not repeat findViewById calls.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public View clickerView;
        public TextView dateView;
        public TextView durationView;
        public ImageButton deleteButton;
        public ImageButton shareButton;
        public ImageView thumbView;
        public TextView titleView;

        public VideoViewHolder(View view) {
            super(view);
            this.clickerView = view.findViewById(R.id.list_item_video_clicker);
            this.thumbView = (ImageView) view.findViewById(R.id.list_item_video_thumb);
            this.durationView = (TextView) view.findViewById(R.id.list_item_video_duration);
            this.titleView = (TextView) view.findViewById(R.id.list_item_video_title);
            this.dateView = (TextView) view.findViewById(R.id.list_item_video_date);
            this.shareButton = (ImageButton) view.findViewById(R.id.ibShare);
            this.deleteButton = (ImageButton) view.findViewById(R.id.ibDelete);
        }
    }

    public VideoListAdapter(Activity activity, ArrayList<Slide_VideoData> videos) {
        this.videos = videos;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        // Every field is read through getAdapterPosition rather than the position argument;
        // formatDuration turns the stored videoDuration into display text.
        videoViewHolder.durationView.setText(ImageFileUtils.formatDuration(this.videos.get(videoViewHolder.getAdapterPosition()).videoDuration));
        Glide.with(this.activity).load(this.videos.get(videoViewHolder.getAdapterPosition()).videoFullPath).into(videoViewHolder.thumbView);
        videoViewHolder.titleView.setText(this.videos.get(videoViewHolder.getAdapterPosition()).videoName);
        // dateTaken is boxed to a Long so DateFormat treats it as epoch milliseconds and formats
        // it in the default locale's date style.
        videoViewHolder.dateView.setText(DateFormat.getDateInstance().format(Long.valueOf(this.videos.get(videoViewHolder.getAdapterPosition()).dateTaken)));
        // New listeners are created on each bind; they keep the holder, not a position, so a
        // recycled row acts on whatever entry it shows when clicked.
        videoViewHolder.clickerView.setOnClickListener(new PlayClickListener(this, videoViewHolder));
        videoViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, videoViewHolder));
        videoViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, videoViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so its layout params apply.
        return new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.slide_list_item_published_video, viewGroup, false));
    }
}
