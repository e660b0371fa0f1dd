/*
 * Runs the main activity's storage permission request, the same call MainRefreshOnceRunnable
 * makes, with no state besides the activity.
 */
package app.ui.arrange;

import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

public final class MainRefreshRunnable implements Runnable {
    public final Slide_MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        Slide_MainActivity mainActivity = this.activity;
        mainActivity.requestStoragePermissions();
    }

    public MainRefreshRunnable(Slide_MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
