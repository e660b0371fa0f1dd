// Stand-in for the Google Mobile Ads SDK, which is not available here: every ad load ends with this
// error (no fill), since no ad is ever served.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
