/*
 * Sends a click on the last screen's back control into the activity's onBackPressed, the same path
 * as the system back key.
 */
package app.ui.arrange;

import android.view.View;

import com.valrerex.with.music.arch.view.activity.Slide_LastActivity;

public final class LastBackClickListener implements View.OnClickListener {

    public final Slide_LastActivity activity;

    public LastBackClickListener(Slide_LastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
