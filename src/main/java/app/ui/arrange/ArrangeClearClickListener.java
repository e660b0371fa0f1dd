package app.ui.arrange;

import android.content.DialogInterface;

import com.valrerex.with.music.arch.async.Slide_ImagesWorker;
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker;
import com.valrerex.with.music.arch.view.activity.Slide_ArrangePhotosActivity;

import h.o.b.d_2;

import java.util.Objects;
import java.util.UUID;

/**
 * When Slide_RichWorker.workManager holds a request, this queues two runnables for it; modified,
 * dismiss and refresh happen either way.
 */
public final class ArrangeClearClickListener implements DialogInterface.OnClickListener {
    public final Slide_ArrangePhotosActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Slide_ArrangePhotosActivity arrangeActivity = this.activity;
        int initialValue = Slide_ArrangePhotosActivity.INITIAL_VALUE;
        d_2.e(arrangeActivity, "this$0");
        Slide_ImagesWorker.WorkerCompanion companion = Slide_ImagesWorker.Companion;
        d_2.e(arrangeActivity, "context");
        if (Slide_RichWorker.workManager != null) {
            c.c0.a0.m workManagerImpl = c.c0.a0.m.b(arrangeActivity);
            c.c0.x workRequest = Slide_RichWorker.workManager;
            d_2.c(workRequest);
            // Only the request's id is passed on; the field itself stays set, so a later click
            // queues work for the same id again.
            UUID uuid = workRequest.a;
            Objects.requireNonNull(workManagerImpl);
            c.c0.a0.u.a cancelRunnable = new c.c0.a0.u.a(workManagerImpl, uuid);
            ((c.c0.a0.u.v.b_2) workManagerImpl.g).a.execute(cancelRunnable);
            // Both runnables go to an executor, so they may not have run yet when refreshList is
            // called below.
            c.c0.a0.m secondWorkManagerImpl = c.c0.a0.m.b(arrangeActivity);
            Objects.requireNonNull(secondWorkManagerImpl);
            c.c0.a0.u.k_2 followUpRunnable = new c.c0.a0.u.k_2(secondWorkManagerImpl);
            ((c.c0.a0.u.v.b_2) secondWorkManagerImpl.g).a.execute(followUpRunnable);
        }
        arrangeActivity.modified = true;
        dialogInterface.dismiss();
        arrangeActivity.refreshList();
    }

    public ArrangeClearClickListener(Slide_ArrangePhotosActivity arrangeActivity) {
        this.activity = arrangeActivity;
    }
}
