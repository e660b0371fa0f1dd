/*
 * Robolectric tests that build real activities, run their posted work by idling the main looper,
 * and then check the results that depend on ads: the album screen's banner container, the progress
 * screen's go button, the result screen's shimmer, and the stored consent status. The ad switch,
 * its init listener and the consent property are shared by the whole process, so a @Before method
 * puts them back before every test. Each test builds its activity with setup() and advances the
 * looper by a second before it asserts.
 */
package ads

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdView
import com.valrerex.with.music.R
import app.media.audio.ImageFileUtils
import com.valrerex.with.music.arch.view.activity.Slide_AlbumActivity
import com.valrerex.with.music.arch.view.activity.Slide_LastActivity
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity
import com.valrerex.with.music.arch.view.activity.Slide_MakingVideoProgressActivity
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Issue 4: the ad stand-ins let every flow that waits on an ad go on; consent is kept. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * These values belong to the JVM and not to a single activity, so a value left by one test
     * would carry into the next; the progress test, for one, ends with adsEnabled set to false.
     */
    @Before
    fun resetStatics() {
        AdManager.adsEnabled = true
        AdManager.initListener = null
        // The consent test relies on this property being absent, which it reads as a device
        // outside the EEA.
        System.clearProperty("consent.inEea")
    }

    /**
     * Advances the main looper clock by ms and runs every task that falls due in that time,
     * including delayed posts.
     */
    private fun idle(ms: Long = 1000) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun bannerContainerGetsTheBannerLayoutWhenNoAdFills() {
        // The zero-byte clip is written before setup(), so it is already in the video folder while
        // the activity is being created.
        File(ImageFileUtils.videoDir, "clip.mp4").writeBytes(ByteArray(0))
        val activity = Robolectric.buildActivity(Slide_AlbumActivity::class.java).setup().get()
        idle()
        val container = activity.findViewById<ConstraintLayout>(R.id.adBanner)
        // The container must hold exactly one child, a plain ConstraintLayout rather than an
        // AdView, with the bannerContainerBGC colour as its background.
        assertEquals(1, container.childCount)
        assertTrue(container.getChildAt(0) is ConstraintLayout)
        assertFalse(container.getChildAt(0) is AdView)
        assertEquals(activity.getColor(R.color.bannerContainerBGC), (container.background as ColorDrawable).color)
    }

    @Test
    fun progressGateGoesOnToTheResultWithAdsOnAndOff() {
        // Each pass builds a fresh progress screen, once with ads on and once with ads off, and
        // expects the same outcome both times.
        for (enabled in listOf(true, false)) {
            AdManager.adsEnabled = enabled
            val activity = Robolectric.buildActivity(Slide_MakingVideoProgressActivity::class.java).setup().get()
            idle()
            activity.findViewById<View>(R.id.btnGo).performClick()
            // Clicking go must start Slide_LastActivity and finish the progress screen.
            assertEquals(Slide_LastActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
            activity.cancelled = true
        }
    }

    @Test
    fun resultScreenShimmerHidesOnceTheNativeAdStepIsOver() {
        // With the choreographer paused, frame callbacks run only when the looper is advanced, so
        // the first check sees the shimmer before any posted step has run, and idle() is the call
        // that hides it.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(Slide_LastActivity::class.java).setup().get()
        val shimmer = activity.findViewById<View>(R.id.shimmer_view_container)
        assertEquals(View.VISIBLE, shimmer.visibility)
        idle()
        assertEquals(View.GONE, shimmer.visibility)
    }

    @Test
    fun consentOutsideTheEeaIsStoredPersonalized() {
        Robolectric.buildActivity(Slide_MainActivity::class.java).setup()
        idle()
        // The status is read back from ConsentInformation for the application, so it must already
        // be stored once the main screen has started and idled.
        assertEquals(ConsentStatus.PERSONALIZED,
            ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).consentStatus)
    }
}
