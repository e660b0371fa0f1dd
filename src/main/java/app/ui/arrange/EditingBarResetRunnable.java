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
        int i = Slide_EditingActivity.requestCode;
        HorizontalScrollView hsvEditingBar = (HorizontalScrollView) this.activity.findCachedView(
                R.id.hsvEditingBar);
        // Mask 12 adds the 4 bit to the 8 used for the forward scroll, so one more argument falls
        // back to its default.
        Slide_EditingActivity.scrollEditingBar(this.activity,
                hsvEditingBar,
                0,
                null, 0L, 12);
    }
}
