/*
 * Holds the editing activity as a ThemeFragment.ThemeSelectListener; it declares no methods of its
 * own, only the stored activity reference.
 */
package app.ui.arrange;

import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity;
import app.slide.fragment.ThemeFragment;

public final class EditingCallbackAdapter implements ThemeFragment.ThemeSelectListener {

    public final Slide_EditingActivity activity;

    public EditingCallbackAdapter(Slide_EditingActivity activity) {
        this.activity = activity;
    }
}
