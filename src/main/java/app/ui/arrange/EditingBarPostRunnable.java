/*
 * Starts the editing bar animation chain by posting to the bar view: delayed scroll, then the
 * forward scroll to the container's width, then a delayed reset, then the scroll back to zero.
 */
package app.ui.arrange;

import android.widget.HorizontalScrollView;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;

public final class EditingBarPostRunnable implements Runnable {

    public final Slide_EditingActivity activity;

    public EditingBarPostRunnable(Slide_EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((HorizontalScrollView) this.activity.findCachedView(R.id.hsvEditingBar)).post(
                new EditingBarDelayedScrollRunnable(this.activity));
    }
}
