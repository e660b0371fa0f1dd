/*
 * Handles loading for a banner built from a TemplateView. On success it puts the view into the
 * container, sizes the container to wrap it and notifies the manager's listener. On failure it
 * only notifies, so the container keeps its old contents.
 */
package ads

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import ads.template.TemplateView

class BannerLoadListener(
    private val layout: ConstraintLayout,
    private val adView: TemplateView,
    private val manager: AdManager
) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        manager.listener?.onAdReady()
    }

    override fun onAdLoaded() {
        layout.removeAllViews()
        layout.addView(adView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        val params = layout.layoutParams
        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        // Assigning the params back makes the container request a new layout with the wrap-content
        // height.
        layout.layoutParams = params
        layout.invalidate()
        manager.listener?.onAdReady()
    }
}
