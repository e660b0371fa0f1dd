package app.ui.arrange;

import androidx.lifecycle.Observer;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Moves pending images into the preview player and into the application's videoImages whenever the
 * observed value changes. The value itself is ignored.
 */
public final class PendingImagesObserver implements Observer<Object> {

    public final Slide_EditingActivity activity;

    public PendingImagesObserver(Slide_EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Collection pendingVideoImages = this.activity.getApp().pendingVideoImages;
        // The worker adds to the same list from its thread, so the copy and the clear hold its
        // lock.
        synchronized (pendingVideoImages) {
            if (!pendingVideoImages.isEmpty()) {
                // The player's imageList is the application's videoImages, so one copy fills both.
                List imageList = ((Slide_EditableVideoPlayer) this.activity.findCachedView(R.id.evpPreview)).getImageList();
                ArrayList<String> arrayList = this.activity.getApp().pendingVideoImages;
                imageList.addAll(arrayList);
                // Clear only after the copy is made, or the images are lost. Clearing also stops a
                // later call from adding them twice.
                this.activity.getApp().pendingVideoImages.clear();
            }
        }
    }
}
