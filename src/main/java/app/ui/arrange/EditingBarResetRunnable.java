package app.ui.arrange;

import android.widget.HorizontalScrollView;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;

/**
 * Last step of the editing-bar hint: scrolls the bar back to 0.
 */
public final class EditingBarResetRunnable implements Runnable {

    public final Slide_EditingActivity activity;

    public EditingBarResetRunnable(Slide_EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HorizontalScrollView hsvEditingBar = (HorizontalScrollView) this.activity.findCachedView(
                R.id.hsvEditingBar);
        // Unlike the forward scroll, the end action is left out too, so it falls back to its
        // default.
        this.activity.animateScrollX(
                hsvEditingBar,
                0);
    }
}
