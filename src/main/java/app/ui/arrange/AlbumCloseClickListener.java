/*
 * Click listener for the album screen's close control; like the back control it calls the
 * activity's onBackPressed, so closing behaves the same as pressing back.
 */
package app.ui.arrange;

import android.view.View;

import com.valrerex.with.music.arch.view.activity.Slide_AlbumActivity;

public final class AlbumCloseClickListener implements View.OnClickListener {
    public final Slide_AlbumActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Slide_AlbumActivity albumActivity = this.activity;
        albumActivity.onBackPressed();
    }

    public AlbumCloseClickListener(Slide_AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }
}
