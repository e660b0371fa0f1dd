// Stand-in for the Google consent SDK, which is not available here. The form shows nothing: load
// reports it loaded, and show reports it opened and then closed with the stored consent status and
// no ad-free preference, each through the listener on the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener != null) listener.onConsentFormLoaded();
        });
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        handler.post(() -> {
            if (listener != null) listener.onConsentFormOpened();
        });
        handler.post(() -> {
            showing = false;
            if (listener != null) listener.onConsentFormClosed(
                    ConsentInformation.getInstance(context).getConsentStatus(), Boolean.FALSE);
        });
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
