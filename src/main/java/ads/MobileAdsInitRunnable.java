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
        Context context = this.appContext;
        Handler handler = this.handler;
        HandlerInitListener handlerInitListener = new HandlerInitListener(handler);
        MobileAds.initialize(context, handlerInitListener);
    }
}
