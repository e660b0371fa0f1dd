/*
 * Marks the photo arrangement as edited whenever an item is clicked; the clicked view and item are
 * ignored, and this listener only ever sets the flag to true.
 */
package app.ui.arrange;

import android.view.View;

import app.published.videos.ItemClickCallback;

import com.valrerex.with.music.arch.view.activity.Slide_ArrangePhotosActivity;

public final class ArrangeItemClickListener implements ItemClickCallback<Object> {
    public final Slide_ArrangePhotosActivity activity;

    @Override // app.published.videos.ItemClickCallback
    public final void onItemClick(View view, Object obj) {
        Slide_ArrangePhotosActivity arrangeActivity = this.activity;
        arrangeActivity.edited = true;
    }

    public ArrangeItemClickListener(Slide_ArrangePhotosActivity arrangeActivity) {
        this.activity = arrangeActivity;
    }
}
