package app.ui.arrange;

import ads.AdManager;

import com.valrerex.with.music.Slide_Application;
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

import h.o.b.d_2;

/**
 * Unlike OpenAlbumRunnable, there is no media check: with ads enabled and a splashAd present, the
 * interstitial shows instead of openSelectPhotos.
 */
public final class MainNavigateRunnable implements Runnable {
    public final Slide_MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        Slide_MainActivity mainActivity = this.activity;
        int initialValue = Slide_MainActivity.INITIAL_VALUE;
        d_2.e(mainActivity, "this$0");
        if (Slide_Application.adsEnabled) {
            AdManager adManager = mainActivity.splashAd;
            if (adManager != null) {
                d_2.c(adManager);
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
