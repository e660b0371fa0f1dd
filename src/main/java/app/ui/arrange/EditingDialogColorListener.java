/*
 * Recolors the dialog's buttons in onShow because AlertDialog.getButton only returns the button
 * views once the dialog has been created or shown. If this ran right after the dialog was built,
 * the buttons would not yet exist.
 */
package app.ui.arrange;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;

/**
 * When the dialog appears, gives the negative and positive buttons the press color.
 */
public final class EditingDialogColorListener implements DialogInterface.OnShowListener {

    /**
     * The same dialog this listener is registered on; onShow reads the buttons from this field,
     * not from the DialogInterface argument.
     */
    public final AlertDialog dialog;

    public final Slide_EditingActivity activity;

    public EditingDialogColorListener(AlertDialog dialog,
            Slide_EditingActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        // The activity is used only for its Resources, which supply the press color for both
        // buttons.
        AppCompatActivity activity = this.activity;
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.press));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.press));
    }
}
