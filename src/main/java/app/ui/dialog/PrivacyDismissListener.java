/*
 * Click handler that dismisses the PrivacyDialog given to its constructor and does nothing else.
 */
package app.ui.dialog;

import android.view.View;

public final class PrivacyDismissListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    public PrivacyDismissListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
