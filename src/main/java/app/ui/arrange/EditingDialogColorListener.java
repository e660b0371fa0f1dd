package app.ui.arrange;

import android.content.DialogInterface;

import c.b.c.g_2;
import c.b.c.h_2;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;

/**
 * When the dialog appears, gives the negative (-2) and positive (-1) buttons the press color.
 */
public final class EditingDialogColorListener implements DialogInterface.OnShowListener {

    public final g_2 dialog;

    public final Slide_EditingActivity activity;

    public EditingDialogColorListener(g_2 dialog,
            Slide_EditingActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        g_2 dialog = this.dialog;
        h_2 activity = this.activity;
        int i = Slide_EditingActivity.requestCode;
        dialog.c(-2).setTextColor(activity.getResources().getColor(R.color.press));
        dialog.c(-1).setTextColor(activity.getResources().getColor(R.color.press));
    }
}
