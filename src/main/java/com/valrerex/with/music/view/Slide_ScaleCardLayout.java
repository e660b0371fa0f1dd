/*
 * A CardView that measures itself to the largest size that fits the space offered while keeping a
 * ratio set by two design numbers. Those numbers come from styled attributes or, failing that,
 * from the application's video size.
 */
package com.valrerex.with.music.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.valrerex.with.music.Slide_Application;

import app.core.StyleIds;

public class Slide_ScaleCardLayout extends CardView {
    public int designWidth;
    public int designHeight;
    public Slide_ScaleCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These values are replaced at once by the attribute reads below.
        this.designWidth = 360;
        this.designHeight = 640;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, StyleIds.scaleCardLayoutAttrs);
        // Index 1 falls back to the video width and index 0 to the video height. By default,
        // designWidth over designHeight is therefore the video's height-to-width ratio, which is
        // how onMeasure uses it.
        this.designHeight = obtainStyledAttributes.getInt(1, Slide_Application.videoWidth);
        this.designWidth = obtainStyledAttributes.getInt(0, Slide_Application.videoHeight);
        obtainStyledAttributes.recycle();
    }
    @Override
	public void onMeasure(int i, int i2) {
        if (this.designWidth == this.designHeight) {
            super.onMeasure(i, i);
        }
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        // Height for the full width. With designWidth 360 and designHeight 640, offered 720x2000
        // gives 405, which fits, so the card is 720x405. Offered 720x300, 405 is too tall, so
        // width becomes 640*300/360 = 533.
        int scaledHeight = (int) (((float) (this.designWidth * size)) / ((float) this.designHeight));
        if (scaledHeight > size2) {
            size = (int) (((float) (this.designHeight * size2)) / ((float) this.designWidth));
        } else {
            size2 = scaledHeight;
        }
        // Both sides are forced EXACTLY, so children see the fitted size rather than the parent's
        // offer.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size2, View.MeasureSpec.EXACTLY));
    }
}
