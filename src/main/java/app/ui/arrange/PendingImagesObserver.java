package app.ui.arrange;

import c.p.p;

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
public final class PendingImagesObserver implements p {

    public final Slide_EditingActivity activity;

    public PendingImagesObserver(Slide_EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        int i = Slide_EditingActivity.requestCode;
        Collection pendingVideoImages = this.activity.getSlideApplication().pendingVideoImages;
        if (!pendingVideoImages.isEmpty()) {
            List imageList = ((Slide_EditableVideoPlayer) this.activity.findCachedView(R.id.evpPreview)).getImageList();
            ArrayList<String> arrayList = this.activity.getSlideApplication().pendingVideoImages;
            imageList.addAll(arrayList);
            this.activity.getSlideApplication().videoImages.addAll(this.activity.getSlideApplication().pendingVideoImages);
            // Clear only after both copies are made, or the images are lost. Clearing also stops a
            // later call from adding them twice.
            this.activity.getSlideApplication().pendingVideoImages.clear();
        }
    }
}
