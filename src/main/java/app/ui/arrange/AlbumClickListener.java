package app.ui.arrange;

import android.view.View;

import com.valrerex.with.music.arch.data.model.Slide_Album;
import com.valrerex.with.music.arch.view.activity.Slide_SelectPhotosActivity;
import app.published.videos.ItemClickCallback;

/**
 * Forwards an album tap to observeAlbum. Any item other than a Slide_Album throws
 * ClassCastException at the cast.
 */
public final class AlbumClickListener implements ItemClickCallback {

    public final Slide_SelectPhotosActivity activity;

    public AlbumClickListener(Slide_SelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, Object obj) {
        this.activity.observeAlbum((Slide_Album) obj);
    }
}
