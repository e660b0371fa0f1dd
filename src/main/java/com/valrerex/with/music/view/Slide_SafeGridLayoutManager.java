/*
 * A GridLayoutManager that catches exceptions thrown while laying out children and turns off
 * predictive item animations. Its constructors just forward to the superclass.
 */
package com.valrerex.with.music.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Slide_SafeGridLayoutManager extends GridLayoutManager {

    // Layout errors are logged instead of crashing the list.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The pass stops where it failed, so the list can show a partial or old layout until the
        // next pass. Only Exception is caught, so Errors still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView not to run predictive pre-layout, so item changes get
        // simple animations instead.
        return false;
    }

    public Slide_SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public Slide_SafeGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public Slide_SafeGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
