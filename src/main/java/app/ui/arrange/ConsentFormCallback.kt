package app.ui.arrange

import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity

/**
 * A callback to handle events from the consent form.
 *
 * @param activity instance of main activity
 */
class ConsentFormCallback(val activity: Slide_MainActivity) : ConsentFormListener() {
    /**
     * Shows the consent form if it is not already showing and the activity is still alive.
     */
    override fun onConsentFormLoaded() {
        // Reads activity.consentForm, which ConsentUpdateHandler assigns before the form is
        // loaded.
        if (!activity.consentForm!!.isShowing && !activity.isFinishing) {
            activity.consentForm!!.show()
        }
    }

    /**
     * Called when the form fails to load.
     */
    override fun onConsentFormError(errorDescription: String) {
        // Consent form error.
    }

    override fun onConsentFormOpened() {
    }

    /**
     * Called when the form is closed.
     */
    override fun onConsentFormClosed(consentStatus: ConsentStatus, userPrefersAdFree: Boolean?) {
        // Nothing is stored when the user prefers the ad-free option.
        if (!userPrefersAdFree!!) {
            // Consent form was closed.
            when (consentStatus) {
                ConsentStatus.NON_PERSONALIZED -> Slide_MainActivity.setNonPersonalizedConsent(activity)
                ConsentStatus.PERSONALIZED -> Slide_MainActivity.setPersonalizedConsent(activity)
                // A form closed without a choice falls back to non-personalized consent.
                ConsentStatus.UNKNOWN -> Slide_MainActivity.setNonPersonalizedConsent(activity)
            }
        }
    }
}
