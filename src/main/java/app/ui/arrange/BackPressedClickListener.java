/*
 * Routes a click on the view it is attached to into the progress activity's onBackPressed, so the
 * button takes the same path as the system back key.
 */
package app.ui.arrange;

import android.view.View;

import com.valrerex.with.music.arch.view.activity.Slide_MakingVideoProgressActivity;

public final class BackPressedClickListener implements View.OnClickListener {

    public final Slide_MakingVideoProgressActivity activity;

    public BackPressedClickListener(Slide_MakingVideoProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
