package app.ui.arrange;

import android.view.View;

import com.valrerex.with.music.arch.view.activity.Slide_AlbumActivity;

import h.o.b.d_2;

/**
 * Back button handler; it takes the same onBackPressed path as the system back key, so both behave
 * alike.
 */
public final class AlbumBackClickListener implements View.OnClickListener {
    public final Slide_AlbumActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Slide_AlbumActivity albumActivity = this.activity;
        int initialValue = Slide_AlbumActivity.INITIAL_VALUE;
        d_2.e(albumActivity, "this$0");
        albumActivity.onBackPressed();
    }

    public AlbumBackClickListener(Slide_AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }
}
