/*
 * A dialog button listener that only dismisses the dialog; it holds no fields, so the single
 * INSTANCE can be shared by any dialog.
 */
package app.ui.arrange;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
