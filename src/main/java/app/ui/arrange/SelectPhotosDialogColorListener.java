/*
 * Recolors the dialog's buttons in onShow because getButton only returns the buttons once the
 * dialog has been created or shown. The color is read from the activity's Resources through the
 * older getColor overload, which takes no theme.
 */
package app.ui.arrange;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_SelectPhotosActivity;

/**
 * When the dialog appears, colors its negative and positive buttons with the press
 * color.
 */
public final class SelectPhotosDialogColorListener implements DialogInterface.OnShowListener {

    /**
     * The dialog this listener is registered on; the buttons come from this field, not from the
     * DialogInterface passed to onShow.
     */
    public final AlertDialog dialog;

    public final Slide_SelectPhotosActivity activity;

    public SelectPhotosDialogColorListener(AlertDialog dialog,
            Slide_SelectPhotosActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        AppCompatActivity activity = this.activity;
        // The negative button is colored first, then the positive one; both use the same
        // R.color.press value.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.press));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.press));
    }
}
