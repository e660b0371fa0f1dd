/*
 * Opens the album of saved videos from the main screen, first loading the video list into the main
 * activity so it is stored whichever branch runs.
 */
package app.ui.arrange;

import android.content.ContentResolver;
import android.content.Intent;

import ads.AdManager;

import com.valrerex.with.music.arch.view.activity.Slide_AlbumActivity;
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

public final class OpenAlbumRunnable implements Runnable {
    public final Slide_MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        Slide_MainActivity mainActivity = this.activity;
        ContentResolver contentResolver = mainActivity.getContentResolver();
        // If videos exist, ads are enabled and a splash ad is present, the interstitial is shown
        // instead of starting the album; with no videos the album opens directly.
        if (!(mainActivity.videos = Slide_AlbumActivity.VideoLoader.INSTANCE.loadVideos(contentResolver)).isEmpty() && AdManager.adsEnabled) {
            AdManager adManager = mainActivity.splashAd;
            if (adManager != null) {
                adManager.showInterstitial();
                return;
            }
        }
        mainActivity.startActivity(new Intent(mainActivity, Slide_AlbumActivity.class));
    }

    public OpenAlbumRunnable(Slide_MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
