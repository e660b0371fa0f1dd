/*
 * Bridges the Mobile Ads SDK's initialization callback onto a chosen thread by posting a
 * GdprConsentUpdater carrying the status to the stored Handler, so consent and listener work run
 * there.
 */
package ads;

import android.os.Handler;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class HandlerInitListener implements OnInitializationCompleteListener {
    public final Handler handler;

    public HandlerInitListener(Handler handler) {
        this.handler = handler;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        this.handler.post(new GdprConsentUpdater(initializationStatus));
    }
}
