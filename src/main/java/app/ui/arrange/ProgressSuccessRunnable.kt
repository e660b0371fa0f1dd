/*
 * Updates the video-making screen once the video has been made. It sets the activity's cancelled
 * flag, swaps the cancel button for the go button, and shows the success message. It then animates
 * the circular progress to 100, sets the label to "100%" and hides the indeterminate spinner.
 */
package app.ui.arrange

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.facebook.shimmer.ShimmerFrameLayout
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.view.activity.Slide_MakingVideoProgressActivity

/**
 * Handle on complete (success) event
 */
class ProgressSuccessRunnable(val activity: Slide_MakingVideoProgressActivity) : Runnable {
    /** Update ui on create video success
     */
    override fun run() {
        // This flag is set to true on success as well; none of the UI updates below depend on it.
        activity.cancelled = true

        // show button go
        val btnGo =
            activity.findCachedView(R.id.btnGo) as ShimmerFrameLayout
        btnGo.visibility = View.VISIBLE

        // set button cancel invisible
        val btnCancel = activity.findCachedView(R.id.btnCancel) as Button
        btnCancel.visibility = View.INVISIBLE

        // show success message
        val tvMessage = activity.findViewById<TextView>(R.id.tvMessage)
        tvMessage.setText(R.string.making_video_success_message)

        // update circular progress bar
        val circularProgressBar =
            activity.findCachedView(R.id.circularProgress) as ProgressBar
        // Animates the progress from its current value to 100, for example from 72 to 100.
        val progressAnim = ObjectAnimator.ofInt(
            circularProgressBar,
            "progress",
            circularProgressBar.progress,
            100
        )
        // The animation lasts 100 ms and runs at a constant rate because of the linear
        // interpolator.
        progressAnim.setDuration(100)
        progressAnim.interpolator = LinearInterpolator()
        progressAnim.start()

        // update percent
        circularProgressBar.progress = 100
        val tvProgress = activity.findCachedView(R.id.tvProgress) as TextView
        // The label is fixed at "100%" rather than computed from the progress bar.
        tvProgress.text = "100%"

        // hide indeterminate progress loading
        val indeterminateProgressBar =
            activity.findCachedView(R.id.indeterminateCircularProgress) as ProgressBar
        // GONE also frees the spinner's layout space, unlike the INVISIBLE used for the cancel
        // button.
        indeterminateProgressBar.visibility = View.GONE
    }
}
