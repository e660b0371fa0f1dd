/*
 * Continues the Play in-app review flow: when the request for ReviewInfo succeeds it launches the
 * review flow on the main activity with that info, otherwise it logs the failure. Both outcomes
 * are logged at debug level under the tag "test".
 */
package app.ui.arrange;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

public final class InAppReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final Slide_MainActivity activity;
    public final ReviewManager reviewManager;

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<ReviewInfo> task) {
        ReviewManager manager = this.reviewManager;
        Activity hostActivity = this.activity;
        // The ReviewInfo from a successful request is passed straight into launchReviewFlow.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Log.d("test", "myexception reviewInfo " + reviewInfo);
            Task launchTask = manager.launchReviewFlow(hostActivity, reviewInfo);
            // The launch result is ignored through IgnoreResultListener.
            launchTask.addOnCompleteListener(IgnoreResultListener.INSTANCE);
            return;
        }
        Exception exception = task.getException();
        // On failure nothing is retried; only the exception message is logged.
        Log.d("test", "myexception reviewError " + exception.getMessage());
    }

    public InAppReviewCompleteListener(ReviewManager reviewManager, Slide_MainActivity mainActivity) {
        this.reviewManager = reviewManager;
        this.activity = mainActivity;
    }
}
