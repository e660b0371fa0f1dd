/*
 * When run, starts Mobile Ads SDK initialization with the stored context. Completion is routed
 * through HandlerInitListener, so the result reaches the given Handler.
 */
package ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;

public final class MobileAdsInitRunnable implements Runnable {
    public final Context appContext;
    public final Handler handler;

    public MobileAdsInitRunnable(Context context, Handler handler) {
        this.appContext = context;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MobileAds.initialize(this.appContext, new HandlerInitListener(this.handler));
    }
}
