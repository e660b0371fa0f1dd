/*
 * Handles a tap on a media thumbnail in a folder grid. A thumbnail with no drawable is treated as
 * broken and rejected with a toast. Otherwise the row is redrawn and the media is passed to the
 * adapter's click callback, if one is set.
 */
package app.slide.adapter;

import android.view.View;
import android.widget.Toast;

import com.valrerex.with.music.arch.data.model.Slide_Media;

import app.published.videos.ItemClickCallback;

public final class ImageClickListener implements View.OnClickListener {
    public final FolderMediaAdapter.FolderViewHolder holder;
    public final FolderMediaAdapter adapter;
    public final Slide_Media media;

    @Override
    public final void onClick(final View view) {
        // A missing drawable means the image never loaded, and returning here skips both the
        // refresh and the callback.
        if (holder.getThumb().getDrawable() == null) {
            Toast.makeText(adapter.getContext(), "This image may be broken, Please select another one", Toast.LENGTH_LONG).show();
            return;
        }
        adapter.notifyItemChanged(holder.getAdapterPosition());
        final ItemClickCallback<Slide_Media> clickCallback = adapter.getClickCallback();
        if (clickCallback != null) {
            clickCallback.onItemClick(view, media);
        }
    }

    public ImageClickListener(final FolderMediaAdapter.FolderViewHolder holder, final FolderMediaAdapter adapter, final Slide_Media media) {
        this.holder = holder;
        this.adapter = adapter;
        this.media = media;
    }
}
