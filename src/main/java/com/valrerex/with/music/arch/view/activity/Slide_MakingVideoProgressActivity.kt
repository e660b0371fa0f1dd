/*
 * Shows the waiting screen while a video is built: a coroutine moves a progress indicator in
 * random steps toward 85% until cancelled, and pulsing arrow and shimmer animations run alongside.
 * The screen registers itself as the application's videoCallback while resumed, and onSelected
 * receives the finished file path and posts the success runnable on the UI thread. The ad
 * manager's dismiss callback then opens Slide_LastActivity with that path and closes this screen.
 * Pressing back shows a Yes/No confirmation dialog, and the Cancel button goes through the same
 * back path.
 */
package com.valrerex.with.music.arch.view.activity

import ads.AdManager
import ads.callback.DismissCallback
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.media.audio.SelectionCallback
import app.ui.arrange.BackPressedClickListener
import app.ui.arrange.DismissDialogClickListener
import app.ui.arrange.MakingVideoProgressClickListener
import app.ui.arrange.MakingVideoProgressDialogColorListener
import app.ui.arrange.ProgressAnimationRunnable
import app.ui.arrange.ProgressExitClickListener
import app.ui.arrange.ProgressSuccessRunnable
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.Slide_CreateVideoService
import com.valrerex.with.music.arch.async.Slide_ImagesWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Random

class Slide_MakingVideoProgressActivity :
    AppCompatActivity(), SelectionCallback {
    /**
     * Checked by the progress coroutine after each delay; once it is true, the loop stops sending
     * updates.
     */
    var cancelled = false
    var videoPath: String? = null
    var adController: AdManager? = null
    @JvmField var application: Slide_Application? = null
    private val viewCache = LinkedHashMap<Int, View>()
    companion object {
        const val ZERO = 0
    }
    /**
     * Same caching lookup as on the home screen: only non-null views are stored.
     */
    fun findCachedView(id: Int): View?  { return viewCache.get(id)?:delegate.findViewById<View>(id)?.also {viewCache.put(id, it) } }
    override fun onBackPressed() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.cancel_dialog_title)
            .setMessage(R.string.cancel_dialog_body)
            .setNegativeButton("No", DismissDialogClickListener.INSTANCE)
            .setPositiveButton("Yes", ProgressExitClickListener(this))
            .create()
        dialog.setOnShowListener( MakingVideoProgressDialogColorListener(dialog, this))
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.slide_activity_progress)



        // The coroutine runs on the IO dispatcher and is not tied to the activity lifecycle, so
        // only the cancelled flag and the loop's end stop it.
        CoroutineScope(Dispatchers.IO).launch {
            // Steps run from 5 to 85 in steps of 5, giving 17 updates, about 3.4 s at 200 ms each
            // or 1.7 s at 100 ms.
            for (progress in 5 until 90 step 5) {
                delay (if (Slide_ImagesWorker.createVideo) 200L else 100L)
                if (cancelled) break
                // random value within the last 5% step
                if (findCachedView(R.id.circularProgress) != null)
                    // Sends a random value from the five numbers below the current step; for
                    // progress 20, nextInt(5) + 15 gives a value from 15 to 19.
                    runOnUiThread( ProgressAnimationRunnable((Random().nextInt(progress - (progress-5)) + (progress-5)).toFloat(), this@Slide_MakingVideoProgressActivity))
            }
        }

        Slide_CreateVideoService.stopRequested = false
        // Keeps the screen on while this screen is in the foreground during the build.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        application = Slide_Application.instance
        adController = AdManager(
            this,
            object : DismissCallback {
                override fun onDismissed() {
                    val i = Intent(this@Slide_MakingVideoProgressActivity, Slide_LastActivity::class.java)
                    // NEW_TASK together with CLEAR_TOP starts the result screen and clears any
                    // copies above it; finish then removes this screen.
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    i.putExtra(
                        Intent.EXTRA_TEXT,
                        videoPath
                    )
                    startActivity(i)
                    this@Slide_MakingVideoProgressActivity.finish()
                }
            },
            true
        )
        (findCachedView(R.id.btnCancel) as Button).setOnClickListener( BackPressedClickListener(this))
        (findCachedView(R.id.btnGo) as ShimmerFrameLayout).setOnClickListener(MakingVideoProgressClickListener(this))
        (findCachedView(R.id.btnGo) as ShimmerFrameLayout).startShimmer()


        val imageView = findViewById<ImageView>(R.id.ivArrow)
        // Both axes animate toward 0.8 over 800 ms and repeat without end, which makes the arrow
        // pulse.
        ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.8f)
            .setDuration(800)
            .apply {
                repeatCount = Animation.INFINITE
                start()
            }


        ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.8f)
            .setDuration(800)
            .apply {
                repeatCount = Animation.INFINITE
                start()
            }

    }
    override fun onResume() {
        super.onResume()
        // Registers this activity to receive the result only while it is in the foreground; onStop
        // removes it.
        application!!.videoCallback = this
    }


    override fun onStop() {
        super.onStop()
        application!!.videoCallback = null
        // If the service is still running when the screen stops, it finishes; the home screen
        // sends the user back here while the service runs.
        if (Slide_Application.isServiceRunning(this, Slide_CreateVideoService::class.java))
            finish()
    }

    override fun onSelected(videoPath: String) {
        this.videoPath = videoPath
        // Stores the path for the dismiss callback, then posts the success step to the UI thread,
        // so a callback from any thread is handled.
        runOnUiThread( ProgressSuccessRunnable(this))
    }


}
