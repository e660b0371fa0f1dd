/*
 * Moves on from the main screen: when ads are enabled and a splash ad exists it shows the
 * interstitial and returns without opening photo selection; otherwise it calls openSelectPhotos
 * directly.
 */
package app.ui.arrange;

import ads.AdManager;

import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

public final class MainNavigateRunnable implements Runnable {
    public final Slide_MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        Slide_MainActivity mainActivity = this.activity;
        if (AdManager.adsEnabled) {
            AdManager adManager = mainActivity.splashAd;
            if (adManager != null) {
                adManager.showInterstitial();
                return;
            }
        }
        mainActivity.openSelectPhotos();
    }

    public MainNavigateRunnable(Slide_MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
