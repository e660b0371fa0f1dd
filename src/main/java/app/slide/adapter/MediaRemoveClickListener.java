/*
 * Removes a media item from the application's shared selectedImages list when its remove button is
 * tapped. The item is found by the holder's current position, and its count is lowered by one. The
 * adapter's click callback then receives the media bound to this holder, and the whole list is
 * redrawn.
 */
package app.slide.adapter;

import android.view.View;

import app.published.videos.ItemClickCallback;

import com.valrerex.with.music.Slide_Application;
import com.valrerex.with.music.arch.data.model.Slide_Media;

public final class MediaRemoveClickListener implements View.OnClickListener { public final SelectedMediaAdapter adapter;
public final SelectedMediaAdapter.SelectedMediaViewHolder holder;
public final Slide_Media media;

@Override
public final void onClick(final View view) {
    final SelectedMediaAdapter adapter = this.adapter;
    final SelectedMediaAdapter.SelectedMediaViewHolder holder = this.holder;
    final Slide_Media media = this.media;
    final Slide_Application application = adapter.getApplication();
    final int adapterPosition = holder.getAdapterPosition();
    // No position (a tap after the refresh, before the next layout) or one past the end is
    // ignored, but the callback and the refresh still run.
    if (adapterPosition >= 0 && adapterPosition < application.selectedImages.size()) {
        // The removed entry has its count decremented, not the bound media field. These can differ
        // if the list changed since the row was bound.
        final Slide_Media removed = application.selectedImages.remove(adapterPosition);
        removed.setCount(removed.getCount() - 1);
    }
    final ItemClickCallback<Object> clickCallback = adapter.getClickCallback();
    if (clickCallback != null) {
        clickCallback.onItemClick(view, media);
    }
    adapter.notifyDataSetChanged();
}

public MediaRemoveClickListener(final SelectedMediaAdapter adapter, final SelectedMediaAdapter.SelectedMediaViewHolder holder, final Slide_Media media) {
    this.adapter = adapter;
    this.holder = holder;
    this.media = media;
}
}
