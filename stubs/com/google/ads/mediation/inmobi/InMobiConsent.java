// Stand-in for the InMobi mediation adapter, which is not available here: no InMobi SDK runs, so
// the GDPR consent object is only kept.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class InMobiConsent {
    private static JSONObject consentObj;

    public static void updateGDPRConsent(JSONObject consent) {
        consentObj = consent;
    }
}
