/*
 * Holds the editing activity as a FrameFragment.FrameSelectListener; it declares no methods of its
 * own, only the stored activity reference.
 */
package app.ui.arrange;

import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;
import app.slide.fragment.FrameFragment;

public final class EditingListenerAdapter implements FrameFragment.FrameSelectListener {

    public final Slide_EditingActivity activity;

    public EditingListenerAdapter(Slide_EditingActivity activity) {
        this.activity = activity;
    }
}
