package app.ui.arrange;

import android.content.DialogInterface;

import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.valrerex.with.music.arch.async.utils.Slide_RichWorker;
import com.valrerex.with.music.arch.view.activity.Slide_ArrangePhotosActivity;

import java.util.UUID;

/**
 * When Slide_RichWorker.workRequest holds a request, this cancels it and prunes finished work;
 * modified, dismiss and refresh happen either way.
 */
public final class ArrangeClearClickListener implements DialogInterface.OnClickListener {
    public final Slide_ArrangePhotosActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Slide_ArrangePhotosActivity arrangeActivity = this.activity;
        if (Slide_RichWorker.workRequest != null) {
            WorkRequest workRequest = Slide_RichWorker.workRequest;
            // Only the request's id is passed on; the field itself stays set, so a later click
            // queues work for the same id again.
            UUID uuid = workRequest.getId();
            WorkManager.getInstance(arrangeActivity).cancelWorkById(uuid);
            // Both operations run on WorkManager's executor, so they may not have run yet when the
            // list is refreshed below.
            WorkManager.getInstance(arrangeActivity).pruneWork();
        }
        arrangeActivity.edited = true;
        dialogInterface.dismiss();
        arrangeActivity.adapter.notifyDataSetChanged();
    }

    public ArrangeClearClickListener(Slide_ArrangePhotosActivity arrangeActivity) {
        this.activity = arrangeActivity;
    }
}
