package app.ui.arrange

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity

import java.net.MalformedURLException
import java.net.URL

/**
 * A callback to handle updates to the user's consent status and present the consent form if needed.
 */
class ConsentUpdateHandler(val activity: Slide_MainActivity) : ConsentInfoUpdateListener {
    /**
     * Called when the consent status is updated.
     */
    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        when (consentStatus) {
            ConsentStatus.NON_PERSONALIZED -> Slide_MainActivity.setNonPersonalizedConsent(activity)
            ConsentStatus.PERSONALIZED -> Slide_MainActivity.setPersonalizedConsent(activity)
            // For UNKNOWN, the form is built only when the user may be in the EEA; otherwise
            // personalized consent is applied at once.
            ConsentStatus.UNKNOWN -> if (ConsentInformation.getInstance(activity.baseContext)
                    .isRequestLocationInEeaOrUnknown
            ) {
                // Build the consent form
                var privacyUrl: URL? = null
                try {
                    // A malformed privacy URL is only logged and leaves privacyUrl null, which is
                    // still passed to the builder.
                    privacyUrl = URL(activity.resources.getString(R.string.privacy_url))
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }
                val builder = ConsentForm.Builder(activity, privacyUrl)
                builder.withListener(ConsentFormCallback(activity))
                builder.withPersonalizedAdsOption()
                builder.withNonPersonalizedAdsOption()
                builder.withAdFreeOption()

                val consentForm = builder.build()
                // Stored on the activity so ConsentFormCallback works on this same form instance.
                activity.consentForm = consentForm
                consentForm.load()
            } else {
                Slide_MainActivity.setPersonalizedConsent(activity)
            }
        }
    }

    /**
     * Called when the consent status cannot be determined.
     */
    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
        // User's consent status failed to update.
    }
}
