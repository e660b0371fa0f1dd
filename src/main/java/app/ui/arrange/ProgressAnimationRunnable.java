/*
 * Moves the circular progress bar and its percent label toward a new value. The float target is
 * truncated to an int and compared with the bar's current progress. If it is not lower, an
 * ObjectAnimator animates the bar's "progress" property from the current value to the target. The
 * label is then set to the target followed by a percent sign.
 */
package app.ui.arrange;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_MakingVideoProgressActivity;

public final class ProgressAnimationRunnable implements Runnable {

    /**
     * The percent target as a float; only its truncated int value is ever used.
     */
    public final float progressTarget;

    public final Slide_MakingVideoProgressActivity activity;

    public ProgressAnimationRunnable(float progressTarget,
            Slide_MakingVideoProgressActivity activity) {
        this.progressTarget = progressTarget;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Slide_MakingVideoProgressActivity activity = this.activity;
        // The cast truncates toward zero, e.g. 42.9f becomes 42 and the label shows "42%".
        int progress = (int) this.progressTarget;
        ProgressBar circularProgress = (ProgressBar) activity.findCachedView(
                R.id.circularProgress);
        // only animate forward, never back to a lower value
        if (progress >= circularProgress.getProgress()) {
            // A target equal to the current progress still passes the check, so the animation runs
            // with equal start and end values and the label is rewritten.
            ObjectAnimator animator = ObjectAnimator.ofInt(
                    (ProgressBar) activity.findCachedView(R.id.circularProgress),
                    "progress",
                            ((ProgressBar) activity.findCachedView(R.id.circularProgress)).getProgress(),
                            progress);
            // Each step lasts 100 ms and moves at a constant rate, because of the
            // LinearInterpolator.
            animator.setDuration(100L);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.circularProgress);
            progressBar.setProgress(progress);
            ((TextView) activity.findCachedView(R.id.tvProgress)).setText(progress + "%");
        }
    }
}
