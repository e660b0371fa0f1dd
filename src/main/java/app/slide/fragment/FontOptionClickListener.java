/*
 * Applies the font picked on a font-page button to the fragment's text sticker. A tag of 0 builds
 * a bold system typeface; any other tag loads "fonts/" plus the matching fontFiles entry from the
 * app assets.
 */
package app.slide.fragment;

import android.graphics.Typeface;
import android.view.View;

public final class FontOptionClickListener implements View.OnClickListener {
    public final TextEditorFragment fragment;

    public FontOptionClickListener(TextEditorFragment textEditorFragment) {
        this.fragment = textEditorFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.textView.setFont(((Integer) view.getTag()).intValue() == 0 ? Typeface.create("System Bold", Typeface.BOLD) : Typeface.createFromAsset(this.fragment.requireContext().getAssets(), new StringBuilder("fonts/").append(TextEditorFragment.fontFiles[((Integer) view.getTag()).intValue()]).toString()));
    }
}
