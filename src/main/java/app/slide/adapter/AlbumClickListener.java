/*
 * Handles a tap on an album row: the adapter records the album as selected, and the adapter's
 * click callback, if one is set, receives the view and album. The whole list is then redrawn so
 * the highlight follows the new selection.
 */
package app.slide.adapter;

import android.view.View;

import app.published.videos.ItemClickCallback;

import com.valrerex.with.music.arch.data.model.Slide_Album;

public final class AlbumClickListener implements View.OnClickListener {
    public final SlideAlbumAdapter adapter;
    public final Slide_Album album;

    @Override
    public final void onClick(final View view) {
        final SlideAlbumAdapter adapter = this.adapter;
        final Slide_Album album = this.album;
        adapter.setSelectedAlbum(album);
        final ItemClickCallback<Object> clickCallback = adapter.getClickCallback();
        if (clickCallback != null) {
            clickCallback.onItemClick(view, album);
        }
        adapter.notifyDataSetChanged();
    }

    public AlbumClickListener(final SlideAlbumAdapter adapter, final Slide_Album album) {
        this.adapter = adapter;
        this.album = album;
    }
}
