/*
 * Builds the more-apps row on the main screen whenever the observed app list changes. The list is
 * copied into a mutable list, shuffled, and shown with a new AppListAdapter. Its grid layout
 * manager gets one column per app.
 */
package app.ui.arrange;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;
import com.valrerex.with.music.view.Slide_SafeGridLayoutManager;

import app.slide.adapter.AppListAdapter;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MainActivityMoreAppsObserver implements Observer { public final Slide_MainActivity activity;

@Override
public final void onChanged(final Object obj) {
    final List list = (List)obj;
    final Slide_MainActivity activity = this.activity;
    // toMutableList returns a new list, so shuffling leaves the observed value's order untouched.
    final List apps = CollectionsKt.toMutableList(list);
    Collections.shuffle(apps);
    final AppListAdapter adapter = new AppListAdapter(activity, apps);
    // One column per app (at least one, as the grid needs), so all apps share a single row
    ((RecyclerView)activity.findCachedView(R.id.moreAppsRecycler)).setLayoutManager(new Slide_SafeGridLayoutManager(activity, Math.max(1, apps.size())));
    ((RecyclerView)activity.findCachedView(R.id.moreAppsRecycler)).setAdapter(adapter);
    // With 5 apps the grid has span 5 and a single row. With 0 apps it has span 1 and no items.
    adapter.notifyDataSetChanged();
}

public MainActivityMoreAppsObserver(final Slide_MainActivity activity) {
    this.activity = activity;
}
}
