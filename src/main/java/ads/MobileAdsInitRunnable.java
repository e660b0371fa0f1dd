package ads;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzec;
import com.google.android.gms.ads.internal.client.zzed;
import com.google.android.gms.ads.internal.client.zzej;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.internal.ads.zzbjj;
import com.google.android.gms.internal.ads.zzbkx;
import com.google.android.gms.internal.ads.zzbvq;
import com.google.android.gms.internal.ads.zzchd;
import com.google.android.gms.internal.ads.zzcho;

import d.e.b.b.a.a.a.o;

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
        zzej settingManager = zzej.c();
        synchronized (settingManager.b) {
            if (settingManager.d) {
                settingManager.c.add(handlerInitListener);
                return;
            }
            if (settingManager.e) {
                handlerInitListener.onInitializationComplete(settingManager.b());
                return;
            }
            settingManager.d = true;
            settingManager.c.add(handlerInitListener);
        }
        synchronized (settingManager.f) {
            try {
                settingManager.a(context);
                settingManager.g.Y3(new o(settingManager));
                settingManager.g.l1(new zzbvq());
                RequestConfiguration requestConfiguration = settingManager.h;
                if (!(requestConfiguration.b == -1 && requestConfiguration.c == -1)) {
                    try {
                        settingManager.g.j2(new zzff(requestConfiguration));
                    } catch (RemoteException e) {
                        zzcho.e("Unable to set request configuration parcel.", e);
                    }
                }
            } catch (RemoteException e) {
                zzcho.h("MobileAdsSettingManager initialization failed", e);
            }
            zzbjj.c(context);
            if (!((Boolean) zzbkx.a.e()).booleanValue() || !((Boolean) zzba.a.d.a(zzbjj.D8)).booleanValue()) {
                if (!((Boolean) zzbkx.b.e()).booleanValue() || !((Boolean) zzba.a.d.a(zzbjj.D8)).booleanValue()) {
                    zzcho.b("Initializing on calling thread");
                    settingManager.e(context);
                } else {
                    zzchd.b.execute(new zzed(settingManager, context));
                }
            } else {
                zzcho.b("Initializing on bg thread");
                zzchd.a.execute(new zzec(settingManager, context));
            }
        }
    }
}
