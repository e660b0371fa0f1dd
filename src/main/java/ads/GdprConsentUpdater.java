/*
 * Sends GDPR consent to InMobi, then turns ads on in AdManager. It then hands the initialization
 * status to AdManager's pending completion listener, if one is set. The listener is cleared
 * afterwards, so it is notified at most once.
 */
package ads;

import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class GdprConsentUpdater implements Runnable {
    public final InitializationStatus status;

    public GdprConsentUpdater(InitializationStatus initializationStatus) {
        this.status = initializationStatus;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("gdpr_consent_available", true);
            jSONObject.put("", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Pass consent to InMobi now if it is already running, and keep it for later initialization
        InMobiConsent.updateGDPRConsent(jSONObject);
        // Enabled before the listener is called, so the listener already sees ads as on.
        AdManager.adsEnabled = true;
        // The static listener is copied to a local so the null check and the call use the same
        // reference; clearing it afterwards stops a repeated run from notifying again.
        OnInitializationCompleteListener onInitializationCompleteListener = AdManager.initListener;
        if (onInitializationCompleteListener != null) {
            onInitializationCompleteListener.onInitializationComplete(this.status);
        }
        AdManager.initListener = null;
    }
}
