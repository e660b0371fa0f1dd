/*
 * Runs the app's home screen: it shows a splash panel and slides it away, starts ad setup and a
 * consent check, asks for the in-app review on later launches, and routes button taps. Startup is
 * split between onCreate, onResume and the ad-init callback onInitializationComplete, all of which
 * can call runSplashAnimation depending on whether ads are ready and the network is up. The
 * buttons for starting a project and opening the album first run a permission check. When the
 * splash ad is dismissed, onDismissed uses clickedViewId, recorded by onClick, to decide which
 * screen opens next.
 */
package com.valrerex.with.music.arch.view.activity

import ads.AdManager
import ads.MobileAdsInitRunnable
import ads.callback.AdCallback
import ads.callback.DismissCallback
import album.media.AppRater
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.album.filter.AppsViewModel
import app.media.audio.PermissionHelper
import app.ui.arrange.ClearSplashRunnable
import app.ui.arrange.ConsentUpdateHandler
import app.ui.arrange.InAppReviewCompleteListener
import app.ui.arrange.MainActivityMoreAppsObserver
import app.ui.arrange.MainNavigateRunnable
import app.ui.arrange.MainRefreshOnceRunnable
import app.ui.arrange.MainRefreshRunnable
import app.ui.arrange.NoOpRunnable
import app.ui.arrange.OpenAlbumRunnable
import app.ui.arrange.SplashAnimationRunnable
import app.ui.dialog.CrashDialog
import app.ui.dialog.RateDialog
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.play.core.review.ReviewManagerFactory
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.Slide_CreateVideoService
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker
import com.valrerex.with.music.model.Slide_VideoData

class Slide_MainActivity  :
    AppCompatActivity(),
    View.OnClickListener,
    DismissCallback,
    OnInitializationCompleteListener {
    /**
     * Id of the last tapped view; onDismissed reads it later to pick the destination, so onClick
     * must set it before any ad can be dismissed.
     */
    var clickedViewId: Int = 0
    @JvmField var splashAd: AdManager? = null
    var permissionsHelper: PermissionHelper? = null
    var consentForm: ConsentForm? = null
    /**
     * Base request code; the two buttons use offsets +1 and +2 so onRequestPermissionsResult can
     * match each grant result to the runnable that asked for it.
     */
    private val requestCode = 0x3E9
    private val application = Slide_Application.instance
    @JvmField var videos = ArrayList<Slide_VideoData>()
    private val viewCache = LinkedHashMap<Int, View>()
    companion object {
        const val ZERO = 0

        // Stores the personalised ads choice in the shared ConsentInformation instance for this
        // context.
        fun setPersonalizedConsent(activity: Slide_MainActivity) {
            val consentInformation = ConsentInformation.getInstance(activity)
            consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED)
        }

        fun setNonPersonalizedConsent(activity: Slide_MainActivity) {
            val consentInformation = ConsentInformation.getInstance(activity)
            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED)
        }
    }


    @Suppress("SameParameterValue")
    fun findCachedView(id: Int): View? { return viewCache[id] ?: delegate.findViewById<View>(id)?.also { viewCache[id] = it } }

    /**
     * Creates the helper lazily and requests the shared permission set with a no-op follow-up, so
     * only the system prompt is wanted here.
     */
    fun requestStoragePermissions() {
        if (permissionsHelper == null)
            permissionsHelper = PermissionHelper(this)
        permissionsHelper!!.runWithPermissions(
            NoOpRunnable.INSTANCE,
            requestCode,
            *Slide_Application.PERMISSIONS
        )
    }


    fun runSplashAnimation() {
        // When launched with the "fromAlbum" extra, the splash is hidden at once with no ad and no
        // animation.
        if (intent.hasExtra("fromAlbum"))
            findCachedView(R.id.clSplash)!!.visibility = View.GONE
        else {
            if (AppRater.isNetworkConnected(this)) {
                // Online path: the ad manager gets the current showSplashAd flag, and the splash
                // is only removed once its listener reports the ad ready.
                splashAd = AdManager(
                    this,
                    this, Slide_Application.showSplashAd
                ).also {
                    it.listener = object : AdCallback {
                        override fun onAdReady() {
                            val settingsAnim = Slide(Gravity.START)
                            settingsAnim.setDuration(600)
                            settingsAnim.addTarget(R.id.clSplash)
                            TransitionManager.beginDelayedTransition(
                                findCachedView(R.id.clParent) as ConstraintLayout,
                                settingsAnim
                            )
                            findCachedView(R.id.clSplash)!!.visibility = View.GONE
                            // The refresh is delayed by 600 ms, the same length as the slide, so
                            // it runs after the splash has left the screen.
                            Handler().postDelayed( MainRefreshOnceRunnable(this@Slide_MainActivity), 600)
                        }
                    }
                }
            } else {
                val settingsAnim = Slide(Gravity.START)
                settingsAnim.setDuration(600)
                settingsAnim.addTarget(R.id.clSplash)
                // Offline path: the splash is cleared after 1000 ms, and the refresh is posted at
                // 1600 ms, which is 1000 ms plus the 600 ms slide.
                Handler().postDelayed( ClearSplashRunnable(this, settingsAnim), 1000)
                Handler().postDelayed( MainRefreshRunnable(this), 1600)
            }
        }
    }

    fun openSelectPhotos() {
        try {
            // Clears the stop flag and the previous selection and session before opening photo
            // selection, so a new project starts empty.
            Slide_CreateVideoService.stopRequested = false
            application?.resetSelection()
            Slide_Application.instance.currentSession = null
            startActivity(Intent(this, Slide_SelectPhotosActivity::class.java))
        } catch (e: NullPointerException) {
        }
    }


    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        // Sets the flag so the next launch of this screen shows the splash ad again.
        Slide_Application.showSplashAd = true
        finish()
    }

    override fun onClick(v: View) {
        clickedViewId = v.id
        when (v.id) {
            R.id.btnViewAlbum -> {
                // Assumes permissionsHelper was set in onCreate; OpenAlbumRunnable runs only once
                // the permissions are granted.
                permissionsHelper!!.runWithPermissions(
                    OpenAlbumRunnable(this@Slide_MainActivity),
                    requestCode + 2,
                    *Slide_Application.PERMISSIONS
                )
            }
            R.id.btnStart -> {
                permissionsHelper!!.runWithPermissions( MainNavigateRunnable(this),
                    requestCode + 1,
                    *Slide_Application.PERMISSIONS
                )
            }
            R.id.rateAppBtn -> RateDialog(
                this,
                this
            ).show()
            R.id.shareAppBtn -> {
                Toast.makeText(this, "Invite You friends", Toast.LENGTH_SHORT).show()
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // The share text is the share_app_body format string filled in with this app's
                // package name.
                val shareText = String.format(getString(R.string.share_app_body), packageName)
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                startActivity(Intent.createChooser(intent, "Share via"))
            }
            R.id.otherAppsBtn -> AppRater.openStoreUrl(
                "https://play.google.com/store/apps/developer?id=",
                this, getString(R.string.devID)
            )
            // Opening the privacy URL can fail if no app handles it or if the system refuses the
            // launch; both cases only show a toast.
            R.id.privacy_btn -> try {
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data = Uri.parse(getString(R.string.privacy_url))
                startActivity(openURL)
            } catch (anfe: ActivityNotFoundException) {
                Toast.makeText(this@Slide_MainActivity, "Error in opening", Toast.LENGTH_SHORT).show()
            } catch (se: SecurityException) {
                Toast.makeText(this@Slide_MainActivity, "Error in opening", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.slide_activity_main)
        Log.d("Test", "mylog filesDir: ${Slide_Application.appContext.filesDir}")


        permissionsHelper = PermissionHelper(this)

        // With a network, ad SDK setup is posted to the main looper and this activity is
        // registered as the init listener; without a network, the offline splash starts at once.
        if (AppRater.isNetworkConnected(this)) {
            AdManager.initListener = this
            val h = Handler(Looper.getMainLooper())
            h.post( MobileAdsInitRunnable(this, h))
        } else runSplashAnimation()


        // While a video is being built, or the worker is still stopping, this screen opens the
        // progress screen with no transition and finishes; the return skips all later setup,
        // including click listeners.
        if (Slide_Application.isServiceRunning(this, Slide_CreateVideoService::class.java) || Slide_RichWorker.stopping) {
            startActivity(
                Intent(this, Slide_MakingVideoProgressActivity::class.java)
            ).also { overridePendingTransition(0, 0);finish() }
            return
        }
        // Resets the shared selection on every normal start of the home screen.
        Slide_Application.instance.resetSelection()


        val model = ViewModelProvider(this)[AppsViewModel::class.java]
        model.filteredApps.observe(this, MainActivityMoreAppsObserver(this))



        // All six buttons share this activity as their click listener; the casts fail if the
        // layout changes any of these view types.
        listOf(
            findCachedView(R.id.privacy_btn) as TextView,
            findCachedView(R.id.btnStart) as ImageButton,
            findCachedView(R.id.btnViewAlbum) as ImageButton,
            findCachedView(R.id.otherAppsBtn) as ImageButton,
            findCachedView(R.id.rateAppBtn) as ImageButton,
            findCachedView(R.id.shareAppBtn) as ImageButton
        ).forEach { it.setOnClickListener(this) }


        val consentInformation = ConsentInformation.getInstance(this)
        val publisherIds = arrayOf(resources.getString(R.string.admob_pub_id))
        val mConsentUpdateHandler = ConsentUpdateHandler(this)

        // Starts an asynchronous consent status check; ConsentUpdateHandler receives the result.
        consentInformation.requestConsentInfoUpdate(publisherIds, mConsentUpdateHandler)


        // An intent carrying the "crash" extra shows the crash dialog on top of the home screen.
        if (intent.hasExtra("crash")) {
            CrashDialog(this).show()
        }


        val inAppReviewManager = ReviewManagerFactory.create(this)

        val counterPrefs: SharedPreferences =
            getSharedPreferences("counterStat", Context.MODE_PRIVATE)

        val editor = counterPrefs.edit()
        // Launch counter: the first launch reads 0 and the second reads 1, so the review flow is
        // requested from the third launch onward.
        val counter = counterPrefs.getInt("counter", 0)

        Log.d("test", "mylog counter ${counter}")

        if (counter > 1) {

            val reviewRequestTask = inAppReviewManager.requestReviewFlow()
            reviewRequestTask.addOnCompleteListener(InAppReviewCompleteListener(inAppReviewManager, this))
        }
        // Increments the counter on every onCreate that gets this far; commit writes it
        // synchronously.
        editor.putInt("counter", counter+1).commit()


        // If ads were already initialised, the online splash starts here. Otherwise it is left to
        // onResume or to the init callback; the offline splash has started above.
        if (AdManager.adsEnabled && AppRater.isNetworkConnected(this)) runSplashAnimation()

    }



    override fun onPause() {
        // Pauses the title shimmer while the screen is not visible; onResume restarts it.
        super.onPause()
        (findCachedView(R.id.titleShimmer) as ShimmerFrameLayout).stopShimmer()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Finds the pending request with the same code, runs its function only if no permission is
        // still missing, and removes it in both cases, so each request is handled at most once.
        permissionsHelper?.let { helper ->
            helper.requests.find { it.code == requestCode }?.let {
                if (!helper.hasMissing(*it.permissions))
                    it.function.run()
                else
                    Log.e("Slide_PermissionsTool", "onResult: Refused")
                helper.requests.remove(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (findCachedView(R.id.titleShimmer) as ShimmerFrameLayout).startShimmer()
        // Ad initialisation is retried on every resume until ads are enabled. After that, the
        // online splash is created only once; the offline one started in onCreate.
        if (!AdManager.adsEnabled) {
            val h = Handler(Looper.getMainLooper())
            h.post( MobileAdsInitRunnable(applicationContext, h))
        }
        else if(splashAd == null && AppRater.isNetworkConnected(this)) runSplashAnimation()

    }

    override fun onDismissed() {
        // Stops the splash ad from showing again during this session.
        Slide_Application.showSplashAd = false
        when (clickedViewId) {
            R.id.btnStart -> openSelectPhotos()
            R.id.btnViewAlbum -> {
                val intent = Intent(this, Slide_AlbumActivity::class.java)
                // The videos list is attached only when it is not empty, so the album screen must
                // handle the extra being absent.
                if (videos.isNotEmpty()) intent.putExtra("videosList", videos)
                startActivity(intent)
            }
        }
    }


    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // The SDK callback may arrive off the main thread, so the splash runnable is moved onto
        // the UI thread.
        runOnUiThread( SplashAnimationRunnable(this))
    }



}
