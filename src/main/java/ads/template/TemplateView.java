/*
 * FrameLayout that shows a native ad in a layout chosen at runtime. setTemplateType inflates a
 * layout resource into this view and binds the ad view and asset views by id. setNativeAd then
 * fills those views and registers them with the NativeAdView, so setTemplateType must run before
 * setNativeAd.
 */
package ads.template;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valrerex.with.music.R;

import java.util.Objects;

public class TemplateView extends FrameLayout {
    public Button ctaButton;
    public TextView bodyView;
    public TextView headlineView;
    public ImageView iconView;
    public ConstraintLayout backgroundLayout;
    public MediaView mediaView;
    public NativeAdView nativeAdView;

    public Context context;
    public TemplateStyles styles;
    public int templateType;

    public NativeAdView getNativeAdView() {
        return this.nativeAdView;
    }

    public String getTemplateTypeName() {
        // Only the one medium layout resource gets a name; any other id, including the unset
        // default 0, yields an empty name.
        return this.templateType == R.layout.slide_gnt_medium_template_view_2 ? "medium_template" : "";
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Log.e("TemplateView", "onFinishInflate: ");
        // A missing id leaves the field null, and a view of a different type makes the cast throw
        // ClassCastException.
        View findViewById = findViewById(R.id.native_ad_view);
        this.nativeAdView = (NativeAdView) findViewById;
        View findViewById2 = findViewById(R.id.primary);
        this.headlineView = (TextView) findViewById2;
        this.bodyView = (TextView) findViewById(R.id.body);
        View findViewById3 = findViewById(R.id.cta);
        this.ctaButton = (Button) findViewById3;
        View findViewById4 = findViewById(R.id.icon);
        this.iconView = (ImageView) findViewById4;
        View findViewById5 = findViewById(R.id.media_view);
        this.mediaView = (MediaView) findViewById5;
        View findViewById6 = findViewById(R.id.background);
        this.backgroundLayout = (ConstraintLayout) findViewById6;
    }

    public void setNativeAd(NativeAd nativeAd) {
        nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        NativeAd.Image icon = nativeAd.getIcon();
        // Registering asset views with the NativeAdView lets the SDK track clicks on them; the
        // final setNativeAd call must follow all registrations.
        this.nativeAdView.setCallToActionView(this.ctaButton);
        this.nativeAdView.setHeadlineView(this.headlineView);
        this.nativeAdView.setMediaView(this.mediaView);
        this.headlineView.setText(headline);
        this.ctaButton.setText(cta);
        // The icon is optional on an ad; without one the view is GONE, taking no space.
        if (icon != null) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageDrawable(icon.getDrawable());
        }
        else {
            this.iconView.setVisibility(View.GONE);
        }
        this.nativeAdView.setIconView(this.iconView);
        // Not every template has a body view, so body text is set and registered only when one was
        // found.
        if (this.bodyView != null) {
            this.bodyView.setText(body);
            this.nativeAdView.setBodyView(this.bodyView);
        }
        this.nativeAdView.setNativeAd(nativeAd);
    }

    public void setStyles(TemplateStyles templateStyles) {
        this.styles = templateStyles;

        Objects.requireNonNull(this.styles);
        invalidate();
        requestLayout();
    }

    public TemplateView(Context context) {
        super(context);
        this.context = context;
    }

    public void setTemplateType(int templateResId) {
        this.templateType = templateResId;
        ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(templateResId, this);
        // Called by hand because inflating into an existing view does not trigger it, and the
        // fields must point at the new children.
        onFinishInflate();
    }
}
