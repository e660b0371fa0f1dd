/*
 * When run, waits 500 ms on a new Handler bound to the calling thread's Looper, then runs
 * EditingBarResetRunnable, which animates the editing bar back to zero.
 */
package app.ui.arrange;

import android.os.Handler;

import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;

public final class DelayedEditingBarResetRunnable implements Runnable {

    public final Slide_EditingActivity activity;

    public DelayedEditingBarResetRunnable(Slide_EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new Handler().postDelayed(
                new EditingBarResetRunnable(this.activity), 500L);
    }
}
