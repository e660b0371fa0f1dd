/*
 * Robolectric tests start Slide_MainActivity and follow each job of the main screen: splash, ads
 * and consent at start-up, the permission gate before the picker and the album, rating, sharing
 * and store links, crash recovery, review counting and the hand-over to the progress screen.
 * Before each test, static flags on AdManager, Slide_Application and Slide_RichWorker are put back
 * to one starting state; after each, the consent system property is cleared. Helpers start the
 * activity and then idle the main looper two seconds, pop the next activity the application
 * started, and walk a privacy dialog into a granted or denied permission result.
 */
package com.valrerex.with.music.arch.view.activity

import ads.AdManager
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.View
import app.core.CrashHandler
import app.media.audio.ImageFileUtils
import app.ui.dialog.CrashDialog
import app.ui.dialog.PrivacyDialog
import app.ui.dialog.RateDialog
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.Slide_CreateVideoService
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker
import com.valrerex.with.music.arch.data.model.Slide_Album
import com.valrerex.with.music.arch.data.model.Slide_Media
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** Issue 3: the main screen's jobs, through the activity as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetStatics() {
        // These statics are set by app code during a run, so each test puts them back to the same
        // start.
        AdManager.adsEnabled = false
        AdManager.initListener = null
        Slide_Application.showSplashAd = true
        Slide_RichWorker.stopping = false
    }

    @After
    fun clearSetting() {
        // Only the EEA consent test sets this property; clearing it keeps the setting from
        // reaching a later test.
        System.clearProperty("consent.inEea")
    }

    /**
     * Advancing the clock by 2000 ms by default runs delayed work such as the splash timing.
     */
    private fun idle(ms: Long = 2000) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /**
     * A null intent lets buildActivity use its default launch intent.
     */
    private fun start(intent: Intent? = null) =
        Robolectric.buildActivity(Slide_MainActivity::class.java, intent).setup().get().also { idle() }

    /**
     * Pops the next started activity from the application's queue, giving null when none is left.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    private fun passPermissions(activity: Slide_MainActivity, button: Int, grant: Boolean) {
        // The button opens a PrivacyDialog, and its Go button is what leads to the permission
        // request.
        activity.findViewById<View>(button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        dialog.findViewById<View>(R.id.btnGo).performClick()
        idle()
        // The shadow keeps the last request, with its request code and permission names.
        val request = shadowOf(activity).lastRequestedPermission
        // Clears intents started so far, so started() afterwards sees only what the permission
        // result triggers.
        shadowOf(app).clearNextStartedActivities()
        // Granting in the shadow too keeps permission checks in line with the result array passed
        // below.
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The result is delivered directly, with every entry set to the same granted or denied
        // value.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    @Test
    fun offlineStartSlidesSplashOutThenAsksForStorage() {
        // With the choreographer paused, frame callbacks, and with them animations, advance only
        // as the test idles the looper clock.
        ShadowChoreographer.setPaused(true)
        // A null active network makes the start offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(Slide_MainActivity::class.java).create().start().resume().get()
        val splash = activity.findViewById<View>(R.id.clSplash)
        // At 900 ms the splash still shows; by 1100 ms it is gone; by 1700 ms the privacy dialog
        // for storage is up.
        idle(900)
        assertEquals(View.VISIBLE, splash.visibility)
        idle(200)
        assertEquals(View.GONE, splash.visibility)
        idle(600)
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyDialog)
    }

    @Test
    fun onlineStartInitialisesAdsHidesSplashAndRunsShimmerWhileResumed() {
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(Slide_MainActivity::class.java).create().start().resume()
        val activity = controller.get()
        idle()
        // An online start turns ads on and creates the splash ad.
        assertTrue(AdManager.adsEnabled)
        assertNotNull(activity.splashAd)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.clSplash).visibility)
        val shimmer = activity.findViewById<ShimmerFrameLayout>(R.id.titleShimmer)
        assertTrue(shimmer.isShimmerStarted)
        // Pausing stops the title shimmer, so it runs only while resumed.
        controller.pause()
        assertFalse(shimmer.isShimmerStarted)
    }

    @Test
    fun startOpensThePickerWithSelectionResetOnlyWhenPermissionsAreGranted() {
        // A denial starts nothing.
        passPermissions(start(), R.id.btnStart, grant = false)
        assertNull(started())
        val activity = start()
        // A leftover selection, to show it is cleared when the picker opens.
        Slide_Application.instance.selectedImages.add(Slide_Media(1, "a.jpg", Slide_Album(1, "a")))
        passPermissions(activity, R.id.btnStart, grant = true)
        assertEquals(Slide_SelectPhotosActivity::class.java.name, started().component!!.className)
        assertTrue(Slide_Application.instance.selectedImages.isEmpty())
    }

    @Test
    fun viewAlbumOpensTheAlbumWithTheSavedVideos() {
        // An empty file in the video folder is enough to count as one saved video in the list
        // passed to the album.
        File(ImageFileUtils.videoDir, "clip.mp4").writeBytes(ByteArray(0))
        val activity = start()
        passPermissions(activity, R.id.btnViewAlbum, grant = true)
        val intent = started()
        assertEquals(Slide_AlbumActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getParcelableArrayListExtra<android.os.Parcelable>("videosList")!!.size)
    }

    @Test
    fun goodRatingOpensTheStoreOnceAndThanks() {
        val activity = start()
        fun rate() {
            activity.findViewById<View>(R.id.rateAppBtn).performClick()
            val dialog = ShadowDialog.getLatestDialog() as RateDialog
            dialog.findViewById<View>(R.id.start5).performClick()
            dialog.findViewById<View>(R.id.submit).performClick()
            // Each submit closes the dialog and thanks the user, but the second one starts no
            // store page, so the store opens once.
            assertFalse(dialog.isShowing)
            assertEquals(activity.getString(R.string.thank_u), ShadowToast.getTextOfLatestToast())
        }
        rate()
        // The store link is the details URL followed by the package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, started().dataString)
        rate()
        assertNull(started())
    }

    @Test
    fun shareOtherAppsAndPrivacyOpenTheirPages() {
        val activity = start()
        activity.findViewById<View>(R.id.shareAppBtn).performClick()
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + activity.packageName))
        activity.findViewById<View>(R.id.otherAppsBtn).performClick()
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.devID),
            started().dataString)
        activity.findViewById<View>(R.id.privacy_btn).performClick()
        assertEquals(activity.getString(R.string.privacy_url), started().dataString)
        // Earlier links opened because checking was off; with checking on, nothing resolves the
        // privacy URL, so the click toasts "Error in opening" and starts nothing.
        shadowOf(app).checkActivities(true)
        activity.findViewById<View>(R.id.privacy_btn).performClick()
        assertNull(started())
        assertEquals("Error in opening", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun crashHandlerIsInstalledAndCrashRestartShowsTheCrashDialog() {
        // The handler is already installed before any activity is built.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        // The "crash" extra marks a start after a crash, which must show exactly one CrashDialog.
        start(Intent(app, Slide_MainActivity::class.java).putExtra("crash", true))
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<CrashDialog>().single()
        dialog.findViewById<View>(R.id.startApp).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun reviewFlowIsRequestedFromTheThirdStart() {
        // The counter starts at 1; the first start raises it to 2 with no review log, the second
        // to 3, and from then on the review is requested.
        val counter = app.getSharedPreferences("counterStat", Context.MODE_PRIVATE)
        counter.edit().putInt("counter", 1).commit()
        start()
        assertTrue(ShadowLog.getLogsForTag("test").none { it.msg.startsWith("myexception review") })
        start()
        assertEquals(3, counter.getInt("counter", 0))
        assertTrue(ShadowLog.getLogsForTag("test").any { it.msg.startsWith("myexception review") })
    }

    @Test
    fun runningVideoServiceHandsOverToTheProgressScreen() {
        val service = ActivityManager.RunningServiceInfo()
        service.service = ComponentName(app, Slide_CreateVideoService::class.java)
        // Listing the video service as running sends the main screen straight to the progress
        // screen.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(service))
        val activity = start()
        assertEquals(Slide_MakingVideoProgressActivity::class.java.name, started().component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun consentFormInTheEeaStoresTheClosedFormsChoice() {
        // With this property set, the consent form must exist and the stored status must be
        // NON_PERSONALIZED once the form closes.
        System.setProperty("consent.inEea", "true")
        val activity = start()
        assertNotNull(activity.consentForm)
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).consentStatus)
    }
}
