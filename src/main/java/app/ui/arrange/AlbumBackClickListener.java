/*
 * Click listener for the album screen's back control; it forwards the click to the activity's
 * onBackPressed, so back handling stays in the activity.
 */
package app.ui.arrange;

import android.view.View;

import com.valrerex.with.music.arch.view.activity.Slide_AlbumActivity;

public final class AlbumBackClickListener implements View.OnClickListener {
    public final Slide_AlbumActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Slide_AlbumActivity albumActivity = this.activity;
        albumActivity.onBackPressed();
    }

    public AlbumBackClickListener(Slide_AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }
}
