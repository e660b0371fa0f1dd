/*
 * Recolors both action buttons of a video-list alert dialog with the press color from the
 * adapter's activity resources. It is an OnShowListener because AlertDialog creates its buttons
 * only when shown, and getButton returns null before then.
 */
package app.published.videos;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valrerex.with.music.R;

public final class ButtonColorListener implements DialogInterface.OnShowListener {
    /**
     * Supplies the activity whose resources hold the button color.
     */
    public final VideoListAdapter adapter;
    public final AlertDialog dialog;

    // Tints the negative and positive buttons once the dialog is shown
    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        VideoListAdapter videoListAdapter = this.adapter;
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(videoListAdapter.activity.getResources().getColor(R.color.press));
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(videoListAdapter.activity.getResources().getColor(R.color.press));
    }

    public ButtonColorListener(VideoListAdapter videoListAdapter, AlertDialog alertDialog) {
        this.adapter = videoListAdapter;
        this.dialog = alertDialog;
    }
}
