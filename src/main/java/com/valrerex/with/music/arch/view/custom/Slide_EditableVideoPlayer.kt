/*
 * Custom LinearLayout that previews a slideshow: it shows the images of imageList in ivPreview one
 * tick at a time, moves a seek bar and time labels, and plays looping music from musicData. play()
 * posts ProgressUpdater on a main-thread Handler, and each run reposts itself while not paused;
 * pause() removes it. stop() also rewinds progress and rebuilds the music player through
 * reinitMusic(). The seek bar's max is originalImagesCount*30 ticks and its secondary progress is
 * the number of frames loaded. Clicks on the clicker view toggle between play and pause, with fade
 * animations on the play icon.
 */
package com.valrerex.with.music.arch.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import app.slide.listener.*
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.MediaStoreSignature
import com.valrerex.with.music.R
import com.valrerex.with.music.model.Slide_MusicData
import com.valrerex.with.music.view.Slide_PreviewImageView
import java.io.File
import java.io.IOException
import kotlin.math.roundToLong

class Slide_EditableVideoPlayer(context: Context, attrs: AttributeSet) : LinearLayout(
    context, attrs
) {
    private var mediaPlayer: MediaPlayer? = null
    private var paused = true
    val isPaused: Boolean
        get() = paused
    /**
     * Index of the next frame in imageList to show; the seek bar follows it, and stop() resets it
     * to DEFAULT_VALUE (0).
     */
    private var progressIndex = DEFAULT_VALUE
    /**
     * Seconds per original image; it sets the tick delay (imageDuration*50 ms, so 100 ms at the
     * default 2) and the values in the time labels.
     */
    var imageDuration = 2f
    private lateinit var requestManager: RequestManager
    private val handler: Handler = Handler()
    val runnable: ProgressUpdater = ProgressUpdater()
    /**
     * While true, ticks leave the seek bar's progress alone, so the bar stays where the user put
     * it.
     */
    private var fromTouch = false
    var thumbnail: String? = null
        set(path) {
            field = path
            if (path != null) {
                // Loads the path as a bitmap scaled to 512x512 with no disk cache; the signature
                // built from the current time gives every request a fresh cache key, so an earlier
                // in-memory result for the same path is not reused.
                requestManager
                        .asBitmap()
                        .load(path)
                        .signature(MediaStoreSignature("image/*", System.currentTimeMillis(), 0))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(512, 512)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        findViewById<Slide_PreviewImageView>(R.id.ivPreview).setImageBitmap(resource)
                    }
                })
            }
        }
    var frame = -1
        set(frame) {
            field = frame
            // -1 clears the frame overlay; any other value is used as a drawable resource id.
            if (frame == -1) {
                findViewById<ImageView>(R.id.ivFrame).setImageDrawable(null)
            } else {
                findViewById<ImageView>(R.id.ivFrame).setImageResource(frame)
            }
        }
    private val fadeOutAnimation: Animation

    private val fadeInAnimation: Animation

    var originalImagesCount = 0
        set(originalImagesCount) {
            field = originalImagesCount
            // Thirty ticks per image; for example, 10 images at imageDuration 2 give a max of 300
            // and an end label of 20 s, shown as 00:20. imageDuration is read here, so it must be
            // set before this property.
            findViewById<SeekBar>(R.id.sbPlayProgress).max = originalImagesCount * 30
            val duration = (originalImagesCount * imageDuration).toInt()
            findViewById<TextView>(R.id.tvEndTime).text =
                    String.format("%02d:%02d", duration / 60, duration % 60)
        }

    var musicData: Slide_MusicData? = null
        set(musicData) {
            field = musicData
            Log.e(Slide_EditableVideoPlayer::class.java.name, "musicData: ${musicData?.track_data}")
        }

    var imageList: MutableList<String> = ArrayList()
        set(items) {
            field = items
            // Only the first image is shown right away; later ones are loaded by the ticks.
            if (items.isNotEmpty()) {
                requestManager.load(items[0]).into(findViewById<Slide_PreviewImageView>(R.id.ivPreview))
            }
        }

    fun setStop(stop: Boolean) {
    }

    fun getProgressIndex(): Int = progressIndex

    fun setProgressIndex(i: Int) {
        progressIndex = i
    }

    fun getMPlayer(): MediaPlayer? = mediaPlayer

    fun setMPlayer(player: MediaPlayer?) {
        mediaPlayer = player
    }

    fun setPause(pause: Boolean) {
        paused = pause
    }

    fun setFromTouch(fromTouch: Boolean) {
        this.fromTouch = fromTouch
    }

    fun reinitMusic() {
        try {
            // The player being replaced is freed first.
            mediaPlayer?.release()
            // Without a track path there is no music, and play() and the ticks then skip the
            // player.
            if (musicData == null || musicData!!.track_data == null) {
                mediaPlayer = null
            } else {
                // A looping player is built from the track file; exceptions while building or
                // preparing it are caught, so the view keeps working without sound.
                mediaPlayer = MediaPlayer.create(context, Uri.fromFile(File(musicData!!.track_data)))
                mediaPlayer!!.isLooping = true
                try {
                    mediaPlayer?.prepare()
                } catch (e: IOException) {
                    Log.e(javaClass.name, "reinitMusic: Stop")
                } catch (e: IllegalStateException) {
                    Log.e(javaClass.name, "reinitMusic: Stop")
                }
            }
        } catch (e: Exception) {
        }
    }

    lateinit var relativeLayoutMainText: RelativeLayout

    init {
        progressIndex = DEFAULT_VALUE
        imageDuration = 2f
        // requestManager must be set before any thumbnail or imageList assignment, and the layout
        // must be inflated here before the setters that look up child views are used.
        requestManager = Glide.with(context)

        fadeOutAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 500
            fillAfter = true
            setAnimationListener(PlayPauseAnimationListener(this@Slide_EditableVideoPlayer))
        }

        fadeInAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 500
            fillAfter = true
            setAnimationListener(ShowOnStartAnimationListener(this@Slide_EditableVideoPlayer))
        }

        inflate(getContext(), R.layout.slide_view_editable_video_player, this)
        relativeLayoutMainText = findViewById(R.id.rlMainText)
        findViewById<SeekBar>(R.id.sbPlayProgress).setOnSeekBarChangeListener(EmptySeekBarListener())
        findViewById<View>(R.id.vVideoClicker).setOnClickListener(PlaybackClickListener(this))
    }

    fun deactivateStickers() {
        val rlStickersLayer = findViewById<RelativeLayout>(R.id.rlStickersLayer)
        // Only StickerView children are deactivated; other children of the layer are skipped.
        val stickerIterator = rlStickersLayer.children.iterator()
        while (stickerIterator.hasNext()) {
            val iterChild = stickerIterator.next()
            if (iterChild is StickerView) {
                iterChild.setActive(false)
            }
        }
    }

    fun pause() {
        Log.e(Slide_EditableVideoPlayer::class.java.name, "pause: ")
        paused = true
        // A queued tick is dropped, so the next play() starts the only tick chain.
        handler.removeCallbacks(runnable)
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.pause()
        }
        findViewById<ImageView>(R.id.ivPlayPause).startAnimation(fadeInAnimation)
    }

    fun play() {
        // Returns early when already playing, so a second call cannot start a second tick chain.
        if (!paused) {
            return
        }
        paused = false
        // Music starts here only when the loading overlay is hidden; otherwise the first tick past
        // index 0 hides the overlay and starts it.
        if (mediaPlayer != null && findViewById<LinearLayout>(R.id.llLoading).visibility != VISIBLE && !mediaPlayer!!.isPlaying) {
            mediaPlayer!!.start()
        }
        // The first tick comes after one tick delay, for example 100 ms at imageDuration 2.
        handler.postDelayed(runnable, (imageDuration * 50).roundToLong())
        findViewById<ImageView>(R.id.ivPlayPause).startAnimation(fadeOutAnimation)
    }

    fun stop() {
        pause()
        // The stopped player is replaced through reinitMusic(), because a stopped MediaPlayer
        // cannot start again without being prepared.
        mediaPlayer?.stop()
        reinitMusic()
        progressIndex = DEFAULT_VALUE
        findViewById<SeekBar>(R.id.sbPlayProgress).progress = progressIndex
    }

    /**
     * Stops playback and frees the music player; the next stop() makes a new one.
     */
    fun release() {
        pause()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    @SuppressLint("CheckResult")
    private fun loadImage(path: String) {
        requestManager
            .asBitmap()
            .load(path)
            .signature(MediaStoreSignature("image/*", System.currentTimeMillis(), 0))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    findViewById<Slide_PreviewImageView>(R.id.ivPreview).setImageBitmap(resource)
                }
            })
    }

    class PlaybackClickListener(private val playerView: Slide_EditableVideoPlayer) : OnClickListener {
        override fun onClick(v: View) {
            // Starting from the beginning shows the loading overlay, which holds back the music
            // until the first frame has been shown.
            if (playerView.paused && playerView.progressIndex == 0) {
                playerView.findViewById<SeekBar>(R.id.sbPlayProgress).progress =
                    playerView.progressIndex
                playerView.findViewById<LinearLayout>(R.id.llLoading)
                    .visibility = VISIBLE
            }
            if (playerView.paused) {
                playerView.play()
            } else {
                playerView.pause()
            }
        }

    }

    inner class ProgressUpdater : Runnable {
        override fun run() {
            // Ticks lock on the player view itself.
            synchronized(this@Slide_EditableVideoPlayer) {
                try {
                    // Secondary progress is the number of frames available so far.
                    findViewById<SeekBar>(R.id.sbPlayProgress).secondaryProgress = imageList.size
                    // Reaching the max tick count ends playback through stop(), which rewinds to
                    // the start.
                    if (progressIndex >= findViewById<SeekBar>(R.id.sbPlayProgress).max) {
                        Log.e(this@Slide_EditableVideoPlayer.javaClass.name, "updateImage: stop")
                        stop()
                    } else {
                        val llLoading = findViewById<LinearLayout>(R.id.llLoading)
                        if (progressIndex > 0 && llLoading.visibility == VISIBLE) {
                            llLoading.visibility = GONE
                            if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
                                mediaPlayer!!.start()
                            }
                        }
                        val sbPlayProgress = findViewById<SeekBar>(R.id.sbPlayProgress)
                        // If the bar sits at or past the loaded frames and more than one tick
                        // ahead of progressIndex, it is pulled back; for example, bar 50 with 40
                        // frames and index 30 moves the bar to 30.
                        if (sbPlayProgress.progress >= sbPlayProgress.secondaryProgress && progressIndex + 1 < findViewById<SeekBar>(
                                R.id.sbPlayProgress
                            ).progress
                        ) {
                            findViewById<SeekBar>(R.id.sbPlayProgress).progress = progressIndex
                        }
                        // A frame is shown only while the bar is below the loaded count, so ticks
                        // wait when frames run out.
                        if (findViewById<SeekBar>(R.id.sbPlayProgress).progress < findViewById<SeekBar>(
                                R.id.sbPlayProgress
                            ).secondaryProgress
                        ) {
                            Log.e(this@Slide_EditableVideoPlayer.javaClass.name, "updateImage: will update")
                            loadImage(imageList[progressIndex])
                            progressIndex++
                            if (!fromTouch) {
                                findViewById<SeekBar>(R.id.sbPlayProgress).progress = progressIndex
                            }
                            // For example, progressIndex 45 at imageDuration 2 gives 45/30*2 = 3
                            // s, formatted through time_template as 0 minutes and 3 seconds.
                            val elapsedSeconds =
                                (progressIndex.toFloat() / 30.0f * imageDuration).toInt()
                            findViewById<TextView>(R.id.tvTime).text = String.format(
                                getContext().getString(R.string.time_template),
                                elapsedSeconds / 60,
                                elapsedSeconds % 60
                            )
                            val totalProcessTime = (originalImagesCount * imageDuration).toInt()
                            findViewById<TextView>(R.id.tvEndTime).text = String.format(
                                getContext().getString(R.string.time_template),
                                totalProcessTime / 60,
                                totalProcessTime % 60
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in a tick is printed, Glide's request manager is rebuilt, and
                    // the chain carries on.
                    requestManager = Glide.with(context)
                    e.printStackTrace()
                }
            }
            // Rescheduling happens outside the lock and stops once paused; pause() also removes
            // any queued tick.
            if (!paused) {
                handler.postDelayed(this, (imageDuration * 50).roundToLong())
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
