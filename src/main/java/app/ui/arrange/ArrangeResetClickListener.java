package app.ui.arrange;

import android.content.DialogInterface;

import com.valrerex.with.music.arch.view.activity.Slide_ArrangePhotosActivity;

import h.o.b.d_2;

public final class ArrangeResetClickListener implements DialogInterface.OnClickListener {
    public final Slide_ArrangePhotosActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Slide_ArrangePhotosActivity arrangeActivity = this.activity;
        int initialValue = Slide_ArrangePhotosActivity.INITIAL_VALUE;
        d_2.e(arrangeActivity, "this$0");
        dialogInterface.dismiss();
        arrangeActivity.modified = false;
        // clear runs before addAll so the restore does not append duplicates; items must not be
        // the same list as originalItems.
        arrangeActivity.adapter.items.clear();
        arrangeActivity.adapter.items.addAll(arrangeActivity.originalItems);
        // Refresh runs after the list is rebuilt, so it shows the restored order.
        arrangeActivity.refreshList();
    }

    public ArrangeResetClickListener(Slide_ArrangePhotosActivity arrangeActivity) {
        this.activity = arrangeActivity;
    }
}
