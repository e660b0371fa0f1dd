/*
 * Switches the editing screen to the tapped theme. If the theme differs from the adapter's current
 * one, it is stored as selected. When a listener is set, it is cast to EditingCallbackAdapter to
 * reach the editing activity. The preview is stopped and emptied, any queued background work is
 * cancelled, and created images are cleared. The theme is then set on the app before the activity
 * resets, restarts its work, sets the music and resumes playback. All rows are redrawn afterwards.
 */
package app.slide.adapter;

import android.view.View;

import androidx.work.WorkManager;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker;
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer;
import com.valrerex.with.music.model.Slide_THEMES;

import app.slide.fragment.ThemeFragment;
import app.ui.arrange.EditingCallbackAdapter;

import java.util.UUID;

public final class TransitionClickListener implements View.OnClickListener { public final Slide_THEMES theme;
public final ThemeAdapter adapter;

@Override
public final void onClick(final View view) {
    final Slide_THEMES themes = this.theme;
    final ThemeAdapter adapter = this.adapter;
    // The comparison is by reference, so tapping the current theme again does nothing, not even a
    // redraw.
    if (themes != adapter.getSelectedTheme()) {
        adapter.setSelectedTheme(themes);
        final ThemeFragment.ThemeSelectListener listener = adapter.getListener();
        if (listener != null) {
            final Slide_EditingActivity activity = ((EditingCallbackAdapter)listener).activity;
            final Slide_EditableVideoPlayer evpPreview = (Slide_EditableVideoPlayer)activity.findCachedView(R.id.evpPreview);
            // Playback stops and cached images are dropped before the switch,
            // showing the loading indicator meanwhile.
            evpPreview.stop();
            evpPreview.getImageList().clear();
            evpPreview.findViewById(R.id.llLoading).setVisibility(View.VISIBLE);
            if (Slide_RichWorker.workRequest != null) {
                // Cancel the running work by its id, then prune finished work
                final UUID uuid = Slide_RichWorker.workRequest.getId();
                WorkManager.getInstance(activity).cancelWorkById(uuid);
                WorkManager.getInstance(activity).pruneWork();
            }
            activity.clearCreatedImages();
            activity.getApp().theme = themes;
            activity.reset();
            activity.startWork();
            activity.setMusic();
            ((Slide_EditableVideoPlayer)activity.findCachedView(R.id.evpPreview)).play();
        }
        adapter.notifyDataSetChanged();
    }
}

public TransitionClickListener(final Slide_THEMES theme, final ThemeAdapter adapter) {
    this.theme = theme;
    this.adapter = adapter;
}
}
