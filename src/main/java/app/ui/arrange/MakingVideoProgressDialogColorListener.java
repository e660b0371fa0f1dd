/*
 * Colors the negative and positive buttons of the progress screen's AlertDialog with
 * R.color.press. This runs in onShow because getButton only returns the buttons once the dialog
 * has been created or shown.
 */
package app.ui.arrange;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_MakingVideoProgressActivity;

public final class MakingVideoProgressDialogColorListener implements DialogInterface.OnShowListener {

    /**
     * The dialog this listener is attached to; its buttons are read from here rather than from the
     * onShow argument.
     */
    public final AlertDialog dialog;

    public final Slide_MakingVideoProgressActivity activity;

    public MakingVideoProgressDialogColorListener(AlertDialog dialog,
            Slide_MakingVideoProgressActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        AppCompatActivity activity = this.activity;
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.press));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.press));
    }
}
