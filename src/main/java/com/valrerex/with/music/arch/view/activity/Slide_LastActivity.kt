/*
 * Plays the exported video on the final screen and offers share buttons that send it to other
 * apps. onCreate reads the video path from the launching intent, wires the video view, seek bar
 * and share icons to this activity, and optionally loads a native ad. A main-thread Handler runs
 * progressUpdater every 100 ms while the video plays, copying the playback position into the seek
 * bar and time labels. The video view's onPlay and onVideoPause callbacks start and stop that
 * loop, and seek-bar drags pause it. Back press shows a rating dialog, then clears the stack down
 * to Slide_AlbumActivity, either at once or later through pendingAlbumNav and onPostResume.
 */
package com.valrerex.with.music.arch.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.view.Slide_MyVideoView

import ads.AdManager
import ads.BannerLoadListener
import ads.NativeTemplateLoadListener
import ads.callback.AdCallback
import ads.template.TemplateView

import album.media.AppRater
import app.album.filter.AppsViewModel
import app.ui.dialog.RateDialog
import app.ui.arrange.HideShimmerRunnable
import app.ui.arrange.LastActivityMoreAppsObserver
import app.ui.arrange.LastBackClickListener
import app.ui.arrange.LastDismissListener
import app.ui.arrange.MediaCompletionListener
import app.ui.arrange.MediaPreparedListener
import app.media.audio.ImageFileUtils

import java.io.File
import java.util.LinkedHashMap

/**
 * Final export screen with video playback and share-to-app actions.
 */
class Slide_LastActivity : AppCompatActivity(), Slide_MyVideoView.PlayPauseListener, View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    /**
     * Last playback position in milliseconds, read from the video view on each tick or taken from
     * the seek bar after a drag.
     */
    var position = 0
    /**
     * Memoises view lookups by id so the 100 ms updater does not search the hierarchy on every
     * tick.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Returns the cached view for id, or looks it up through the AppCompat delegate on first use.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = delegate.findViewById<View>(id)
            // Only found views are stored, so an id that is absent is looked up again on every
            // call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
    /**
     * Video being shown and shared, built in onCreate from the intent's EXTRA_TEXT path.
     */
    var videoFile: File? = null

    companion object {
        const val defaultValue = 0
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread, where touching
     * the views is allowed.
     */
    val handler = Handler()
    /**
     * progressUpdater reschedules itself only while this is false.
     */
    var paused = false
    /**
     * Grows by 100 on each updater tick, so it counts ticks times 100 rather than measured time.
     */
    var elapsedMillis: Long = 0

    /**
     * Sends the video at filePath as video/mp4 with a share text built from this app's package
     * name, and shows notFoundMessage if the send cannot start.
     */
    fun shareToApp(packageName: String, notFoundMessage: String, filePath: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            val file = File(filePath)
            intent.type = "video/mp4"
            intent.putExtra(
                Intent.EXTRA_TEXT, String.format(getString(R.string.share_app_body), this.packageName)
            )
            intent.putExtra(Intent.EXTRA_STREAM, AppRater.getFileUri(this, file))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Restricting the intent to one package makes startActivity throw when that app is not
            // installed, which leads to the catch below.
            intent.setPackage(packageName)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, notFoundMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Removing first keeps at most one updater pending, so repeated play events do not stack loops
     * that tick faster than 100 ms.
     */
    fun startProgressUpdates() {
        try {
            handler.removeCallbacks(progressUpdater)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        handler.postDelayed(progressUpdater, 100)
    }

    /**
     * Each tick reads the position and duration, writes both labels and moves the seek bar, then
     * posts itself again 100 ms later; at 12,345 ms the bar's progress becomes 12345.
     */
    val progressUpdater = object : Runnable {
        override fun run() {
            if (!paused) {
                position = (findViewCached(R.id.videoView) as Slide_MyVideoView).currentPosition
                elapsedMillis += 100
                (findViewCached(R.id.tvDurationCurrent) as TextView).text =
                    ImageFileUtils.formatDuration((findViewCached(R.id.videoView) as Slide_MyVideoView).currentPosition)
                (findViewCached(R.id.tvDurationTotal) as TextView).text =
                    ImageFileUtils.formatDuration((findViewCached(R.id.videoView) as Slide_MyVideoView).duration)
                val seekBar = findViewCached(R.id.sbVideo) as SeekBar
                seekBar.progress = position
                // Posting again from inside run keeps the loop alive; it ends when paused is true
                // or when the callbacks are removed.
                handler.postDelayed(this, 100)
            }
        }
    }
    /**
     * Set by the rating dialog when goodRating is true, so that onPostResume performs the
     * navigation to the album screen.
     */
    var pendingAlbumNav = false

    /**
     * Replaces the default back action with a rating dialog; leaving the screen happens only
     * through the dialog's thankAndDismiss.
     */
    override fun onBackPressed() {
        val ratingDialog = object : RateDialog(this, this) {
            override fun thankAndDismiss() {
                super.thankAndDismiss()
                // When goodRating is set, navigation is deferred to onPostResume through
                // pendingAlbumNav.
                if (!goodRating) {
                    this@Slide_LastActivity.finish()
                    val intent = Intent(this@Slide_LastActivity, Slide_AlbumActivity::class.java)
                    // CLEAR_TOP reuses an existing album activity in the back stack and drops the
                    // screens above it, instead of stacking a new copy.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("EXTRA_FROM_VIDEO", true)
                    this@Slide_LastActivity.startActivity(intent)
                } else {
                    pendingAlbumNav = true
                }
            }
        }
        ratingDialog.show()
        // The dismiss listener is attached after show, so it takes effect on the dialog's later
        // dismissal.
        ratingDialog.setOnDismissListener(LastDismissListener(this))
    }

    /**
     * Handles the share icons, each passing a fixed app package and its own not-found message,
     * plus the play/pause toggle; a null videoFile becomes an empty path.
     */
    override fun onClick(view: View) {
        val intent: Intent
        var uri: Uri
        when (view.id) {
            R.id.ivInstagram -> shareToApp(
                "com.instagram.android",
                getString(R.string.instagram_app_not_found),
                videoFile?.absolutePath ?: ""
            )


            R.id.ivSnapchat -> shareToApp(
                "com.snapchat.android",
                getString(R.string.snapchat_app_not_found),
                videoFile?.absolutePath ?: ""
            )


            R.id.ivWhatsApp -> shareToApp(
                "com.whatsapp",
                getString(R.string.whatsapp_app_not_found),
                videoFile?.absolutePath ?: ""
            )


            R.id.ivMessenger -> shareToApp(
                "com.facebook.orca",
                getString(R.string.messenger_app_not_found),
                videoFile?.absolutePath ?: ""
            )
            R.id.ivFacebook -> shareToApp(
                "com.facebook.katana",
                getString(R.string.facebook_app_not_found),
                videoFile?.absolutePath ?: ""
            )

            R.id.ivTwitter -> shareToApp(
                "com.twitter.android",
                getString(R.string.twitter_app_not_found),
                videoFile?.absolutePath ?: ""
            )

            // Builds a mailto: intent with the video attached and a fixed subject, and opens a
            // chooser titled with the app name so the user picks the mail app.
            R.id.ivEmail -> try {
                intent = Intent(Intent.ACTION_SENDTO)
                uri = AppRater.getFileUri(this, File(videoFile?.absolutePath ?: ""))
                intent.type = "video/mp4"
                intent.data = Uri.parse("mailto:")
                intent.putExtra(
                    Intent.EXTRA_TEXT, String.format(
                        getString(R.string.share_app_body),
                        packageName
                    )
                )
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.putExtra(
                    Intent.EXTRA_SUBJECT, "Contact"
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, resources.getString(R.string.app_name)))
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this, getString(R.string.email_app_not_found),
                    Toast.LENGTH_LONG
                ).show()
            }

            // Sends to no fixed package, so the system lets any app that accepts video/mp4 take
            // it; failures are only logged, with no toast.
            R.id.ivMore -> try {
                intent = Intent(Intent.ACTION_SEND)
                uri = AppRater.getFileUri(this, File(videoFile?.absolutePath ?: ""))
                intent.type = "video/mp4"
                intent.putExtra(
                    Intent.EXTRA_TEXT, String.format(
                        getString(R.string.share_app_body),
                        packageName
                    )
                )
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Toggles playback; the progress loop is started and stopped by the onPlay and
            // onVideoPause callbacks rather than here.
            R.id.list_item_video_clicker, R.id.ivPlayPause -> {
                if ((findViewCached(R.id.videoView) as Slide_MyVideoView).isPlaying) {
                    (findViewCached(R.id.videoView) as Slide_MyVideoView).pause()
                } else {
                    (findViewCached(R.id.videoView) as Slide_MyVideoView).start()
                    paused = false
                }
            }
        }
    }

    /**
     * Sets up ads, the toolbar button and the video, registers listeners, then starts playback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.slide_activity_last)
        Slide_Application.isLastScreenShown = true
        val adManager = AdManager(this, EmptyCallback(), false)
        val adBannerLayout: ConstraintLayout = findViewById(R.id.adNative)
        if (AdManager.adsEnabled) {
            // Integer arithmetic: at densityDpi 480 the minimum height is 480 / 160 * 300 = 900
            // pixels.
            adBannerLayout.setMinHeight(
                adManager.context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT * 300
            )
            val templateView = TemplateView(adManager.context)
            val builder = AdLoader.Builder(
                adManager.context, adManager.adsInfos.nativeCode
            )
            builder.forNativeAd(
                NativeTemplateLoadListener(
                    templateView,
                    R.layout.slide_gnt_medium_template_view_2
                )
            )
            val bannerLoadListener =
                BannerLoadListener(adBannerLayout, templateView, adManager)
            builder.withAdListener(bannerLoadListener)
            val build = builder.build()
            val builder2 = AdRequest.Builder()
            build.loadAd(builder2.build())
        }
        // When the ad manager reports ready, HideShimmerRunnable is posted 500 ms later.
        adManager.listener = object : AdCallback {
            override fun onAdReady() {
                Handler().postDelayed(HideShimmerRunnable(this@Slide_LastActivity), 500)
            }
        }
        setSupportActionBar(findViewCached(R.id.toolbar) as Toolbar?)
        // Inflated without a parent, then added to the toolbar at END gravity; its btnStudio click
        // goes to LastBackClickListener.
        val cstmPlayView = this.layoutInflater.inflate(R.layout.slide_btn_studio, null)
        cstmPlayView.findViewById<View>(R.id.btnStudio)
            .setOnClickListener(LastBackClickListener(this))
        (findViewCached(R.id.toolbar) as ViewGroup?)!!.addView(
            cstmPlayView,
            Toolbar.LayoutParams(Gravity.END)
        )
        // A missing extra gives an empty path, which is still passed to the video view and used
        // for videoFile.
        val path = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
        videoFile = File(path)
        (findViewCached(R.id.videoView) as Slide_MyVideoView).setVideoPath(path)
        (findViewCached(R.id.videoView) as Slide_MyVideoView).setOnPlayPauseListner(this)
        (findViewCached(R.id.videoView) as Slide_MyVideoView).setOnPreparedListener(MediaPreparedListener(this))

        findViewCached(R.id.list_item_video_clicker)!!.setOnClickListener(this)
        findViewCached(R.id.ivInstagram)!!.setOnClickListener(this)
        findViewCached(R.id.videoView)!!.setOnClickListener(this)
        findViewCached(R.id.ivPlayPause)!!.setOnClickListener(this)
        (findViewCached(R.id.sbVideo) as SeekBar?)!!.setOnSeekBarChangeListener(this)
        (findViewCached(R.id.videoView) as Slide_MyVideoView).setOnCompletionListener(MediaCompletionListener(this))

        // The view model is scoped to this activity, and its apps list is observed only while the
        // activity is at least started.
        val appsViewModel = ViewModelProvider(this).get(AppsViewModel::class.java)
        appsViewModel.apps.observe(this, LastActivityMoreAppsObserver(this))
        (findViewCached(R.id.videoView) as Slide_MyVideoView).start()

        // Routes all eight share icons to onClick, where each id selects its target.
        intArrayOf(
            R.id.ivInstagram, R.id.ivSnapchat, R.id.ivWhatsApp, R.id.ivMessenger,
            R.id.ivFacebook, R.id.ivTwitter, R.id.ivEmail, R.id.ivMore
        ).forEach { findViewById<ImageView>(it).setOnClickListener(this) }
    }

    /**
     * Stops playback and the updater before super so no queued tick reads the video view after
     * destruction.
     */
    override fun onDestroy() {
        (findViewCached(R.id.videoView) as Slide_MyVideoView).stopPlayback()
        handler.removeCallbacks(progressUpdater)
        super.onDestroy()
    }

    /**
     * Pauses the video and the shimmer while the screen is hidden; onResume restarts the shimmer
     * but not the video.
     */
    override fun onPause() {
        super.onPause()
        (findViewCached(R.id.videoView) as Slide_MyVideoView).pause()
        (findViewCached(R.id.shimmer_view_container) as ShimmerFrameLayout).stopShimmer()
    }

    /**
     * Completes the album navigation deferred by the rating dialog once the activity is back in
     * the foreground.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (pendingAlbumNav) {
            finish()
            val intent = Intent(this, Slide_AlbumActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("EXTRA_FROM_VIDEO", true)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        (findViewCached(R.id.shimmer_view_container) as ShimmerFrameLayout).startShimmer()
    }

    /**
     * Stops the updater so it does not move the thumb while the user drags it.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        handler.removeCallbacks(progressUpdater)
    }

    /**
     * Seeks to where the drag ended and restarts the updater only if the video is still playing;
     * when paused, onPlay restarts it later.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        handler.removeCallbacks(progressUpdater)
        // The bar's max is the duration, so its progress is the position in milliseconds.
        position = seekBar.progress
        (findViewCached(R.id.videoView) as Slide_MyVideoView).seekTo(seekBar.progress)
        // Checked after seekTo, so a paused video leaves the loop stopped.
        if ((findViewCached(R.id.videoView) as Slide_MyVideoView).isPlaying) {
            startProgressUpdates()
        }
    }

    /**
     * Stops the updater and fades the play/pause icon in over 500 ms.
     */
    override fun onVideoPause() {
        handler.removeCallbacks(progressUpdater)
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 500
        // fillAfter keeps the icon at full opacity after the animation instead of reverting.
        alphaAnimation.fillAfter = true
        findViewCached(R.id.ivPlayPause)!!.startAnimation(alphaAnimation)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                findViewCached(R.id.ivPlayPause)!!.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Restarts the progress loop and fades the play/pause icon out over 500 ms.
     */
    override fun onPlay() {
        startProgressUpdates()
        val alphaAnimation = AlphaAnimation(1.0f, 0f)
        alphaAnimation.duration = 500
        alphaAnimation.fillAfter = true
        findViewCached(R.id.ivPlayPause)!!.startAnimation(alphaAnimation)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                findViewCached(R.id.ivPlayPause)!!.visibility = View.VISIBLE
            }

            // Hiding the icon at the end keeps it invisible once the fade completes.
            override fun onAnimationEnd(animation: Animation) {
                findViewCached(R.id.ivPlayPause)!!.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Left empty: seeking happens only in onStopTrackingTouch, not during the drag.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
}
