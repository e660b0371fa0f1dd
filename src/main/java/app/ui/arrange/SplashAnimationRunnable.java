/*
 * Runnable that starts the main activity's splash animation when it runs, so the call can be
 * scheduled like any Runnable.
 */
package app.ui.arrange;

import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

public final class SplashAnimationRunnable implements Runnable {
    public final Slide_MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        Slide_MainActivity mainActivity = this.activity;
        mainActivity.runSplashAnimation();
    }

    public SplashAnimationRunnable(Slide_MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
