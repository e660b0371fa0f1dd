/*
 * When run, schedules EditingBarScrollRunnable 500 ms later on a Handler for the calling thread's
 * Looper, so the editing bar's forward scroll starts after a pause.
 */
package app.ui.arrange;

import android.os.Handler;

import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;

public final class EditingBarDelayedScrollRunnable implements Runnable {

    public final Slide_EditingActivity activity;

    public EditingBarDelayedScrollRunnable(Slide_EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new Handler().postDelayed(
                new EditingBarScrollRunnable(this.activity), 500L);
    }
}
