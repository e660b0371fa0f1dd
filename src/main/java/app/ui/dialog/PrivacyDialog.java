/*
 * Privacy dialog that sets its layout and listeners in the constructor rather than in onCreate:
 * btnGo dismisses it and tvPrivacy opens the privacy link through PrivacyLinkListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.valrerex.with.music.R;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context, R.style.privacy_dialog);
        setContentView(R.layout.slide_dialog_privacy);
        findViewById(R.id.btnGo).setOnClickListener(new PrivacyDismissListener(this));
        findViewById(R.id.tvPrivacy).setOnClickListener(new PrivacyLinkListener(context));
    }
}
