package app.ui.arrange;

import android.content.DialogInterface;

import com.valrerex.with.music.arch.view.activity.Slide_ArrangePhotosActivity;

public final class ArrangeResetClickListener implements DialogInterface.OnClickListener {
    public final Slide_ArrangePhotosActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Slide_ArrangePhotosActivity arrangeActivity = this.activity;
        dialogInterface.dismiss();
        arrangeActivity.edited = false;
        // clear runs before addAll so the restore does not append duplicates; mediaList must not
        // be the same list as originalMedia.
        arrangeActivity.adapter.getMediaList().clear();
        arrangeActivity.adapter.getMediaList().addAll(arrangeActivity.originalMedia);
        // Refresh runs after the list is rebuilt, so it shows the restored order.
        arrangeActivity.adapter.notifyDataSetChanged();
    }

    public ArrangeResetClickListener(Slide_ArrangePhotosActivity arrangeActivity) {
        this.activity = arrangeActivity;
    }
}
