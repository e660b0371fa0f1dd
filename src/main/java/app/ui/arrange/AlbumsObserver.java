package app.ui.arrange;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_SelectPhotosActivity;
import com.valrerex.with.music.arch.view.custom.Slide_SafeLinearLayoutManager;
import app.slide.adapter.SlideAlbumAdapter;

import java.util.List;

/**
 * Builds a fresh album adapter on each emission and passes that adapter's selectedAlbum to
 * observeAlbum.
 */
public final class AlbumsObserver implements Observer {

    public final Slide_SelectPhotosActivity activity;

    public AlbumsObserver(Slide_SelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ((RecyclerView) this.activity.findCachedView(R.id.rvAlbum)).setVisibility(
                View.VISIBLE);
        // The album list is made visible even when empty. With an empty list,
        // the loading bar stays and no album is selected.
        List list = (List) obj;
        if (list.size() > 0) {
            SlideAlbumAdapter slideAlbumAdapter = new SlideAlbumAdapter(this.activity,
                    list);
            slideAlbumAdapter.setClickCallback(new AlbumClickListener(this.activity));
            ((RecyclerView) this.activity.findCachedView(R.id.rvAlbum)).setLayoutManager(
                    new Slide_SafeLinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));
            ((RecyclerView) this.activity.findCachedView(R.id.rvAlbum)).setAdapter(
                    slideAlbumAdapter);
            slideAlbumAdapter.notifyDataSetChanged();
            ((ProgressBar) this.activity.findCachedView(R.id.pbAlbumsLoading)).setVisibility(
                    View.GONE);
            this.activity.observeAlbum(slideAlbumAdapter.getSelectedAlbum());
        }
    }
}
