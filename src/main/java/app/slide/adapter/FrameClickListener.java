/*
 * Applies the tapped frame overlay in the editing screen and marks its row as selected. The
 * position field holds a drawable resource id, as decodeResource shows. When a listener is set, it
 * is cast to EditingListenerAdapter to reach the editing activity. If the frame differs from the
 * activity's current one, the preview player and the app get the frame. A real frame is also
 * center-cropped to the video size and saved as a PNG file. Finally the old and new selected rows
 * are redrawn.
 */
package app.slide.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.valrerex.with.music.R;
import com.valrerex.with.music.Slide_Application;
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer;

import app.media.audio.ImageFileUtils;
import app.media.audio.ImageLoader;
import app.ui.arrange.EditingListenerAdapter;
import app.slide.fragment.FrameFragment;

import java.io.File;
import java.io.FileOutputStream;

public final class FrameClickListener implements View.OnClickListener { public final TransitionAdapter adapter;
public final int position;
public final TransitionAdapter.TransitionViewHolder holder;

@Override
public final void onClick(final View view) {
    final TransitionAdapter adapter = this.adapter;
    final int position = this.position;
    final TransitionAdapter.TransitionViewHolder holder = this.holder;
    // Selection is set before the listener check, so the highlight changes even when there is no
    // listener.
    adapter.setSelectedIndex(position);
    final FrameFragment.FrameSelectListener listener = adapter.getListener();
    if (listener != null) {
        final Slide_EditingActivity activity = ((EditingListenerAdapter)listener).activity;
        try {
            // Tapping the frame already applied skips the preview and file work, but the row
            // refresh below still runs.
            if (position != activity.selectedFrame) {
                activity.selectedFrame = position;
                // The none drawable means no frame, so the preview and the app get -1 instead of a
                // resource id.
                if (position != R.drawable.slide_ic_none) {
                    ((Slide_EditableVideoPlayer)activity.findCachedView(R.id.evpPreview)).setFrame(position);
                    activity.getApp().frame = position;
                }
                else {
                    ((Slide_EditableVideoPlayer)activity.findCachedView(R.id.evpPreview)).setFrame(-1);
                    activity.getApp().frame = -1;
                }
                if (position != R.drawable.slide_ic_none) {
                    // Save the frame, scaled to the video size, to the frame file
                    final File frameFile = ImageFileUtils.getFrameFile();
                    ImageFileUtils.deleteFile(frameFile);
                    try {
                        // decodeResource uses position as a drawable id, and centerCrop fits the
                        // result to Slide_Application.videoWidth by videoHeight.
                        final Bitmap bitmap = ImageLoader.centerCrop(BitmapFactory.decodeResource(activity.getResources(), position), Slide_Application.videoWidth, Slide_Application.videoHeight);
                        final FileOutputStream fileOutputStream = new FileOutputStream(frameFile);
                        // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bitmap.recycle();
                        System.gc();
                    }
                    catch (Exception ex) {}
                }
            }
        }
        catch (OutOfMemoryError outOfMemoryError) {
            // An OutOfMemoryError from decoding or scaling ends up here. Other exceptions in the
            // save step are caught above, and nothing is shown for them.
            Toast.makeText(activity, "Sorry your memory is full", Toast.LENGTH_SHORT).show();
        }
    }
    // The row at the old selected position and the tapped row are both redrawn before the new
    // position is stored. Calling setSelectedPosition first would refresh the new row twice and
    // leave the old highlight.
    adapter.notifyItemChanged(adapter.getSelectedPosition());
    adapter.notifyItemChanged(holder.getAdapterPosition());
    adapter.setSelectedPosition(holder.getAdapterPosition());
}

public FrameClickListener(final TransitionAdapter adapter, final int position, final TransitionAdapter.TransitionViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
}
}
