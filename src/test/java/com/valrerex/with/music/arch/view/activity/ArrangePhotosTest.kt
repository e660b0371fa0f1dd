/*
 * Tests the screen that reorders and removes the selected photos, using three in-memory media
 * entries placed in the application's shared selection. Setup also resets two static fields that
 * would otherwise carry over between tests. `start` builds the activity with any extras and idles
 * until rows exist. `dragFirstToLast` synthesises a long-press drag. The preview-mode tests check
 * the result sent back, the order kept or restored by the back dialog, and the cancelling of
 * pending work.
 */
package com.valrerex.with.music.arch.view.activity

import com.valrerex.with.music.startWorkManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.Slide_CreateVideoService
import com.valrerex.with.music.arch.async.Slide_ImagesWorker
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker
import com.valrerex.with.music.arch.data.model.Slide_Album
import com.valrerex.with.music.arch.data.model.Slide_Media
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 7: the arrange screen over three selected photos. */
@RunWith(RobolectricTestRunner::class)
class ArrangePhotosTest {
    private val app get() = Slide_Application.instance
    private val album = Slide_Album(1, "Camera")
    /**
     * Ids 1 to 3 are what the order assertions compare. Each count starts at 1, so removing a
     * photo should bring its count to 0.
     */
    private val photos = (1L..3L).map { Slide_Media(it, "/none/$it.png", album).apply { count = 1 } }

    @Before
    fun setUp() {
        app.selectedImages.clear()
        app.selectedImages.addAll(photos)
        // Static state outlives a single test in the same JVM, so it is reset here.
        Slide_CreateVideoService.stopRequested = false
        Slide_RichWorker.workRequest = null
    }

    private fun start(intent: Intent = Intent()): Slide_ArrangePhotosActivity {
        // Setting the class on the given intent lets callers pass only extras.
        intent.setClass(app, Slide_ArrangePhotosActivity::class.java)
        val activity = Robolectric.buildActivity(Slide_ArrangePhotosActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun Slide_ArrangePhotosActivity.list() = findViewById<RecyclerView>(R.id.rvVideoAlbum)

    // Long-presses the first item and drags it below the third (two columns: the third starts row two).
    private fun Slide_ArrangePhotosActivity.dragFirstToLast() {
        val list = list()
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        val last = list.findViewHolderForAdapterPosition(2)!!.itemView
        // Every event reuses this down time, so the view treats them as one gesture.
        val down = SystemClock.uptimeMillis()
        val x = first.left + first.width / 2f
        val y = first.top + first.height / 2f
        // Sends one event at the first item's centre shifted down by `dy`, then idles so the
        // list's touch handling runs before the next event.
        fun send(action: Int, dy: Float) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(MotionEvent.ACTION_DOWN, 0f)
        // Holding past the long-press timeout starts the drag before any move is sent.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS)
        // Moves to 10 and then 20 px below the third item's top, one row down in the two-column
        // grid.
        for (i in 1..2) send(MotionEvent.ACTION_MOVE, last.top - first.top + 10f * i)
        send(MotionEvent.ACTION_UP, last.top - first.top + 20f)
        // A second of looper time lets the drop finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun clickDialog(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dragMovesTheFirstToTheLastPlace() {
        start().dragFirstToLast()
        // The first photo moves to the end, giving 2, 3, 1.
        assertEquals(listOf(2L, 3L, 1L), app.selectedImages.map { it.id })
    }

    @Test
    fun removeDropsOneAndLowersItsCount() {
        val activity = start()
        val remove = activity.list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivRemove)
        remove.performClick()
        // a second tap before the next layout, while the row has no position, removes nothing
        remove.performClick()
        assertEquals(listOf(2L, 3L), app.selectedImages.map { it.id })
        // The removed photo's own count falls from 1 to 0.
        assertEquals(0, photos[0].count)
        assertEquals(2, activity.list().adapter!!.itemCount)
    }

    @Test
    fun emptySelectionShowsTheEmptyView() {
        app.selectedImages.clear()
        val activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.list_empty).visibility)
        assertEquals(View.GONE, activity.list().visibility)
    }

    @Test
    fun doneOpensTheEditingScreen() {
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.menu_done)
        // Without the preview extra, done opens the editing screen.
        assertEquals(Slide_EditingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun previewDoneAfterMoveReturnsEdited() {
        // The preview extra makes done return a result and makes back ask before leaving.
        val activity = start(Intent().putExtra("extra_from_preview", true))
        activity.dragFirstToLast()
        shadowOf(activity).clickMenuItem(R.id.menu_done)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("edited", false))
    }

    @Test
    fun previewBackNoRestoresTheFirstOrder() {
        val activity = start(Intent().putExtra("extra_from_preview", true))
        activity.dragFirstToLast()
        activity.onBackPressed()
        // The negative button discards the drag and restores the order the screen started with.
        clickDialog(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(listOf(1L, 2L, 3L), app.selectedImages.map { it.id })
        assertEquals(false, activity.edited)
    }

    @Test
    fun previewBackYesKeepsTheOrderAndCancelsPendingWork() {
        startWorkManager()
        // The one-hour initial delay keeps the work enqueued, so only the activity's cancel can
        // end it.
        val work = OneTimeWorkRequest.Builder(Slide_ImagesWorker::class.java).setInitialDelay(1, TimeUnit.HOURS).build()
        // `result.get()` blocks until the enqueue is recorded, so the lookup below sees this
        // request.
        WorkManager.getInstance(app).enqueue(work).result.get()
        // Setting the static field lets the activity find this request when it cancels pending
        // work.
        Slide_RichWorker.workRequest = work
        val activity = start(Intent().putExtra("extra_from_preview", true))
        activity.dragFirstToLast()
        activity.onBackPressed()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf(2L, 3L, 1L), app.selectedImages.map { it.id })
        // cancelled, then pruned as finished work
        assertNull(WorkManager.getInstance(app).getWorkInfoById(work.id).get())
    }
}
