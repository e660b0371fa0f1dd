/*
 * Recolors the negative and positive buttons of an arrange-screen AlertDialog with the press color
 * once the dialog is shown. It must be an OnShowListener because the buttons exist only after
 * showing, and getButton returns null before then.
 */
package app.ui.arrange;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_ArrangePhotosActivity;

public final class ArrangeDialogColorListener implements DialogInterface.OnShowListener {
    public final Slide_ArrangePhotosActivity activity;
    public final AlertDialog dialog;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        Slide_ArrangePhotosActivity arrangeActivity = this.activity;
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(arrangeActivity.getResources().getColor(R.color.press));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(arrangeActivity.getResources().getColor(R.color.press));
    }

    /**
     * The constructor takes the dialog first and the activity second, the reverse of the field
     * order.
     */
    public ArrangeDialogColorListener(AlertDialog alertDialog, Slide_ArrangePhotosActivity arrangeActivity) {
        this.dialog = alertDialog;
        this.activity = arrangeActivity;
    }
}
