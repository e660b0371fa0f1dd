/*
 * Animates the editing bar horizontally to the width of its inner container.
 * DelayedEditingBarResetRunnable is passed as the end action, so another 500 ms pause comes before
 * the bar scrolls back to zero.
 */
package app.ui.arrange;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;

public final class EditingBarScrollRunnable implements Runnable {

    public final Slide_EditingActivity activity;

    public EditingBarScrollRunnable(Slide_EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HorizontalScrollView hsvEditingBar = (HorizontalScrollView) this.activity.findCachedView(
                R.id.hsvEditingBar);
        // The container's current width is the target scroll X; before layout, getWidth returns 0,
        // giving a target of 0.
        LinearLayout llEditingContainer = (LinearLayout) this.activity.findCachedView(
                R.id.llEditingContainer);
        // the duration is left out, so it falls back to its default
        this.activity.animateScrollX(
                hsvEditingBar,
                llEditingContainer.getWidth(),
                new DelayedEditingBarResetRunnable(this.activity));
    }
}
