/*
 * A RelativeLayout that derives one side from the other through a height-to-width ratio. The ratio
 * comes from the first styled attribute or, when that is absent, from the application's video
 * height over width.
 */
package com.valrerex.with.music.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valrerex.with.music.Slide_Application;

import app.core.StyleIds;

public class Slide_ProportionalRelativeLayout extends RelativeLayout {
    public float aspectRatio;


    public Slide_ProportionalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleIds.proportionalLayoutAttrs);
        this.aspectRatio = attributes.getFloat(0, ((float) Slide_Application.videoHeight) / Slide_Application.videoWidth);
        attributes.recycle();
    }
    @Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        // Height spec derived from the width, keeping the parent's height mode. Ratio 0.5625 and
        // width 1080 give ceil(607.5) = 608.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) Math.ceil((double) (this.aspectRatio * ((float) size))), View.MeasureSpec.getMode(heightMeasureSpec));
        // A zero offered height skips the comparison and uses the height derived from the width.
        if (size2 != 0) {
            // Width derived from the height. Height 1000 / 0.5625 gives about 1778.
            int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec((int) Math.ceil((double) (((float) size2) / this.aspectRatio)), View.MeasureSpec.getMode(heightMeasureSpec));
            // Both specs carry the same mode bits, so this compares sizes. When the offered height
            // exceeds the derived one, the width is kept. Otherwise, including when they are
            // equal, the width is derived from the height.
            if (heightMeasureSpec > makeMeasureSpec) {
                super.onMeasure(widthMeasureSpec, makeMeasureSpec);
                return;
            } else {
                super.onMeasure(makeMeasureSpec2, heightMeasureSpec);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, makeMeasureSpec);
    }
}
