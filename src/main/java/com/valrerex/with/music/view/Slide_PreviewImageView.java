/*
 * An image view that sizes itself to the largest box with the application's video aspect ratio
 * that fits inside the width and height it is offered.
 */
package com.valrerex.with.music.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.valrerex.with.music.Slide_Application;

import app.core.StyleIds;

public class Slide_PreviewImageView extends AppCompatImageView {

    /**
     * Static, so each construction overwrites the ratio shared by all instances with
     * Slide_Application's current video size. 640 by 360 applies only until the first instance is
     * built.
     */
    public static int previewHeight = 360;

    public static int previewWidth = 640;

    public Slide_PreviewImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleIds.emptyIds);
        previewWidth = Slide_Application.videoWidth;
        previewHeight = Slide_Application.videoHeight;
        obtainStyledAttributes.recycle();
    }

    @Override
	public void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        // Height for the full width. With 640x360 video in 1080x1000, the height 607 fits, so the
        // view is 1080x607. In 1080x500, 607 is too tall, so width becomes 640*500/360 = 888.
        int scaledHeight = (int) (((float) (previewHeight * size)) / ((float) previewWidth));
        if (scaledHeight > size2) {
            size = (int) (((float) (previewWidth * size2)) / ((float) previewHeight));
        } else {
            size2 = scaledHeight;
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size2, View.MeasureSpec.EXACTLY));
    }
}
