/*
 * Tests run Slide_SelectPhotosActivity against a fake media store. MediaProvider, registered under
 * MediaStore.AUTHORITY, answers image queries with five rows in two buckets, and setUp registers
 * an 8x8 PNG as the content of each row's URI. Before each test the shared selection,
 * Slide_RichWorker.workRequest and the service's stop flag are reset. Helpers poll with waitFor,
 * idling the main looper and sleeping between checks so work on other threads can finish, until
 * the adapter, a view holder or a thumbnail appears. The tests then tap thumbnails and check the
 * count label, app.selectedImages, per-item counts, and the dialogs and intents for done, clear
 * and back.
 */
package com.valrerex.with.music.arch.view.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.slide.adapter.FolderMediaAdapter
import app.slide.adapter.SlideAlbumAdapter
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.Slide_CreateVideoService
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Issue 6: the photo picker over a media store holding five images in two albums. */
@RunWith(RobolectricTestRunner::class)
class SelectPhotosTest {
    /**
     * Only query answers with data; the other operations are fixed stubs.
     */
    class MediaProvider : ContentProvider() {
        // id to bucket id and name, newest first as the sort order asks; an album id equals a photo id
        val rows = linkedMapOf(5L to (20L to "Trips"), 4L to (20L to "Trips"), 3L to (20L to "Trips"),
            2L to (4L to "Camera"), 1L to (4L to "Camera"))
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, sel: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            // Only the external images URI gets rows; any other URI returns an empty cursor with
            // the asked-for columns.
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) for ((id, bucket) in rows) cursor.addRow(projection!!.map {
                when (it) {
                    MediaStore.Images.Media._ID -> id
                    MediaStore.Images.Media.BUCKET_ID -> bucket.first
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> bucket.second
                    // DATE_TAKEN equals the id, so a higher id counts as newer; columns not listed
                    // here are null.
                    MediaStore.Images.Media.DATE_TAKEN -> id
                    else -> null
                }
            })
            return cursor
        }
        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes change nothing: insert returns no URI, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, sel: String?, args: Array<String>?) = 0
    }

    private val app get() = Slide_Application.instance

    @Before
    fun setUp() {
        // The returned instance is the one the resolver uses, so its rows also drive the files
        // below.
        val provider = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        for (id in provider.rows.keys) {
            val file = File(app.cacheDir, "$id.png")
            // A blank 8x8 PNG per row, named by its id.
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Opening a row's content URI through the resolver yields a fresh stream of that file
            // each time.
            shadowOf(app.contentResolver).registerInputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)) { file.inputStream() }
        }
        app.selectedImages.clear()
        Slide_RichWorker.workRequest = null
        Slide_CreateVideoService.stopRequested = false
    }

    private fun waitFor(what: () -> Boolean) {
        // Up to 300 rounds with a 20 ms sleep each, about 6 s plus idle time, before failing with
        // "timed out"; it returns at the first round where the condition holds.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * An empty intent by default; setClass points it at the picker, and the helper returns once
     * the first album's images are loaded.
     */
    private fun start(intent: Intent = Intent()): ActivityController<Slide_SelectPhotosActivity> {
        intent.setClass(app, Slide_SelectPhotosActivity::class.java)
        val controller = Robolectric.buildActivity(Slide_SelectPhotosActivity::class.java, intent).setup()
        waitFor { controller.get().imagesByAlbumAdapter.itemCount > 0 }
        return controller
    }

    private fun Slide_SelectPhotosActivity.images() = findViewById<RecyclerView>(R.id.rvImageAlbum)

    /**
     * Waits for the holder and its thumbnail before clicking, so the tap lands on a loaded item.
     */
    private fun Slide_SelectPhotosActivity.tapImage(position: Int) {
        val holder = waitForHolder(images(), position)
        waitFor { holder.itemView.findViewById<android.widget.ImageView>(R.id.imageView1).drawable != null }
        holder.itemView.findViewById<android.view.View>(R.id.clickableView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A holder is null until the list has laid out that position.
     */
    private fun waitForHolder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    private fun clickDialog(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsAlbumsAndShowsTheChosenAlbumsImages() {
        val activity = start().get()
        val albums = activity.findViewById<RecyclerView>(R.id.rvAlbum)
        // Trips comes first because it holds the newest photo, and its images come newest first:
        // 5, 4, 3.
        assertEquals(listOf("Trips", "Camera"), (albums.adapter as SlideAlbumAdapter).albums.map { it.name })
        assertEquals(listOf(5L, 4L, 3L), (activity.images().adapter as FolderMediaAdapter).mediaList.map { it.id })
        // Tapping the second album, Camera, swaps in its two images, 2 and 1.
        waitForHolder(albums, 1).itemView.findViewById<android.view.View>(R.id.clickableView).performClick()
        waitFor { activity.imagesByAlbumAdapter.itemCount == 2 }
        assertEquals(listOf(2L, 1L), activity.imagesByAlbumAdapter.mediaList.map { it.id })
    }

    @Test
    fun tapSelectsAndStripRemoveTakesItOut() {
        val activity = start().get()
        activity.tapImage(0)
        val count = activity.findViewById<TextView>(R.id.tvImageCount)
        // After one tap the label reads "1", the item's count is 1 and its badge shows the
        // two-digit "01".
        assertEquals("1", count.text.toString())
        assertEquals(listOf(5L), app.selectedImages.map { it.id })
        assertEquals(1, activity.imagesByAlbumAdapter.mediaList[0].count)
        waitFor { activity.images().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.textView1)?.text.toString() == "01" }
        val strip = activity.findViewById<RecyclerView>(R.id.rvSelectedImagesList)
        // Removing from the selected strip undoes the selection everywhere: label, shared list and
        // item count.
        waitForHolder(strip, 0).itemView.findViewById<android.view.View>(R.id.ivRemove).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0", count.text.toString())
        assertTrue(app.selectedImages.isEmpty())
        assertEquals(0, activity.imagesByAlbumAdapter.mediaList[0].count)
    }

    @Test
    fun doneNeedsTwoImagesAndClearEmptiesTheSelection() {
        val activity = start().get()
        activity.tapImage(0)
        // One image is too few and gives the count error; after a second tap, Done opens the
        // arrange screen.
        shadowOf(activity).clickMenuItem(R.id.menu_done)
        assertEquals(activity.getString(R.string.select_images_count_error), ShadowToast.getTextOfLatestToast())
        activity.tapImage(1)
        shadowOf(activity).clickMenuItem(R.id.menu_done)
        assertEquals(Slide_ArrangePhotosActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Clear empties the selection and resets the counts and the label.
        shadowOf(activity).clickMenuItem(R.id.menu_clear)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.selectedImages.isEmpty())
        assertEquals(0, activity.imagesByAlbumAdapter.mediaList[0].count)
        assertEquals("0", activity.findViewById<TextView>(R.id.tvImageCount).text.toString())
    }

    @Test
    fun previewBackYesNeedsTwoImagesNoRestores() {
        // Coming from the preview, back asks a question instead of leaving at once.
        val activity = start(Intent().putExtra("extra_from_preview", true)).get()
        activity.tapImage(0)
        activity.onBackPressed()
        // "Yes" with one image shows the count error and stays.
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.select_images_count_error), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.tapImage(1)
        activity.onBackPressed()
        // With two images, "yes" finishes with RESULT_OK.
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // app.selectedImages still holds 5 and 4 from the first activity, since setUp ran once;
        // tapping position 2 adds id 3, and "no" drops it, leaving 5 and 4.
        val again = start(Intent().putExtra("extra_from_preview", true)).get()
        again.tapImage(2)
        again.onBackPressed()
        clickDialog(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(listOf(5L, 4L), app.selectedImages.map { it.id })
    }

    @Test
    fun backOutsidePreviewClearsTheSelection() {
        // Outside the preview, back clears the selection and finishes without a dialog.
        val activity = start().get()
        activity.tapImage(0)
        activity.onBackPressed()
        assertTrue(app.selectedImages.isEmpty())
        assertTrue(activity.isFinishing)
    }
}
