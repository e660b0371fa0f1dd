/*
 * Reacts to changes in the selected-images list on the photo picker screen. On the first change it
 * keeps a copy as a backup. It also creates the selected-images adapter once, with a four-column
 * grid and a removal listener. On every change both the selected and the by-album adapters are
 * redrawn, and the count label shows the list size.
 */
package app.ui.arrange;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.data.model.Slide_Media;
import com.valrerex.with.music.arch.view.activity.Slide_SelectPhotosActivity;
import com.valrerex.with.music.view.Slide_SafeGridLayoutManager;

import app.slide.adapter.MediaAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SelectedImagesObserver implements Observer { public final Slide_SelectPhotosActivity activity;

@Override
public final void onChanged(Object obj) {
    List<Slide_Media> list = (List)obj;
    final Slide_SelectPhotosActivity activity = this.activity;
    // Remember the first selection that was observed
    if (activity.selectedImagesBackUp == null) {
        // A new ArrayList is made so that later changes to the observed list do not alter the
        // backup.
        final ArrayList<Slide_Media> initialList = new ArrayList<>(list);
        activity.selectedImagesBackUp = initialList;
    }
    if (activity.albumAdapter == null) {
        activity.albumAdapter = new MediaAdapter(activity, list);
        activity.albumAdapter.setListener(new MediaRemovedListener(activity));
        ((RecyclerView)activity.findCachedView(R.id.rvSelectedImagesList)).setLayoutManager(new Slide_SafeGridLayoutManager(activity, 4));
        final RecyclerView recyclerView = (RecyclerView)activity.findCachedView(R.id.rvSelectedImagesList);
        recyclerView.setAdapter(activity.albumAdapter);
    }
    final RecyclerView.Adapter<?> selectedAdapter = activity.albumAdapter;
    selectedAdapter.notifyDataSetChanged();
    // imagesByAlbumAdapter is not created here, so it must already be set before the first change
    // arrives.
    final RecyclerView.Adapter<?> albumAdapter = activity.imagesByAlbumAdapter;
    albumAdapter.notifyDataSetChanged();
    ((TextView)activity.findCachedView(R.id.tvImageCount)).setText(String.valueOf(list.size()));
}

public SelectedImagesObserver(final Slide_SelectPhotosActivity activity) {
    this.activity = activity;
}
}
