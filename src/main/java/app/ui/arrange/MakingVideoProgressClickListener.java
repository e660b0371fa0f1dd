/*
 * On click, fetches the progress activity's AdManager and calls showInterstitial on it. The
 * listener itself does nothing else and performs no navigation.
 */
package app.ui.arrange;

import android.view.View;

import ads.AdManager;
import com.valrerex.with.music.arch.view.activity.Slide_MakingVideoProgressActivity;

public final class MakingVideoProgressClickListener implements View.OnClickListener {

    public final Slide_MakingVideoProgressActivity activity;

    public MakingVideoProgressClickListener(Slide_MakingVideoProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdManager adManager = this.activity.getAdController();
        adManager.showInterstitial();
    }
}
