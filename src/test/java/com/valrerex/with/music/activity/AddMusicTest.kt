/*
 * Robolectric tests of the add-music screen, and of the editing screen's music tool, using real
 * audio files made by an ffmpeg process on the host. A nested ContentProvider, registered under
 * the authority "media", answers every query with one row for each file in the companion's tracks
 * list, with ids counting up from firstId. The shadow content resolver serves each id's content
 * URI from the matching file. The tests open the screen, click the first row, and poll the main
 * looper until the audio editor, a dialog or a toast appears. They move the trim markers with
 * dispatched touches and then check the saved clip, the music kept after a failed save, and the
 * preview player.
 */
package com.valrerex.with.music.activity

import com.valrerex.with.music.openEditing
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore.Audio.Media
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.media.audio.AudioFileEditor
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer
import com.valrerex.with.music.model.Slide_MusicData
import com.valrerex.with.music.view.Slide_MarkerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.time.Duration
import kotlin.math.roundToInt

/** Issue 12: the music screen lists the media store's tracks, trims one and the preview plays the clip; issue 21: a failed save keeps the music; issue 25: a track that isn't MP3 is refused. */
@RunWith(RobolectricTestRunner::class)
class AddMusicTest {
    /**
     * query ignores its projection, selection and sort order and returns every track with a 4000
     * ms duration; getType reports audio/mpeg for any URI, and insert, delete and update change
     * nothing.
     */
    class MediaProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(Media._ID, Media.TITLE, Media.DISPLAY_NAME, Media.DURATION)).apply {
                tracks.forEachIndexed { i, f -> addRow(arrayOf(firstId + i, f.nameWithoutExtension, f.name, 4000L)) }
            }
        override fun getType(uri: Uri) = "audio/mpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Robolectric creates the provider itself, so the provider reads the tracks and the first id
     * from these shared fields, which each test sets before it opens the screen.
     */
    companion object {
        var tracks = listOf<File>()
        var firstId = 1L
    }

    private val app get() = RuntimeEnvironment.getApplication() as Slide_Application

    /**
     * Writes a 440 Hz sine of the given length into the cache folder, at 64 kbit/s with the given
     * codec and extension; -y overwrites an earlier file, and the test fails unless ffmpeg exits
     * with 0.
     */
    private fun sineTrack(name: String, seconds: Int, codec: String = "libmp3lame", ext: String = "mp3") = File(app.cacheDir, "$name.$ext").also {
        val p = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds",
            "-c:a", codec, "-b:a", "64k", it.path).inheritIO().start()
        assertEquals(0, p.waitFor())
    }

    /**
     * Alternates 50 ms of looper time with 20 ms of real sleep, so background threads can move on,
     * for up to 20 s of wall time; the final assert makes a timeout fail the test.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * open is called on every read of a track's URI, so a test can hand out a different stream on
     * each read.
     */
    private fun openScreenAndTapFirstTrack(open: (File) -> InputStream = { it.inputStream() }): Slide_AddMusicActivity {
        // "media" is the media store's authority, so queries on Media.EXTERNAL_CONTENT_URI reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        tracks.forEachIndexed { i, f -> shadowOf(app.contentResolver)
            .registerInputStreamSupplier(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, firstId + i)) { open(f) } }
        val activity = Robolectric.buildActivity(Slide_AddMusicActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val row = activity.findViewById<RecyclerView>(R.id.rvMusicList).findViewHolderForAdapterPosition(0)!!.itemView
        // The first row must be laid out, and its title is the file name without its extension.
        assertEquals(tracks[0].nameWithoutExtension, row.findViewById<TextView>(R.id.tvMusicTitle).text.toString())
        row.performClick()
        return activity
    }

    private fun drag(marker: View, dx: Float) {
        // Down at x 0, then a move and an up at dx, all at time 0; a positive dx moves the marker
        // right and a negative one moves it left.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx, MotionEvent.ACTION_UP to dx))
            marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 0f, 0))
    }

    @Test
    fun listedTrackTrimmedToOneSecondBecomesTheMusic() {
        tracks = listOf(sineTrack("tone", 4))
        firstId = 1L
        val activity = openScreenAndTapFirstTrack()
        idleUntil { activity.audioEditor != null }
        val editor = activity.audioEditor
        // Track length in seconds is frames times samples per frame over the sample rate; for
        // example, 153 frames of 1152 samples at 44100 Hz give about 4.0 s.
        val seconds = editor.numFrames * editor.samplesPerFrame.toDouble() / editor.sampleRate
        // Maps seconds to marker pixels; with maxPos 800 on a 4 s track, pos(1.0) is 200 and
        // pos(2.0) is 400.
        val pos = { s: Double -> (activity.maxPos * s / seconds).roundToInt() }
        assertTrue(activity.maxPos > 0)
        drag(activity.findViewById<Slide_MarkerView>(R.id.mvStartMarker), pos(1.0).toFloat())
        // The end marker starts at maxPos, so it is dragged by pos(2.0) - maxPos, for example 400
        // - 800 = -400, to land on pos(2.0).
        drag(activity.findViewById<Slide_MarkerView>(R.id.mvEndMarker), (pos(2.0) - activity.maxPos).toFloat())
        assertEquals(pos(1.0), activity.startPos)
        assertEquals(pos(2.0), activity.endPos)

        activity.findViewById<View>(R.id.btnSaveMusic).performClick()
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val clip = app.musicData.track_data
        val read = AudioFileEditor.load(clip, null)
        // The saved file at track_data is loaded again with no listener and must last one second,
        // to within 0.1.
        assertEquals(1.0, read.numFrames * read.samplesPerFrame.toDouble() / read.sampleRate, 0.1)
    }

    @Test
    fun failedSaveAfterAGoodOneShowsWriteErrorAndKeepsTheMusicInUse() {
        tracks = listOf(sineTrack("tone", 2))
        firstId = 3L
        val good = openScreenAndTapFirstTrack()
        idleUntil { good.audioEditor != null }
        good.findViewById<View>(R.id.btnSaveMusic).performClick()
        idleUntil { good.isFinishing }
        val clip = app.musicData
        // The first save's bytes are kept so that a later failed save can be shown to leave the
        // file untouched.
        val saved = File(clip.track_data).readBytes()

        val activity = openScreenAndTapFirstTrack()
        idleUntil { activity.audioEditor != null }
        // Dragging the end marker left by the full maxPos brings it onto the start, so the
        // selection is empty when the save runs.
        drag(activity.findViewById<Slide_MarkerView>(R.id.mvEndMarker), -activity.maxPos.toFloat())
        assertEquals(activity.startPos, activity.endPos)
        activity.findViewById<View>(R.id.btnSaveMusic).performClick()
        // Polls until the latest dialog's message is the write_error string.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == activity.getString(R.string.write_error) }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertSame(clip, app.musicData)
        // Confirming the dialog must finish with RESULT_CANCELED, keep the same musicData object
        // and leave the earlier clip's bytes unchanged.
        assertArrayEquals(saved, File(clip.track_data).readBytes())
    }

    @Test
    fun importCutShortIsReadInFullTheNextTime() {
        tracks = listOf(sineTrack("song", 2))
        firstId = 4L
        // Counts calls to open across both openings of the screen; because the increment is
        // postfix, only the first call sees 0.
        var opened = 0
        // the first read of the track breaks off after 4000 bytes
        val open = { f: File ->
            if (opened++ > 0) f.inputStream() else object : InputStream() {
                // The first stream holds only the first 4000 bytes of the file.
                val head = f.inputStream().use { it.readNBytes(4000) }.inputStream()
                // Where the cut copy ends, read throws an IOException instead of returning -1, so
                // that import fails partway through.
                override fun read() = head.read().also { if (it < 0) throw IOException("source lost") }
            }
        }
        val failed = openScreenAndTapFirstTrack(open)
        idleUntil { ShadowToast.getLatestToast() != null }
        // The broken read must end in the read_error toast.
        assertEquals(failed.getString(R.string.read_error), ShadowToast.getTextOfLatestToast())
        val activity = openScreenAndTapFirstTrack(open)
        idleUntil { activity.audioEditor != null }
        val editor = activity.audioEditor
        // On the next opening the whole track is read, and the editor must hold the full two
        // seconds, to within 0.1.
        assertEquals(2.0, editor.numFrames * editor.samplesPerFrame.toDouble() / editor.sampleRate, 0.1)
    }

    @Test
    fun unreadableTrackShowsReadError() {
        // An AAC track in an m4a container, encoded by ffmpeg's aac codec.
        tracks = listOf(sineTrack("voice_memo", 5, "aac", "m4a"))
        firstId = 2L
        val activity = openScreenAndTapFirstTrack()
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.read_error), ShadowToast.getTextOfLatestToast())
        assertNull(activity.audioEditor)
        // The refusal shows read_error, leaves no audio editor and keeps the save button disabled.
        assertTrue(!activity.findViewById<View>(R.id.btnSaveMusic).isEnabled)
    }

    @Test
    fun okFromTheMusicToolMakesThePreviewPlayTheClip() {
        val editing = openEditing()
        idleUntil { app.musicData != null }
        // The tool icon is found by its tag in the root view, and clicking it must start the music
        // screen for a result.
        editing.findViewById<View>(R.id.llEditingContainer).rootView.findViewWithTag<View>(editing.toolTag(R.drawable.slide_ic_add_music)).performClick()
        val request = shadowOf(editing).nextStartedActivityForResult
        assertEquals(Slide_AddMusicActivity::class.java.name, request.intent.component!!.className)

        val clip = Slide_MusicData().apply { track_data = sineTrack("clip", 1).path }
        app.musicData = clip
        // The test sets app.musicData to a one-second clip itself and then delivers RESULT_OK for
        // the request's intent, so the editing screen reads that clip when it handles the result.
        shadowOf(editing).receiveResult(request.intent, Activity.RESULT_OK, null)
        val preview = editing.findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
        assertSame(clip, preview.musicData)
        // The preview must hold the same music object and have created a media player.
        assertNotNull(preview.getMPlayer())
    }
}
