package app.ui.arrange;

import android.content.DialogInterface;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_ArrangePhotosActivity;

import h.o.b.d_2;

/**
 * Show listener that colors both dialog buttons with R.color.press, like ButtonColorListener but
 * with the arrange activity's resources.
 */
public final class ArrangeDialogColorListener implements DialogInterface.OnShowListener {
    public final Slide_ArrangePhotosActivity activity;
    public final c.b.c.g_2 dialog;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        c.b.c.g_2 alertDialog = this.dialog;
        Slide_ArrangePhotosActivity arrangeActivity = this.activity;
        int initialValue = Slide_ArrangePhotosActivity.INITIAL_VALUE;
        d_2.e(alertDialog, "$dialog");
        d_2.e(arrangeActivity, "this$0");
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
        alertDialog.c(-2).setTextColor(arrangeActivity.getResources().getColor(R.color.press));
        alertDialog.c(-1).setTextColor(arrangeActivity.getResources().getColor(R.color.press));
    }

    public ArrangeDialogColorListener(c.b.c.g_2 alertDialog, Slide_ArrangePhotosActivity arrangeActivity) {
        this.dialog = alertDialog;
        this.activity = arrangeActivity;
    }
}
