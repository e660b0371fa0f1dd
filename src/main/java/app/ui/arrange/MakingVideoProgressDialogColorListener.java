package app.ui.arrange;

import android.content.DialogInterface;

import c.b.c.g_2;
import c.b.c.h_2;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_MakingVideoProgressActivity;

/**
 * Recolors both dialog buttons each time the dialog appears.
 */
public final class MakingVideoProgressDialogColorListener implements DialogInterface.OnShowListener {

    public final g_2 dialog;

    public final Slide_MakingVideoProgressActivity activity;

    public MakingVideoProgressDialogColorListener(g_2 dialog,
            Slide_MakingVideoProgressActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        g_2 dialog = this.dialog;
        h_2 activity = this.activity;
        int i = Slide_MakingVideoProgressActivity.ZERO;
        // -2 and -1 are the platform's BUTTON_NEGATIVE and BUTTON_POSITIVE values. Both get the
        // press color.
        dialog.c(-2).setTextColor(activity.getResources().getColor(R.color.press));
        dialog.c(-1).setTextColor(activity.getResources().getColor(R.color.press));
    }
}
