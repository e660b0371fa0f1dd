// Stand-in for the Google Mobile Ads SDK, which is not available here: told by MobileAds.initialize
// that initialisation is complete.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
