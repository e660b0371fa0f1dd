/*
 * Tests the album screen against real MP4 files that ffmpeg writes into the app's video directory.
 * Setup turns ads off, clears FileProvider's cached roots and empties the directory. Helpers open
 * the activity, fetch a laid-out row after idling the main looper, and delete a row by confirming
 * its dialog. The tests cover ordering, durations, playing, sharing, deleting, the empty view and
 * going back.
 */
package com.valrerex.with.music.arch.view.activity

import androidx.core.content.FileProvider
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import app.media.audio.ImageFileUtils
import app.ui.dialog.VideoPlayerDialog
import com.valrerex.with.music.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** Issue 15: the album lists the saved videos and plays, shares and deletes them. */
@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {
    /**
     * Robolectric builds a new application for each test, so this getter is re-read on every
     * access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun emptyAlbum() {
        AdManager.adsEnabled = false
        // Each test has its own data directory; FileProvider keeps the roots of the first one.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
        // `listFiles` returns null when the directory does not exist, in which case `?.` skips the
        // loop.
        ImageFileUtils.videoDir.listFiles()?.forEach { it.delete() }
    }

    /**
     * Needs an ffmpeg binary on the PATH. It renders a red 64×64 clip `seconds` long; `-y`
     * overwrites any earlier file of that name. A non-zero exit fails the test. The modification
     * time sets the list order, and the shadow retriever is given the duration in milliseconds (3
     * becomes "3000") because it does not read the file.
     */
    private fun video(name: String, seconds: Int, modified: Long): File {
        val file = File(ImageFileUtils.videoDir, name)
        val p = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=$seconds",
            "-pix_fmt", "yuv420p", file.path).redirectErrorStream(true).start()
        assertEquals(0, p.waitFor())
        file.setLastModified(modified)
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "${seconds * 1000}")
        return file
    }

    /**
     * `setup()` takes the activity through create, start and resume, so its list is populated when
     * this returns.
     */
    private fun open(intent: Intent = Intent(app, Slide_AlbumActivity::class.java)) =
        Robolectric.buildActivity(Slide_AlbumActivity::class.java, intent).setup().get()

    private fun row(activity: Slide_AlbumActivity, position: Int): View {
        // Idling first lets pending layout run, otherwise the view holder may be absent and `!!`
        // throws.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById<RecyclerView>(R.id.rvVideoAlbum).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Taps the row's delete button, confirms with the positive button of the newest dialog, then
     * idles so the list updates.
     */
    private fun delete(activity: Slide_AlbumActivity, position: Int) {
        row(activity, position).findViewById<View>(R.id.ibDelete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsTheVideosNewestFirstWithTheirDurations() {
        video("old.mp4", 2, 1_000_000_000_000)
        // A later modification time than old.mp4 puts this file first.
        video("new.mp4", 3, 1_100_000_000_000)
        // A non-video file in the same directory must not count, so the item count below is 2.
        File(ImageFileUtils.videoDir, "notes.txt").writeText("x")
        val activity = open()
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rvVideoAlbum).adapter!!.itemCount)
        assertEquals("new.mp4", text(row(activity, 0), R.id.list_item_video_title))
        // 3000 ms is shown as minutes and seconds, "00:03".
        assertEquals("00:03", text(row(activity, 0), R.id.list_item_video_duration))
        assertEquals("old.mp4", text(row(activity, 1), R.id.list_item_video_title))
        assertEquals("00:02", text(row(activity, 1), R.id.list_item_video_duration))
    }

    @Test
    fun playOpensThePlayerDialogOnThatFile() {
        val file = video("clip.mp4", 2, 1_000_000_000_000)
        val activity = open()
        row(activity, 0).findViewById<View>(R.id.list_item_video_clicker).performClick()
        val dialog = ShadowDialog.getLatestDialog() as VideoPlayerDialog
        assertTrue(dialog.isShowing)
        // The dialog loads the tapped file but does not start it; only the play/pause button does.
        assertEquals(file.path, shadowOf(dialog.videoView).videoPath)
        assertFalse(dialog.videoView.isPlaying)
        dialog.findViewById<View>(R.id.ivPlayPause).performClick()
        assertTrue(dialog.videoView.isPlaying)
    }

    @Test
    fun shareOffersTheVideoAsAProviderUri() {
        video("clip.mp4", 2, 1_000_000_000_000)
        val activity = open()
        row(activity, 0).findViewById<View>(R.id.ibShare).performClick()
        // Sharing starts a chooser that wraps the send intent, so the stream URI is read from the
        // inner intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Only the scheme and authority are compared; the path depends on the per-test directory.
        assertEquals("content://com.valrerex.with.music.provider", "${uri.scheme}://${uri.authority}")
    }

    @Test
    fun deleteRemovesTheFileAndRowAndTheLastDeleteLeaves() {
        val old = video("old.mp4", 2, 1_000_000_000_000)
        val new = video("new.mp4", 2, 1_100_000_000_000)
        val activity = open()
        // Position 0 is the newest file, so new.mp4 is removed first.
        delete(activity, 0)
        assertFalse(new.exists())
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rvVideoAlbum).adapter!!.itemCount)
        assertEquals("old.mp4", text(row(activity, 0), R.id.list_item_video_title))
        assertFalse(activity.isFinishing)
        delete(activity, 0)
        assertFalse(old.exists())
        // Deleting the last video finishes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyAlbumShowsTheEmptyViewWhoseMessageLeaves() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.list_empty).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvVideoAlbum).visibility)
        activity.findViewById<View>(R.id.tvNoVideoMessage).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backFromAVideoStartsAFreshMainScreen() {
        // With EXTRA_FROM_VIDEO set, the back button opens the main screen instead of just
        // closing.
        val activity = open(Intent(app, Slide_AlbumActivity::class.java).putExtra("EXTRA_FROM_VIDEO", true))
        activity.findViewById<View>(R.id.ivNoVideoBack).performClick()
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(Slide_MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("fromAlbum", false))
        // Flags are compared exactly, so any extra flag on the intent would fail this.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
    }
}
