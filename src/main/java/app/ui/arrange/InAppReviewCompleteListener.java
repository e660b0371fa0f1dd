package app.ui.arrange;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

import h.o.b.d_2;

/**
 * Handles the review-info request: on success it starts the review flow, and on failure it logs
 * the message under the tag "test".
 */
public final class InAppReviewCompleteListener implements OnCompleteListener {
    public final Slide_MainActivity activity;
    public final d.e.b.d.a.a.h_2 reviewManager;

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        d.e.b.d.a.a.h_2 manager = this.reviewManager;
        Activity hostActivity = this.activity;
        int initialValue = Slide_MainActivity.INITIAL_VALUE;
        d_2.e(manager, "$rwmanager");
        d_2.e(hostActivity, "this$0");
        d_2.e(task, "task");
        if (task.p()) {
            d.e.b.d.a.a.b_2 reviewInfo = (d.e.b.d.a.a.b_2) task.getResult();
            Log.d("test", d_2.i("myexception reviewInfo ", reviewInfo));
            Task launchTask;
            // This branch starts no activity.
            if (reviewInfo.c()) {
                launchTask = Tasks.e(null);
            } else {
                // Opens the review flow through the Play Core wrapper activity
                Intent intent = new Intent(hostActivity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.b());
                // Every extra must be in place before startActivity below hands the intent over.
                intent.putExtra("window_flags", hostActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource source = new TaskCompletionSource<>();
                Handler handler = manager.b;
                // The receiver is built on the manager's handler together with source, the same
                // source launchTask is taken from.
                intent.putExtra("result_receiver", new d.e.b.d.a.a.g_2(handler, source));
                hostActivity.startActivity(intent);
                launchTask = source.a;
            }
            d_2.d(launchTask, "rwmanager.launchReviewFlow(this, reviewInfo)");
            // In both branches the launch result is ignored through IgnoreResultListener.
            launchTask.addOnCompleteListener(IgnoreResultListener.INSTANCE);
            return;
        }
        Exception exception = task.getException();
        d_2.c(exception);
        Log.d("test", d_2.i("myexception reviewError ", exception.getMessage()));
    }

    public InAppReviewCompleteListener(d.e.b.d.a.a.h_2 reviewManager, Slide_MainActivity mainActivity) {
        this.reviewManager = reviewManager;
        this.activity = mainActivity;
    }
}
