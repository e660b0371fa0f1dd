/*
 * Fills the more-apps grid on the last screen each time the observed app list changes. The list is
 * copied and shuffled, so the order varies per update, then shown through a new AppListAdapter in
 * a four-column grid. The layout manager and adapter are replaced on every change.
 */
package app.ui.arrange;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_LastActivity;
import com.valrerex.with.music.view.Slide_SafeGridLayoutManager;

import app.slide.adapter.AppListAdapter;

import java.util.Collections;
import java.util.List;

import androidx.lifecycle.Observer;

import kotlin.collections.CollectionsKt;

public final class LastActivityMoreAppsObserver implements Observer { public final Slide_LastActivity activity;

@Override
public final void onChanged(final Object obj) {
    final List list = (List)obj;
    final Slide_LastActivity activity = this.activity;
    // toMutableList returns a new list, so the shuffle does not reorder the observed value itself.
    final List apps = CollectionsKt.toMutableList(list);
    Collections.shuffle(apps);
    final AppListAdapter adapter = new AppListAdapter(activity, apps);
    final RecyclerView recyclerView = (RecyclerView)activity.findViewById(R.id.moreAppsRecycler);
    recyclerView.setLayoutManager(new Slide_SafeGridLayoutManager(activity, 4));
    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
}

public LastActivityMoreAppsObserver(final Slide_LastActivity activity) {
    this.activity = activity;
}
}
