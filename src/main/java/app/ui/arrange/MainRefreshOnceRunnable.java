/*
 * Runnable that asks the main activity to request storage permissions when it runs; it holds no
 * state besides that activity.
 */
package app.ui.arrange;

import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

public final class MainRefreshOnceRunnable implements Runnable {
    public final Slide_MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        Slide_MainActivity mainActivity = this.activity;
        mainActivity.requestStoragePermissions();
    }

    public MainRefreshOnceRunnable(Slide_MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
