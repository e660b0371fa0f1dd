/*
 * Tests the editing screen's tools with the real frame-making work running. Before each test the
 * screen is opened and `awaitWork` blocks until the frames for the current selection exist. `tool`
 * taps an icon and advances looper time so sheets and lists settle. The tests check transitions,
 * frames, duration, adding a photo, back handling and starting the video service. Several
 * assertions read both the player and the application, since a tool is expected to update both.
 */
package com.valrerex.with.music.arch.view.activity

import com.valrerex.with.music.openEditing
import com.valrerex.with.music.pickPhoto
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import app.media.audio.ImageFileUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.Slide_CreateVideoService
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer
import com.valrerex.with.music.model.Slide_THEMES
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.TimeUnit

/** Issue 9: the editing screen's tools; issue 20: the picture, frame and stickers share one box of the video's ratio. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditingToolsTest {
    private val app get() = Slide_Application.instance
    private lateinit var activity: Slide_EditingActivity
    /**
     * Looked up on each access, so it always reads the current activity's player.
     */
    private val player get() = activity.findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)

    @Before
    fun start() {
        activity = openEditing()
        awaitWork()
    }

    /**
     * Loops until the work has finished, the worker is not stopping, and 30 frames exist per
     * transition. For example, 2 photos need 30 frames and 3 photos need 60. There is no deadline,
     * so the loop runs until all three hold.
     */
    private fun awaitWork() {
        val id = Slide_RichWorker.workRequest!!.id
        while (!WorkManager.getInstance(app).getWorkInfoById(id).get().state.isFinished || Slide_RichWorker.stopping ||
            app.videoImages.size < (app.selectedImages.size - 1) * 30) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tool(icon: Int) {
        // `toolTag` gives the tag set on the icon for this drawable, which is how the button is
        // found in the container.
        activity.editingIconsContainer.findViewWithTag<View>(activity.toolTag(icon)).performClick()
        settle()
    }

    /**
     * Advances one second of looper time, running delayed posts such as sheet animations.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

    private fun row(list: Int, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun themeTapRebuildsTheFramesInTheNewThemesFolder() {
        tool(R.drawable.slide_ic_transition)
        // Position 1 of the transition list is the Wipe theme.
        row(R.id.rvTransition, 1).findViewById<View>(R.id.clickableView).performClick()
        awaitWork()
        assertEquals(Slide_THEMES.Wipe, app.theme)
        assertTrue(row(R.id.rvTransition, 1).findViewById<CheckBox>(R.id.cbSelect).isChecked)
        assertFalse(row(R.id.rvTransition, 0).findViewById<CheckBox>(R.id.cbSelect).isChecked)
        val dir = File(ImageFileUtils.imagesDir, "Wipe/IMG_000").absolutePath
        // One transition of 30 frames, all in the Wipe theme's first folder.
        assertEquals(30, app.videoImages.size)
        assertTrue(app.videoImages.all { it.startsWith(dir) && File(it).exists() })
        val middle = BitmapFactory.decodeFile(app.videoImages[11])
        // Frame 11 is part-way through the wipe: one edge already shows green while the other
        // still shows red.
        assertTrue(Color.green(middle.getPixel(5, 200)) > 200 && Color.red(middle.getPixel(middle.width - 5, 200)) > 200)
    }

    @Test
    fun frameTapSetsThePlayersOverlayAndTheAppsFrame() {
        tool(R.drawable.slide_ic_frame)
        // The frame tool reuses the transition list; position 2 is slide_frame2.
        row(R.id.rvTransition, 2).findViewById<View>(R.id.clickableView).performClick()
        assertEquals(R.drawable.slide_frame2, player.frame)
        assertEquals(R.drawable.slide_frame2, app.frame)
        assertNotNull(player.findViewById<ImageView>(R.id.ivFrame).drawable)
        // Builds x, y, width and height on screen for each layer. A single distinct entry means
        // all four share one box.
        val boxes = listOf(R.id.ivPreview, R.id.ivFrame, R.id.vVideoClicker, R.id.rlStickersLayer).map {
            val view = player.findViewById<View>(it)
            IntArray(2).also { at -> view.getLocationOnScreen(at) }.toList() + listOf(view.width, view.height)
        }
        assertEquals(1, boxes.distinct().size)
        val (_, _, width, height) = boxes[0]
        // The box's height-to-width ratio must be within 0.02 of the video's.
        assertEquals(Slide_Application.videoHeight.toFloat() / Slide_Application.videoWidth, height.toFloat() / width, 0.02f)
        assertTrue(ImageFileUtils.frameFile.exists())
        assertTrue(row(R.id.rvTransition, 2).findViewById<CheckBox>(R.id.cbSelect).isChecked)
        // Position 0 clears the frame, leaving -1 and no overlay drawable.
        row(R.id.rvTransition, 0).findViewById<View>(R.id.clickableView).performClick()
        assertEquals(-1, app.frame)
        assertNull(player.findViewById<ImageView>(R.id.ivFrame).drawable)
        assertFalse(row(R.id.rvTransition, 2).findViewById<CheckBox>(R.id.cbSelect).isChecked)
    }

    @Test
    fun durationTapSetsThreeSecondsAndChecksThatRow() {
        tool(R.drawable.slide_ic_time)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.state)
        // Row 4 of the duration list is 3 seconds.
        row(R.id.rvDuration, 4).performClick()
        settle()
        assertEquals(3f, player.imageDuration)
        assertEquals(3f, app.imageDuration)
        assertTrue(row(R.id.rvDuration, 4).let { it as CheckedTextView }.isChecked)
        assertFalse(row(R.id.rvDuration, 2).let { it as CheckedTextView }.isChecked)
        // Choosing a duration also hides the sheet.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
    }

    @Test
    fun addImageResultRebuildsTheFrames() {
        tool(R.drawable.slide_ic_add_image)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Slide_SelectPhotosActivity::class.java.name, picker.intent.component!!.className)
        assertTrue(picker.intent.getBooleanExtra("extra_from_preview", false))
        // The blue photo is added to the selection before the result arrives, so the rebuild
        // covers three photos and 60 frames.
        pickPhoto(Color.BLUE)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent())
        awaitWork()
        assertEquals(60, app.videoImages.size)
        assertEquals(60, player.findViewById<SeekBar>(R.id.sbPlayProgress).max)
    }

    @Test
    fun backClosesTheSheetThenGoBackLeaves() {
        tool(R.drawable.slide_ic_time)
        // With a sheet open, the first back press only hides it and shows no dialog.
        activity.onBackPressed()
        settle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
        assertNull(ShadowDialog.getLatestDialog())
        // The second back press asks for confirmation; the positive button leaves and clears the
        // frame list.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(app.videoImages.isEmpty())
    }

    @Test
    fun doneStartsTheVideoServiceAndTheProgressScreen() {
        shadowOf(activity).clickMenuItem(R.id.menu_done)
        val service = shadowOf(activity).nextStartedService
        assertEquals(Slide_CreateVideoService::class.java.name, service.component!!.className)
        // The sticker-layer file named in the service intent must already exist when the service
        // is started.
        assertTrue(File(service.getStringExtra("stickersLayerPath")!!).exists())
        assertEquals(Slide_MakingVideoProgressActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
