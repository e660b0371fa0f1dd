/*
 * Shows Google Mobile Ads banners and interstitials for one context. Banners need no kept state:
 * loadBanner puts a placeholder layout into the given container, and BannerAdListener replaces it
 * with the ad once it loads. Interstitials share state: loadInterstitial fills interstitialAd and
 * sets ready, and showInterstitial reads both. Each close or failed show clears them and, while
 * ads are enabled, starts the next load. callBack.onDismissed tells the caller it may continue,
 * and listener.onAdReady reports each finished interstitial load.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.valrerex.with.music.R
import ads.callback.AdCallback
import ads.callback.DismissCallback
import ads.config.AdsInfos

class AdManager(
    var context: Context,
    private var callBack: DismissCallback, initialize: Boolean
) {
    /**
     * Unit ids are read at each call: loadBanner uses bannerCode and loadInterstitial uses
     * interCode, so a set assigned before a call applies to that call.
     */
    var adsInfos: AdsInfos = AdsInfos(
        true,
        "YOUR_BANNER_AD_UNIT_ID",
        "YOUR_INTERSTITIAL_AD_UNIT_ID",
        "YOUR_NATIVE_AD_UNIT_ID"
    )
    /**
     * Holds the ad from a successful load until it is shown, dismissed or dropped, and is null
     * otherwise.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * True after any finished load, successful or not, until reset clears it; a failed load leaves
     * it true with no ad held.
     */
    private var ready = false
    /**
     * Set while a request is in flight, so loadInterstitial never starts a second one.
     */
    private var loading = false
    /**
     * Told after every finished interstitial load and by BannerLoadListener; it may be null.
     */
    var listener: AdCallback? = null

    companion object {
        /**
         * This is shared by all instances. Every public entry point returns early while it is
         * false (showInterstitial after releasing its caller), and the constructor's preload checks
         * it only once, at construction.
         */
        @JvmField var adsEnabled = false
        @JvmField var initListener: OnInitializationCompleteListener? = null
    }

    init {
        // With initialize true and ads enabled, construction starts the first interstitial load on
        // the main thread.
        if (initialize && adsEnabled) {
            // When the constructor runs on another thread, AdsInitTask is posted to the main
            // looper instead of loading here.
            if (Looper.myLooper() == Looper.getMainLooper()) loadInterstitial() else Handler(
                Looper.getMainLooper()
            ).post(AdsInitTask(this))
        }
    }

    fun loadBanner(parent: ConstraintLayout) {
        if (!adsEnabled) return
        // Clears any earlier banner so repeated calls don't stack ads.
        parent.removeAllViews()
        // 50 dp in pixels, rounded down: 480 dpi gives 150 px, 240 dpi 75 px, 120 dpi 37 px.
        parent.minHeight = 50 * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT
        val code: String
        val adLayout: ConstraintLayout
        code = adsInfos.bannerCode
        // This placeholder is shown until the ad loads; if the load fails it stays, since
        // BannerAdListener handles only success.
        adLayout =
            LayoutInflater.from(context).inflate(
                R.layout.slide_banner_layout,
                null
            ) as ConstraintLayout
        adLayout.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        adLayout.minHeight = 50 * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT
        adLayout.top = 0
        adLayout.bottom = 0
        // Context.getColor(int) exists from API 23, so older devices use the deprecated Resources
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) parent.setBackgroundColor(
            context.getColor(R.color.bannerContainerBGC))
        else parent.setBackgroundColor(
            context.resources.getColor(R.color.bannerContainerBGC))
        parent.addView(adLayout)
        val adView = AdView(context)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = code
        adView.elevation = 1f
        adView.layoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        adView.adListener = BannerAdListener(parent, adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Swaps the placeholder for the loaded ad and lets the container shrink to the ad's height.
     */
    internal class BannerAdListener(val layout: ConstraintLayout, val view: AdView) : AdListener() {
        override fun onAdLoaded() {
            layout.removeAllViews()
            layout.addView(view)
            layout.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Every path that shows no ad calls onDismissed before it returns. A shown ad calls it on
     * dismissal or on a failed show, so each call gives the caller one callback once the SDK
     * reports back.
     */
    fun showInterstitial() {
        if (!adsEnabled) {
            callBack.onDismissed()
            return
        }
        // Not ready means no load has finished since the last reset. A new load starts only when
        // no ad is held, and loadInterstitial ignores the call while a load is in flight.
        if (!ready) {
            callBack.onDismissed()
            reset()
            if (interstitialAd == null) loadInterstitial()
            return
        }
        val ad = interstitialAd
        // This branch is reached after a failed load, which sets ready without storing an ad.
        if (ad == null) {
            callBack.onDismissed()
            reset()
            loadInterstitial()
            return
        }
        // Showing needs an Activity; with any other context the held ad is dropped and a fresh one
        // is requested.
        val activity: Activity? = context as? Activity
        if (activity == null) {
            callBack.onDismissed()
            reset()
            interstitialAd = null
            loadInterstitial()
            return
        }
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                callBack.onDismissed()
                reset()
                interstitialAd = null
                if (adsEnabled) loadInterstitial()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                callBack.onDismissed()
                reset()
                interstitialAd = null
                if (adsEnabled) loadInterstitial()
            }

            // The field is cleared once the ad is on screen, so a second showInterstitial during
            // display takes the no-ad path instead of reusing it.
            override fun onAdShowedFullScreenContent() {
                interstitialAd = null
            }
        })
        ad.show(activity)
    }

    fun runDeferred() {
        loadInterstitial()
    }

    /**
     * Ends with ready false, so the next showInterstitial waits for a new load to finish.
     */
    private fun reset() {
        setLoading(false)
        setReady(false)
        ready = false
    }

    private fun setReady(value: Boolean) {
        if (value) setLoading(false)
    }

    private fun setLoading(value: Boolean) {
        if (value) setReady(false)
    }

    /**
     * Both callbacks clear loading, set ready and notify listener, so onAdReady means the load
     * finished, not that an ad is available.
     */
    private fun loadInterstitial() {
        if (loading) return
        loading = true
        val code: String = adsInfos.interCode
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, code, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                loading = false
                interstitialAd = null
                setLoading(true)
                ready = true

                listener?.onAdReady()
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                loading = false
                interstitialAd = ad
                setReady(true)
                ready = true

                listener?.onAdReady()
            }
        })
    }
}
