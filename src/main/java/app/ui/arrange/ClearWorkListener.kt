package app.ui.arrange

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import androidx.work.WorkManager

import com.valrerex.with.music.arch.async.utils.Slide_RichWorker
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity

/**
 * Cancels the pending background work, clears the video images and the progress notification.
 *
 * @param activity instance of current activity
 */
class ClearWorkListener(val activity: Slide_EditingActivity) : DialogInterface.OnClickListener {
    /**
     * Called when a button in the dialog is clicked.
     */
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        // check if work is enqueued

        Slide_RichWorker.workRequest?.let {
            // cancel the work by its id
            // Work is touched only when Slide_RichWorker.workRequest is non-null. The image and
            // notification clearing below runs in either case.
            WorkManager.getInstance(activity).cancelWorkById(it.id)
            WorkManager.getInstance(activity).pruneWork()
        }

        // clear video images
        activity.app.videoImages.clear()

        // clear notification
        val manager =
            activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancel removes only a notification posted with this same id, so 1001 must match the id
        // used when posting it.
        manager.cancel(1001)
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
