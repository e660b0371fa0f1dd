/*
 * Binds each loaded native ad into a TemplateView. It inflates the chosen template layout, assigns
 * a new default TemplateStyles, then fills the inflated views from the ad's assets.
 */
package ads;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.template.TemplateStyles;
import ads.template.TemplateView;

public final class NativeTemplateLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final TemplateView template;
    public final int templateType;

    public NativeTemplateLoadListener(TemplateView templateView, int templateType) {
        this.template = templateView;
        this.templateType = templateType;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        TemplateView templateView = this.template;
        int templateType = this.templateType;
        TemplateStyles templateStyles = new TemplateStyles();
        // The type must be set first, because it inflates the layout and finds the child views
        // that setNativeAd writes into.
        templateView.setTemplateType(templateType);
        templateView.setStyles(templateStyles);
        templateView.setNativeAd(nativeAd);
    }
}
