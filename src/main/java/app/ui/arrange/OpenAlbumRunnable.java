package app.ui.arrange;

import android.content.ContentResolver;
import android.content.Intent;

import ads.AdManager;

import com.valrerex.with.music.Slide_Application;
import com.valrerex.with.music.arch.view.activity.Slide_AlbumActivity;
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

import h.o.b.d_2;

/**
 * Reloads media into the activity, then either shows the splash interstitial or starts the album
 * screen.
 */
public final class OpenAlbumRunnable implements Runnable {
    public final Slide_MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        Slide_MainActivity mainActivity = this.activity;
        int initialValue = Slide_MainActivity.INITIAL_VALUE;
        d_2.e(mainActivity, "this$0");
        ContentResolver contentResolver = mainActivity.getContentResolver();
        d_2.d(contentResolver, "contentResolver");
        // The assignment runs every time, so videos is refreshed even when an ad is shown.
        if (!(mainActivity.videos = Slide_AlbumActivity.Companion.loadMedia(contentResolver)).isEmpty() && Slide_Application.adsEnabled) {
            AdManager adManager = mainActivity.splashAd;
            if (adManager != null) {
                d_2.c(adManager);
                adManager.showInterstitial();
                return;
            }
        }
        // Reached when there is no media, ads are off, or splashAd is null.
        mainActivity.startActivity(new Intent(mainActivity, Slide_AlbumActivity.class));
    }

    public OpenAlbumRunnable(Slide_MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
