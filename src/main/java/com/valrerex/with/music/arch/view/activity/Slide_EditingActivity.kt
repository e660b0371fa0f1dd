/*
 * Previews a slideshow video and hosts the tools that edit it. onCreate resets the shared
 * Slide_Application state (theme, video images, Glide and file caches) and enqueues a one-time
 * Slide_ImagesWorker job whose state is observed through PendingImagesObserver. It then builds the
 * tool bar, wires the duration list and bottom sheet, loads the theme music and starts playback.
 * Results from other screens either swap the music or cancel the job, clear the images and start
 * it again. Stickers live on the preview's sticker layer, and the done action flattens the frame
 * and that layer into a PNG whose path goes either to the worker's static fields or to
 * Slide_CreateVideoService.
 */
package com.valrerex.with.music.arch.view.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.Slide_CreateVideoService
import com.valrerex.with.music.arch.async.Slide_ImagesWorker
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker
import app.data.workstate.WorkStateObserver
import app.slide.adapter.DurationAdapter
import app.slide.listener.MusicPreparedListener
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer
import app.slide.listener.StickerView
import app.slide.fragment.StickerFragment
import app.slide.fragment.TextEditorFragment
import com.valrerex.with.music.model.Slide_MusicData
import com.valrerex.with.music.model.Slide_THEMES
import app.media.audio.ImageFileUtils
import app.ui.arrange.*
import ads.AdManager
import ads.callback.DismissCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

/**
 * Edit Activity
 */
class Slide_EditingActivity : AppCompatActivity(), StickerFragment.StickerSelectListener, StickerView.StickerActionListener {

    /**
     * Passed to AdManager in onCreate; onDismissed is empty, so dismissing an ad triggers nothing
     * in this activity.
     */
    class AdDismissListener : DismissCallback {

        override fun onDismissed() {

        }
    }

    companion object {

        /**
         * Used as the index of the first selected image and as the write offset when copying the
         * music resource.
         */
        const val ZERO = 0
    }

    /**
     * Generates Java overloads so callers can leave out the trailing endAction and duration
     * arguments.
     */
    @JvmOverloads
    fun animateScrollX(view: View, i: Int, endAction: Runnable? = null,
                       duration: Long = 1000) {

        // Animates the view's scrollX from its current value to i through the "scrollX" property
        // setter.
        val animator = ObjectAnimator.ofInt(view, "scrollX", i)
        val animatorSet = AnimatorSet()
        animatorSet.duration = duration
        // endAction is handed to AnimatorEndListener, which the set notifies when it ends; a null
        // action is passed as is.
        animatorSet.addListener(AnimatorEndListener(endAction))
        animatorSet.play(animator)
        animatorSet.start()
    }

    /**
     * Set by replaceFragment; onBackPressed checks it to close a TextEditorFragment before
     * anything else.
     */
    var currentFragment: Fragment? = null

    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Returns the cached view, otherwise looks it up and caches it; a lookup that finds nothing is
     * not stored, so later calls try again. Direct findViewById calls elsewhere bypass this cache.
     */
    fun findCachedView(id: Int): View? { return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it } }

    /**
     * Any touch on a sticker first deactivates all stickers on the preview.
     */
    override fun onTouchStart(stickerView: StickerView) {
        val evpPreview = findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
        evpPreview.deactivateStickers()
    }

    /**
     * A double tap opens TextEditorFragment on the preview's main text layout, with this activity
     * as both listeners and the tapped sticker as its initial text.
     */
    override fun onDoubleTap(stickerView: StickerView) {
        val evpPreview = findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
        val base = evpPreview.relativeLayoutMainText
        val textEditorFragment = TextEditorFragment()
        textEditorFragment.textContainer = base
        textEditorFragment.stickerListener = this
        textEditorFragment.textViewListener = this
        textEditorFragment.initialText = stickerView
        replaceFragment(textEditorFragment)
    }

    /**
     * Builds the tag that links a tool button to its icon, e.g. a drawable id of 42 gives "btn42";
     * selectFirstTool and onCreate rely on the same format.
     */
    fun toolTag(i: Int) : String {
        return "btn$i"
    }

    /**
     * Returns the fragment it was given so callers can keep configuring it after it is attached.
     */
    fun <T : Fragment> replaceFragment(x: T) : T {
        currentFragment = x
        val beginTransaction = supportFragmentManager.beginTransaction()
        val resId : Int = findViewById<FrameLayout>(R.id.flFragmentContainer).id
        // A zero container id is rejected before any transaction is built.
        if (resId == 0) {
            throw IllegalArgumentException("Must use non-zero containerViewId")
        }
        beginTransaction.replace(resId, x, null)
        beginTransaction.commit()
        // Forces the commit to run now instead of later, so the fragment is attached by the time
        // it is returned.
        supportFragmentManager.executePendingTransactions()
        return x
    }

    /**
     * Request codes that onActivityResult uses to tell which screen returned.
     */
    val musicRequest = 101
    val imageRequest = 102
    val editRequest = 103
    /**
     * The choices shown in rvDuration through DurationAdapter.
     */
    var durations = arrayOf(1f, 1.5f, 2f, 2.5f, 3f, 3.5f, 4f)
    /**
     * The directory deletion runs on an IO coroutine, while both image lists are cleared right
     * away on the calling thread, so the lists are empty before the files are gone.
     */
    fun clearCreatedImages() {

        CoroutineScope(Dispatchers.IO).launch {
            val folderPrefix = ImageFileUtils.folderPrefix
            val assetsDir = File(ImageFileUtils.imagesDir, app.theme.toString())
            if (!assetsDir.exists()) {
                assetsDir.mkdirs()
            }
            ImageFileUtils.deleteRecursively(assetsDir)
        }

        app.videoImages.clear()
        app.extraImages.clear()
    }

    /**
     * Simulates a click with a throwaway View that carries only the first tool's tag, so
     * EditingToolClickListener routes by tag, not by which view was clicked.
     */
    fun selectFirstTool() {
        val firstBtn = View(this)
        firstBtn.tag = toolTag(icons[0])
        toolClickListener.onClick(firstBtn)
        // When the bar does not fit and scrolls, it is returned to its start with no visible
        // animation.
        if (!fullWidth) {
            animateScrollX(findViewById<HorizontalScrollView>(R.id.hsvEditingBar), 0, duration = 0)
            ObjectAnimator.ofInt(findViewById<HorizontalScrollView>(R.id.hsvEditingBar), "scrollX", 0)
                .start()
        }
    }

    /**
     * Glide clears its memory cache on the main thread but its disk cache on a background thread,
     * so the two calls run on different threads.
     */
    fun reset() {

        Glide.get(this).clearMemory()
        CoroutineScope(Dispatchers.IO).launch {
            Glide.get(this@Slide_EditingActivity).clearDiskCache()
        }
        ImageFileUtils.clearCache()
    }

    /**
     * Copies the theme's raw audio into tempDir/temp.mp3 on an IO coroutine, prepares a
     * MediaPlayer on it to confirm it can be played, releases it, and only then hands the track to
     * the preview and the application.
     */
    fun setMusic() {

        CoroutineScope(Dispatchers.IO).launch {
            val evpPreview = findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
            var theme: Slide_THEMES = app.theme
            val themeMusic = theme.themeMusic
            val musicData = Slide_MusicData()
            try {
                val tempDir: File = ImageFileUtils.tempDir
                tempDir.mkdirs()
                val file = File(tempDir, "temp.mp3")
                // Any copy from an earlier call is deleted before the resource is written out
                // again.
                if (file.exists()) {
                    ImageFileUtils.deleteRecursively(file)
                }
                evpPreview.context.resources.openRawResource(themeMusic).use { inputStream ->
                    FileOutputStream(file).use { fileOutputStream ->
                        val bArr = ByteArray(1024)
                        while (true) {
                            val read = inputStream.read(bArr)
                            // read returns -1 at end of stream, so any count of zero or less ends
                            // the copy.
                            if (read <= 0) {
                                break
                            }
                            fileOutputStream.write(bArr, ZERO, read)
                        }
                    }
                }
                val player = MediaPlayer()
                player.setDataSource(file.absolutePath)
                player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player.prepare()
                musicData.track_data = file.absolutePath
                player.setOnPreparedListener(
                    MusicPreparedListener(
                        musicData
                    )
                )
                musicData.track_Title = "temp"
                player.release()
            }
            catch (e: Exception) {
                // Without a playable theme track, the music in use is left as it was.
                e.printStackTrace()
                // Returning from the coroutine skips the assignments below, so the preview and app
                // keep their earlier musicData.
                return@launch
            }

            evpPreview.musicData = musicData
            evpPreview.reinitMusic()
            app.musicData = musicData
        }
    }

    /**
     * Stores the request in the static Slide_RichWorker.workRequest so onActivityResult can cancel
     * it by id later. The WorkInfo LiveData is observed with this activity as lifecycle owner, so
     * updates stop when it is destroyed.
     */
    fun startWork() {

        Slide_RichWorker.workRequest = OneTimeWorkRequest
            .Builder(Slide_ImagesWorker::class.java)
            .build()
        val workRequest = Slide_RichWorker.workRequest
        WorkManager.getInstance(this).enqueue(workRequest!!)
        val pendingImagesObserver = PendingImagesObserver(this)
        if (Slide_RichWorker.workRequest != null) {
            WorkManager.getInstance(this).getWorkInfoByIdLiveData(Slide_RichWorker.workRequest!!.id).observe(this, WorkStateObserver(pendingImagesObserver))
        }
    }

    /**
     * Applies the picked opacity f, routes the sticker's touch, double-tap and delete events to
     * this activity, and adds it on top of the preview's sticker layer.
     */
    override fun addSticker(stickerView: StickerView, f: Float) {

        val evpPreview = findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
        stickerView.alpha = f
        stickerView.listener = this
        evpPreview
            .findViewById<RelativeLayout>(R.id.rlStickersLayer)
            .addView(stickerView)
    }

    /**
     * selectFirstTool runs for every result, including cancelled ones; only RESULT_OK results
     * change the preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        selectFirstTool()
        if (resultCode == Activity.RESULT_OK) {
            // A music result restarts playback with the music that the other screen stored in
            // app.musicData.
            if (requestCode == musicRequest) {
                val evpPreview = findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
                evpPreview.stop()
                evpPreview.musicData = app.musicData
                evpPreview.reinitMusic()
                evpPreview.play()
                return
            }

            @Suppress("DEPRECATION")
            if (requestCode == editRequest || requestCode == imageRequest) {
                // An image result always rebuilds; an edit result rebuilds only if its intent has
                // the "edited" extra. With null data editResult stays true, so it rebuilds; with
                // data that lacks the extra it does not.
                var editResult = true
                if (requestCode == editRequest) {

                    data?.let {
                        editResult = data.hasExtra("edited")
                    }
                }

                // The rebuild order is: stop the preview, cancel and prune the old job, clear
                // images and caches, then start a new job.
                if (requestCode != editRequest || editResult) {

                    val evpPreview = findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)

                    evpPreview.stop()
                    evpPreview.imageList.clear()

                    val llLoading = evpPreview
                        .findViewById<LinearLayout>(R.id.llLoading)
                    llLoading.visibility = View.VISIBLE

                    if (Slide_RichWorker.workRequest != null) {
                        val workRequest = Slide_RichWorker.workRequest!!
                        WorkManager.getInstance(this).cancelWorkById(workRequest.id)
                        WorkManager.getInstance(this).pruneWork()
                    }

                    clearCreatedImages()
                    reset()
                    startWork()
                    // Stores the last index of the selected images, e.g. 5 selected images give 4.
                    findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview).originalImagesCount = app
                        .selectedImages.size - 1
                    findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview).play()
                    return
                }

                // An edit result without changes only resumes playback.
                findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview).play()
            }
        }
    }

    /**
     * Back first closes an expanded bottom sheet, then finishes text editing, and only otherwise
     * asks before leaving; the first two cases also reselect the first tool.
     */
    override fun onBackPressed() {

        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            selectFirstTool()
        } else if (currentFragment is TextEditorFragment) {
            (currentFragment as TextEditorFragment).finishEditing()
            selectFirstTool()
        } else {
            val builder = AlertDialog.Builder(this, R.style.Custom_Theme_Alert).setTitle(
                getText(
                    R.string.app_name
                )
            )
            builder.setMessage("Are you sure ? \nYour video is not prepared yet!")
            // ClearWorkListener handles leaving; the negative button has no listener and only
            // closes the dialog.
            builder.setPositiveButton("Go Back",
                ClearWorkListener(this)
            )
            builder.setNegativeButton("Stay Here", null)
            val dialog = builder.create()
            // The listener runs once the dialog is shown, after its buttons exist.
            dialog.setOnShowListener(
                EditingDialogColorListener(
                    dialog,
                    this
                )
            )
            dialog.show()
        }
    }

    /**
     * Set in onCreate to whichever row holds the tool buttons, depending on fullWidth.
     */
    lateinit var editingIconsContainer: LinearLayout
    lateinit var bottomSheetBehavior : BottomSheetBehavior<View>
    lateinit var app : Slide_Application

    /**
     * The static keyboardShown flag is true for any keyboardHidden value other than
     * KEYBOARDHIDDEN_YES, including undefined.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        TextEditorFragment.keyboardShown =
            newConfig.keyboardHidden != Configuration.KEYBOARDHIDDEN_YES
    }

    override fun onCreate(bundle: Bundle?) {

        super.onCreate(bundle)
        setContentView(R.layout.slide_activity_preview)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        /**
         * Get [Slide_Application] and reset to default
         */
        app = Slide_Application.getInstance()
        // The theme goes back to None on every launch, and image lists and caches are cleared
        // before the new job is enqueued.
        app.theme = Slide_THEMES.None
        app.videoImages?.clear()
        reset()

        // With no selected images the index throws; the exception is caught and the preview simply
        // has no thumbnail.
        try {

            val evpPreview = findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
            val mediaList = app.selectedImages
            evpPreview.thumbnail = mediaList[ZERO].photo
        } catch (e: Exception) {
            e.printStackTrace()
        }

        startWork()
        val dismissCallback = AdDismissListener()
        val adManager = AdManager(this, dismissCallback, false)
        val adsCont = findViewById<ConstraintLayout>(R.id.adsCont)
        adManager.loadBanner(adsCont)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val editingBtnPixelSize = resources.getDimension(R.dimen.editing_btn_size)
        // All tools fit on screen when their combined width does not exceed the display width,
        // e.g. 8 icons at 120 px need 960 px, which fits a 1080 px screen, so fullWidth is true.
        fullWidth = editingBtnPixelSize * icons.size <= displayMetrics.widthPixels.toFloat()
        if (fullWidth) {
            // The full-width row is emptied before the tool buttons are added to it.
            findViewById<LinearLayout>(R.id.llFullWidthIconsContainer).removeAllViews()
            editingIconsContainer = findViewById<LinearLayout>(R.id.llFullWidthIconsContainer)
        } else {
            editingIconsContainer = findViewById<LinearLayout>(R.id.llEditingContainer)
        }
        for (icon in icons) {
            val inflate = layoutInflater.inflate(R.layout.slide_layout_editing_item, null)
            val iconImage = inflate.findViewById<ImageButton>(R.id.ibEditingIcon)
            Glide.with(this).load(icon).centerInside().into(iconImage)
            // With weight 1, the buttons share the full-width row equally;
            // otherwise each keeps a fixed width inside the scroll view.
            val width = if (fullWidth) LinearLayout.LayoutParams.MATCH_PARENT else editingBtnPixelSize.toInt()
            val layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            // The selection marker is tagged with the raw drawable id, while the button gets the
            // "btn" form from toolTag.
            inflate.findViewById<View>(R.id.vSelected).tag = icon
            iconImage.tag = toolTag(icon)
            iconImage.setOnClickListener(toolClickListener)
            editingIconsContainer.addView(inflate, layoutParams)
        }
        if (!fullWidth) {
            // Posting queues the runnable on the bar's UI thread, so it runs after the views just
            // added have been attached.
            findViewById<LinearLayout>(R.id.llEditingContainer).post(EditingBarPostRunnable(this))
        }
        // Selects the first tool the same way selectFirstTool does, but without resetting the
        // scroll.
        val zeroBtn = View(this)
        zeroBtn.tag = toolTag(icons[0])
        toolClickListener.onClick(zeroBtn)

        app = Slide_Application.getInstance()

        findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
            .apply {
                imageList = app.videoImages
            }

        // Same last-index count as after an image result, e.g. 3 selected images give 2.
        findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview).originalImagesCount = app.selectedImages
            .size
            .minus(1)

        findViewById<RecyclerView>(R.id.rvDuration).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvDuration).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvDuration).adapter = DurationAdapter(
            layoutInflater,
            durations,
            ImageDurationLambda(this)
        )
        // Finds the sheet's behavior by hand and throws if the layout lacks a CoordinatorLayout
        // parent or a BottomSheetBehavior.
        val layoutParams =
            findViewById<LinearLayout>(R.id.bottom_sheet).layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        val behavior = layoutParams.behavior as? BottomSheetBehavior<*>
            ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
        @Suppress("UNCHECKED_CAST")
        bottomSheetBehavior = behavior as BottomSheetBehavior<View>
        // The sheet starts hidden; BottomSheetSlideListener receives its state and slide changes.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetSlideListener(this))
        // setMusic runs in the background, so playback below can start before the theme music has
        // been assigned.
        setMusic()

        findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview).play()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_selection, menu)
        // The clear action from the shared menu is not offered on this screen.
        menu.removeItem(R.id.menu_clear)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The home button acts like back; done builds the sticker-layer image and leaves for the
     * progress screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menu_done -> {
                var bitmapFrame: Bitmap
                try {
                    // The frame drawable is rendered at the output size and copied so it is
                    // mutable for the Canvas; if anything fails, a blank transparent ARGB_8888
                    // bitmap of the same size is used.
                    val drawable = resources.getDrawable(app.frame)
                    val frame = drawable.toBitmap(Slide_Application.imageWidth, Slide_Application.imageHeight)
                    bitmapFrame = frame.copy(frame.config, true)
                } catch (e: Throwable) {
                    bitmapFrame = Bitmap.createBitmap(
                        Slide_Application.imageWidth, Slide_Application.imageHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    bitmapFrame = bitmapFrame.copy(bitmapFrame.config, true)
                }
                val evpPreview = findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
                // Stickers are deactivated before the layer is drawn, so the layer is captured in
                // that state.
                evpPreview.deactivateStickers()
                val canvas = Canvas(bitmapFrame)
                val stickersLayer = evpPreview.findViewById<RelativeLayout>(R.id
                    .rlStickersLayer)
                // The layer is drawn at its on-screen measured size and then scaled to imageWidth
                // by imageHeight before being drawn over the frame at the origin.
                val stickersLayerBitmap = Bitmap.createBitmap(stickersLayer.measuredWidth,
                    stickersLayer.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas1 = Canvas(stickersLayerBitmap)
                stickersLayer.draw(canvas1)
                canvas.drawBitmap(
                    Bitmap.createScaledBitmap(stickersLayerBitmap, Slide_Application.imageWidth,
                        Slide_Application.imageHeight, true), 0f, 0f, null)
                // The temp file takes the current time in milliseconds as its name prefix.
                val createTempFile = File.createTempFile("" + System.currentTimeMillis(), ".png")
                val fileOutputStream = FileOutputStream(createTempFile)
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmapFrame.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                try {
                    fileOutputStream.close()
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
                // If the worker's stopping flag is set, the path is left in static fields on
                // Slide_ImagesWorker together with createVideo; otherwise it is sent to
                // Slide_CreateVideoService as the "stickersLayerPath" extra.
                if (Slide_RichWorker.stopping) {
                    Slide_ImagesWorker.createVideo = true
                    Slide_ImagesWorker.stickersLayerPath = createTempFile.getAbsolutePath()
                } else {
                    val intent = Intent(this, Slide_CreateVideoService::class.java)
                    intent.putExtra("stickersLayerPath", createTempFile.absolutePath)
                    startService(intent)
                }

                // The progress screen is started from the application context with NEW_TASK and
                // CLEAR_TOP, and this activity finishes.
                val intent = Intent(app, Slide_MakingVideoProgressActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent
                    .FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Playback stops whenever the activity leaves the foreground.
     */
    override fun onPause() {

        super.onPause()
        findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview).stop()
    }

    /**
     * Builds a StickerView from the picked string and adds it with opacity f.
     */
    override fun onStickerPicked(str: String, f: Float) {
        addSticker(
            StickerView(
                this, str
            ), f
        )
    }

    /**
     * Deleting only removes the sticker's view from the layer.
     */
    override fun onDeleteRequested(stickerView: StickerView) {
        findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
            .findViewById<RelativeLayout>(R.id.rlStickersLayer).removeView(stickerView)
    }

    override fun onSelected(stickerView: StickerView) {

    }

    /**
     * The order here is the order of the tool buttons; the first entry is the tool selected by
     * default.
     */
    val icons = arrayOf(
        R.drawable.slide_ic_transition,
        R.drawable.slide_ic_frame,
        R.drawable.slide_ic_add_image,
        R.drawable.slide_ic_rearrange,
        R.drawable.slide_ic_add_music,
        R.drawable.slide_ic_time,
        R.drawable.slide_ic_text,
        R.drawable.slide_ic_sticker)

    /**
     * Initialized after icons because it is declared later and property initializers run in
     * declaration order; equals toolTag(icons[0]).
     */
    var defaultTag = "btn${icons[0]}"

    /**
     * Drawable id of the frame chosen in FrameFragment; slide_ic_none until one is picked.
     */
    @JvmField
    var selectedFrame = R.drawable.slide_ic_none

    /**
     * A single listener instance is shared by every tool button and by the simulated first-tool
     * clicks.
     */
    val toolClickListener: View.OnClickListener = EditingToolClickListener(this)

    /**
     * Stays false until onCreate compares the tool bar width with the screen width.
     */
    var fullWidth = false

    var lastIndex = -1
}
