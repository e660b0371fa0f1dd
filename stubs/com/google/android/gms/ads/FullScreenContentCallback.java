// Stand-in for the Google Mobile Ads SDK, which is not available here: the callbacks of a shown
// full-screen ad. No ad is ever shown by the stand-in, so none of them is called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
