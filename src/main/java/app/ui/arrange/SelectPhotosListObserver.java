/*
 * Pushes each non-null media list into the activity's existing imagesByAlbumAdapter and refreshes
 * the whole list with notifyDataSetChanged. A null emission is ignored, and the adapter keeps its
 * previous list.
 */
package app.ui.arrange;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.valrerex.with.music.arch.view.activity.Slide_SelectPhotosActivity;
import app.slide.adapter.FolderMediaAdapter;

import java.util.List;

public final class SelectPhotosListObserver implements Observer {

    public final Slide_SelectPhotosActivity activity;

    public SelectPhotosListObserver(Slide_SelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        if (obj != null) {
            List list = (List) obj;
            // The activity's one adapter is reused for every emission; no new adapter is created
            // here.
            FolderMediaAdapter folderMediaAdapter = this.activity.imagesByAlbumAdapter;
            folderMediaAdapter.setMediaList(list);
            RecyclerView.Adapter adapter = this.activity.imagesByAlbumAdapter;
            // A full refresh is used because the whole list has been replaced, not single items.
            adapter.notifyDataSetChanged();
        }
    }
}
