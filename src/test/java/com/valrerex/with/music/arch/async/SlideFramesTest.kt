/*
 * Tests the slideshow frame pipeline under Robolectric with native graphics. Three solid-colour
 * photos are picked, the editing screen is opened, and the test waits for the background work
 * request to write transition frames into the application's shared lists. The first test checks
 * the frame paths and their colour gradient. The second drives the preview player by advancing
 * main-looper time and reading its seek bar. The setup steps run before each test, and the photos
 * are picked last, after the selection is cleared.
 */
package com.valrerex.with.music.arch.async

import com.valrerex.with.music.dropWorkManager
import com.valrerex.with.music.pickPhoto
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.widget.SeekBar
import androidx.work.WorkManager
import app.media.audio.ImageFileUtils
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.util.concurrent.TimeUnit

/** Issue 8: transition frames made by the worker and played by the preview; issue 18: the app's own WorkManager runs it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SlideFramesTest {
    /**
     * A getter rather than a stored value, so each access reads the application instance
     * Robolectric created for the current test.
     */
    private val app get() = Slide_Application.instance
    /**
     * Three photos give two transitions between neighbours, which is why the expected frames come
     * from two folders, IMG_000 and IMG_001.
     */
    private val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)

    @Before
    fun photos() {
        dropWorkManager()
        // Every file the shadow media player opens reports a 1000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // The selection lives on the application, so leftover entries would add transitions and
        // change the expected frame count.
        app.selectedImages.clear()
        colors.forEach { pickPhoto(it) }
    }

    /**
     * Polls until the work has finished, the music data is set and no frames are pending. The
     * sleeps let worker threads progress, and each idle runs the callbacks they posted to the main
     * thread. Past the 60-second deadline the assertion fails instead of looping forever.
     */
    private fun openAndWaitForFrames(): Slide_EditingActivity {
        val activity = Robolectric.buildActivity(Slide_EditingActivity::class.java).setup().get()
        // The activity's setup must have enqueued the request, otherwise `!!` throws here.
        val id = Slide_RichWorker.workRequest!!.id
        val deadline = System.currentTimeMillis() + 60_000
        while (!WorkManager.getInstance(app).getWorkInfoById(id).get().state.isFinished || app.musicData == null ||
            app.pendingVideoImages.isNotEmpty()) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // One more sleep and idle flush callbacks posted after the loop condition first became
        // true.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Samples every 8th pixel along both axes and sums the channel values; for example, a 64×64
     * frame contributes 64 samples. The result is only compared between frames of the same size.
     */
    private fun mean(path: String, channel: (Int) -> Int): Double {
        val bmp = BitmapFactory.decodeFile(path)
        var sum = 0.0
        for (x in 0 until bmp.width step 8) for (y in 0 until bmp.height step 8) sum += channel(bmp.getPixel(x, y))
        return sum
    }

    @Test
    fun workerMakesEachTransitionsFramesOnceIntoThePlayersList() {
        openAndWaitForFrames()
        val dir = File(ImageFileUtils.imagesDir, "None")
        // Each transition has 22 distinct frames, img00 to img21, followed by 8 more copies of
        // img21 holding the last image, so 30 per transition and 60 in all.
        val expected = (0..1).flatMap { i ->
            (0 until 22).map { File(dir, String.format("IMG_%03d/img%02d.jpg", i, it)).absolutePath } +
                List(8) { File(dir, String.format("IMG_%03d/img21.jpg", i)).absolutePath }
        }
        assertEquals(expected, app.videoImages)
        assertTrue(app.pendingVideoImages.isEmpty())
        // The first transition runs from the red photo to the green one, so red must fall strictly
        // and green must rise strictly across its 22 frames.
        val reds = expected.take(22).map { mean(it, Color::red) }
        val greens = expected.take(22).map { mean(it, Color::green) }
        assertTrue(reds.zipWithNext().all { (a, b) -> b < a } && greens.zipWithNext().all { (a, b) -> b > a })
        // The end frames must be nearly pure: the first frame's green stays under a tenth of the
        // last frame's, and the reverse holds for red.
        assertTrue(greens.first() < 0.1 * greens.last() && reds.last() < 0.1 * reds.first())
    }

    @Test
    fun previewPlaysTheFramesWithTheThemeMusicAndStopsAtTheEnd() {
        val player = openAndWaitForFrames().findViewById<Slide_EditableVideoPlayer>(R.id.evpPreview)
        assertEquals(File(ImageFileUtils.tempDir, "temp.mp3").absolutePath, app.musicData.track_data)
        assertTrue(player.getMPlayer() != null)
        val bar = player.findViewById<SeekBar>(R.id.sbPlayProgress)
        // One seek-bar step per frame, so the maximum is 60 for the 60 frames.
        assertEquals(60, bar.max)
        var furthest = 0
        // 80 ticks of 100 ms give 8 s of looper time, enough to play all 60 steps. `furthest`
        // records the peak, because the bar returns to 0 once playback stops.
        repeat(80) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            furthest = maxOf(furthest, bar.progress)
        }
        assertEquals(60, furthest)
        assertTrue(player.isPaused)
        assertEquals(0, bar.progress)
        // pause and play again before the queued tick has run: still one tick every 100 ms
        player.play()
        player.pause()
        player.play()
        // One second of looper time should yield about 10 ticks. If a second tick chain were
        // running, progress would land near 20 and fall outside 9..11.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(bar.progress in 9..11)
    }
}
