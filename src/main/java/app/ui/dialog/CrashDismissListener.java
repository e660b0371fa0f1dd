/*
 * Click handler that only dismisses the CrashDialog passed to its constructor, which it keeps a
 * reference to.
 */
package app.ui.dialog;

import android.view.View;

public final class CrashDismissListener implements View.OnClickListener {
    public final CrashDialog dialog;

    public CrashDismissListener(CrashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
