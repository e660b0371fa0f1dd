/*
 * Routes a click on a tab container to selectTab, using the Integer tag from 0 to 3 that
 * onViewCreated sets on it.
 */
package app.slide.fragment;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final TextEditorFragment fragment;

    public TabClickListener(TextEditorFragment textEditorFragment) {
        this.fragment = textEditorFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectTab(((Integer) view.getTag()).intValue());
    }
}
