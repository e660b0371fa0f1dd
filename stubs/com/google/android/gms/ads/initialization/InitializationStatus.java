// Stand-in for the Google Mobile Ads SDK, which is not available here: the status handed to the
// initialisation listener. It carries nothing, as no ad adapter runs.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
