/*
 * Robolectric tests drive Slide_LastActivity, opened with an intent whose EXTRA_TEXT is the path
 * of a two-second red MP4. Before each test, ffmpeg writes that MP4 into ImageFileUtils.videoDir.
 * The same setup turns ads off, empties FileProvider's root cache and registers the file with
 * ShadowMediaPlayer as 2000 ms long, so shadowed players can prepare it. Each test then clicks
 * views and reads back the video view's shadow, started intents, toasts and the latest RateDialog.
 * It idles the main looper wherever the activity posts work.
 */
package com.valrerex.with.music.arch.view.activity

import androidx.core.content.FileProvider
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.media.MediaPlayer
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import ads.AdManager
import app.media.audio.ImageFileUtils
import app.ui.dialog.RateDialog
import com.valrerex.with.music.R
import com.valrerex.with.music.view.Slide_MyVideoView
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Issue 14: the result screen plays, shares and leaves for the album. */
@RunWith(RobolectricTestRunner::class)
class LastActivityTest {
    /**
     * A getter rather than a stored value, so it returns the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in makeVideo before any test body reads it.
     */
    private lateinit var video: File

    @Before
    fun makeVideo() {
        // Ads stay off unless a test turns them on, as the shimmer test does before opening the
        // screen.
        AdManager.adsEnabled = false
        // Each test has its own data directory; FileProvider keeps the roots of the first one.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
        video = File(ImageFileUtils.videoDir, "result.mp4")
        // ffmpeg must be on the PATH of the machine running the tests; the lavfi colour source
        // gives a 64x64 clip lasting two seconds, and stderr is merged into the output stream.
        val p = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=2",
            "-pix_fmt", "yuv420p", video.path).redirectErrorStream(true).start()
        // Exit code 0 is ffmpeg's success; any other code fails setup before the test body runs.
        assertEquals(0, p.waitFor())
        // MediaInfo(2000, 0) means a duration of 2000 ms and no preparation delay, so players
        // given this path prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(2000, 0))
    }

    /**
     * setup() runs the whole start-up lifecycle, so the returned activity is resumed and visible.
     */
    private fun open(): Slide_LastActivity {
        val intent = Intent(app, Slide_LastActivity::class.java).putExtra(Intent.EXTRA_TEXT, video.path)
        return Robolectric.buildActivity(Slide_LastActivity::class.java, intent).setup().get()
    }

    @Test
    fun playsTheVideoShowsItsDurationFollowsSeeksAndTogglesOnTap() {
        val activity = open()
        val videoView = activity.findViewById<Slide_MyVideoView>(R.id.videoView)
        // The shadow records the path the activity passed to the view.
        assertEquals(video.path, shadowOf(videoView).videoPath)
        assertTrue(videoView.isPlaying)
        // Prepared from the registered media info; this player is only handed to the listener
        // below.
        val player = MediaPlayer().apply { setDataSource(video.path); prepare() }
        // The shadowed view does not read the file, so its duration is set to match the registered
        // 2000 ms.
        shadowOf(videoView).setDuration(2000)
        // Fires the listener the activity registered; the assertions after it expect the seek bar
        // and total time to follow the 2000 ms duration.
        shadowOf(videoView).onPreparedListener.onPrepared(player)
        // 300 ms of looper time lets updates the activity posted after preparation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(2000, activity.findViewById<SeekBar>(R.id.sbVideo).max)
        // 2000 ms shows as minutes and seconds, "00:02".
        assertEquals("00:02", activity.findViewById<TextView>(R.id.tvDurationTotal).text.toString())
        val seekBar = activity.findViewById<SeekBar>(R.id.sbVideo)
        seekBar.progress = 1500
        // Setting progress alone is a programmatic change; the seek is expected when the
        // stop-tracking callback fires.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1500, videoView.currentPosition)
        // 1500 ms shows as "00:01", so partial seconds are dropped rather than rounded up.
        assertEquals("00:01", activity.findViewById<TextView>(R.id.tvDurationCurrent).text.toString())
        // The play/pause icon pauses; a tap on the video's clicker area starts it again.
        activity.findViewById<View>(R.id.ivPlayPause).performClick()
        assertFalse(videoView.isPlaying)
        activity.findViewById<View>(R.id.list_item_video_clicker).performClick()
        assertTrue(videoView.isPlaying)
    }

    @Test
    fun whatsAppShareToastsWhenMissingAndSendsAProviderUriWhenPresent() {
        // With activity checking on, starting an intent that nothing resolves throws, so with no
        // WhatsApp installed the click must end in the not-found toast.
        shadowOf(app).checkActivities(true)
        val activity = open()
        activity.findViewById<View>(R.id.ivWhatsApp).performClick()
        assertEquals(app.getString(R.string.whatsapp_app_not_found), ShadowToast.getTextOfLatestToast())

        val component = ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_SEND, "video/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        activity.findViewById<View>(R.id.ivWhatsApp).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        // The shared stream must be a content URI of the app's provider, not a file path.
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.valrerex.with.music.provider", "${uri.scheme}://${uri.authority}")
        // Querying through the content resolver shows the provider serves the file: its SIZE
        // column equals the byte length of the generated MP4.
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(video.length(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
    }

    @Test
    fun studioButtonAsksForARatingThenOpensTheAlbum() {
        val activity = open()
        // The studio button shows a RateDialog first; declining still leads on to the album.
        activity.findViewById<View>(R.id.btnStudio).performClick()
        val dialog = ShadowDialog.getLatestDialog() as RateDialog
        dialog.findViewById<View>(R.id.no_thanks).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.thank_u), ShadowToast.getTextOfLatestToast())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Slide_AlbumActivity::class.java.name, next.component!!.className)
        // The album is told it was opened from the video result.
        assertTrue(next.getBooleanExtra("EXTRA_FROM_VIDEO", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGoodRatingOpensTheStoreAndTheAlbumOnReturn() {
        // The controller is kept so the test can pause and resume the activity later.
        val controller = Robolectric.buildActivity(Slide_LastActivity::class.java,
            Intent(app, Slide_LastActivity::class.java).putExtra(Intent.EXTRA_TEXT, video.path)).setup()
        val activity = controller.get()
        // Back also asks for a rating before leaving.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as RateDialog
        dialog.findViewById<View>(R.id.start5).performClick()
        dialog.findViewById<View>(R.id.submit).performClick()
        // Rating with start5 and submitting starts an ACTION_VIEW intent before anything else.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        // Pausing and resuming acts as the return from that view; only after it does the album
        // start.
        controller.pause().resume()
        assertEquals(Slide_AlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun shimmerStopsOnceTheNativeAdStepIsOver() {
        AdManager.adsEnabled = true
        val activity = open()
        // After one second of posted work the shimmer placeholder must be GONE, whatever the ad
        // step's outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.shimmer_view_container).visibility)
    }
}
