/*
 * Tests drive Slide_CreateVideoService and Slide_MakingVideoProgressActivity, in native graphics
 * mode so that Bitmap really encodes coloured PNGs. makeVideo fills the application's shared
 * state: selected images, frames split between videoImages and pendingVideoImages, image duration
 * and optional music. It then starts the service and waits up to 60 s on a latch that
 * videoCallback releases with the output path, and probe reads stream types and duration back with
 * ffprobe. Other tests fire videoCallback by hand to move the progress screen to its result,
 * answer the cancel dialog, and fake a running service to send the main screen to progress. ffmpeg
 * and ffprobe must be on the PATH.
 */
package com.valrerex.with.music.arch.view.activity

import ads.AdManager
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.media.audio.ImageFileUtils
import app.media.audio.SelectionCallback
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.Slide_CreateVideoService
import com.valrerex.with.music.arch.data.model.Slide_Album
import com.valrerex.with.music.arch.data.model.Slide_Media
import com.valrerex.with.music.model.Slide_MusicData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Issue 13: the service makes the MP4 with ffmpeg, the progress screen follows it and opens the result. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakingVideoTest {
    private val app get() = RuntimeEnvironment.getApplication() as Slide_Application

    /**
     * A 64x48 PNG filled with one colour, written to the cache folder under the given name.
     */
    private fun image(name: String, color: Int) = File(app.cacheDir, name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Three photos are used; the assertions expect 2.0 s of video for an image duration of 1 and
     * 4.0 s for 2.
     */
    private fun makeVideo(duration: Float, music: Boolean, frames: List<String>? = null): String {
        val photos = listOf(Color.RED, Color.GREEN, Color.BLUE).mapIndexed { i, c -> image("p$i.png", c).path }
        app.selectedImages.clear()
        photos.forEachIndexed { i, p -> app.selectedImages.add(Slide_Media(i.toLong(), p, Slide_Album(1, "a"))) }
        // By default there are 60 frames at 20 per photo: frames 0 to 19 are red, 20 to 39 green
        // and 40 to 59 blue.
        val all = frames ?: (0 until 60).map { photos[it / 20] }
        // The first 30 frames go to videoImages and the rest to pendingVideoImages; a one-element
        // list leaves pending empty.
        app.videoImages.apply { clear(); addAll(all.take(30)) }
        app.pendingVideoImages.apply { clear(); addAll(all.drop(30)) }
        app.imageDuration = duration
        // The music is a one-second sine tone written by ffmpeg to a file whose name holds a
        // space.
        app.musicData = if (!music) null else Slide_MusicData().apply {
            track_data = File(app.cacheDir, "my music.mp3").path
            ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=duration=1", track_data).start().waitFor()
        }
        val done = CountDownLatch(1)
        var path = ""
        // path is written before countDown and read after await, so the latch orders the
        // callback's write before the return.
        app.videoCallback = SelectionCallback { path = it; done.countDown() }
        val intent = Intent(app, Slide_CreateVideoService::class.java)
            .putExtra("stickersLayerPath", image("stickers.png", Color.TRANSPARENT).path)
        // startCommand with flags 0 and start id 1 runs the service's onStartCommand.
        Robolectric.buildService(Slide_CreateVideoService::class.java, intent).create().startCommand(0, 1)
        assertTrue(done.await(60, TimeUnit.SECONDS))
        return path
    }

    /**
     * With default=nw=1 each line is key=value, such as codec_type=video or duration=2.000000.
     */
    private fun probe(path: String): List<String> =
        ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "default=nw=1", path)
            .start().inputStream.bufferedReader().readLines()

    @Test
    fun serviceWritesTheVideoWithMusicOrWithout() {
        val withMusic = makeVideo(1f, true)
        // The result lands in the app's video folder.
        assertEquals(ImageFileUtils.videoDir, File(withMusic).parentFile)
        val streams = probe(withMusic)
        // Video comes first, then the audio stream from the music.
        assertEquals(listOf("codec_type=video", "codec_type=audio"), streams.filter { it.startsWith("codec") })
        assertEquals(2.0, streams.first { it.startsWith("duration") }.substringAfter('=').toDouble(), 0.1)
        // The service empties the selection once it has finished.
        assertTrue(app.selectedImages.isEmpty())

        Thread.sleep(1100)
        val silent = probe(makeVideo(2f, false))
        assertEquals(listOf("codec_type=video"), silent.filter { it.startsWith("codec") })
        assertEquals(4.0, silent.first { it.startsWith("duration") }.substringAfter('=').toDouble(), 0.1)
    }

    @Test
    fun failedFfmpegRunIsLoggedAndStillCallsBack() {
        // A missing frame makes ffmpeg fail: no output file exists, an error naming the file is
        // logged under mobile-ffmpeg, and makeVideo still returns because the callback still
        // fires.
        val path = makeVideo(1f, false, listOf(File(app.cacheDir, "missing.png").path))
        assertFalse(File(path).exists())
        assertTrue(ShadowLog.getLogsForTag("mobile-ffmpeg").any { it.type == Log.ERROR && it.msg.contains("missing.png") })
        // output with a line of over 4000 characters after its first lines is logged in pieces, and the run ends
        makeVideo(1f, false, listOf(File(app.cacheDir, List(16) { "d".repeat(249) }.joinToString("/") + "/missing.png").path))
    }

    private fun progressScreen() = Robolectric.buildActivity(Slide_MakingVideoProgressActivity::class.java).setup().get()

    @Test
    fun progressRisesThenGoOpensTheResult() {
        // Ads are off so only the progress updates move the screen.
        AdManager.adsEnabled = false
        val activity = progressScreen()
        val bar = activity.findViewById<ProgressBar>(R.id.circularProgress)
        // Polls for up to 5 s of wall time, idling 100 ms of looper time per round, until the bar
        // leaves zero.
        val end = System.currentTimeMillis() + 5000
        while (bar.progress == 0 && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(bar.progress > 0)
        assertEquals("${bar.progress}%", activity.findViewById<TextView>(R.id.tvProgress).text.toString())

        // The callback runs on a worker thread and is joined; the 500 ms idle then runs whatever
        // it posted to the main looper.
        Thread { app.videoCallback.onSelected("/videos/v.mp4") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val go = activity.findViewById<View>(R.id.btnGo)
        assertEquals(View.VISIBLE, go.visibility)
        assertEquals("100%", activity.findViewById<TextView>(R.id.tvProgress).text.toString())
        assertEquals(activity.getString(R.string.making_video_success_message), activity.findViewById<TextView>(R.id.tvMessage).text.toString())
        go.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Slide_LastActivity::class.java.name, next.component!!.className)
        assertEquals("/videos/v.mp4", next.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun cancelAsksNoStaysYesStopsAndLeaves() {
        val activity = progressScreen()
        // A frame is queued so that clearing on "yes" can be seen.
        app.videoImages.add("f.png")
        activity.findViewById<View>(R.id.btnCancel).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertFalse(Slide_CreateVideoService.stopRequested)

        // Back asks the same question as the cancel button.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The stop flag is a static on the service class, read here without any service instance.
        assertTrue(Slide_CreateVideoService.stopRequested)
        assertTrue(app.videoImages.isEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mainScreenGoesToProgressWhileTheServiceRuns() {
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The shadowed ActivityManager reports the video service as running when the main screen
        // starts.
        shadowOf(manager).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, Slide_CreateVideoService::class.java) }))
        val main = Robolectric.buildActivity(Slide_MainActivity::class.java).setup().get()
        assertEquals(Slide_MakingVideoProgressActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }
}
