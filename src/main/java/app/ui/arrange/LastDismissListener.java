/*
 * When a dialog on the last screen closes by any means, such as a button, cancel or a dismiss
 * call, sets the activity's pending album navigation flag to true.
 */
package app.ui.arrange;

import android.content.DialogInterface;

import com.valrerex.with.music.arch.view.activity.Slide_LastActivity;

public final class LastDismissListener implements DialogInterface.OnDismissListener {

    public final Slide_LastActivity activity;

    public LastDismissListener(Slide_LastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.setPendingAlbumNav(true);
    }
}
