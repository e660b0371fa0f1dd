/*
 * Full-screen translucent dialog showing the crash layout, whose startApp button dismisses it
 * through CrashDismissListener. The listener is attached in onCreate after setContentView, because
 * the button exists only once the layout is set.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.valrerex.with.music.R;

public class CrashDialog extends Dialog {
    public CrashDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.slide_dialog_crash);
        findViewById(R.id.startApp).setOnClickListener(new CrashDismissListener(this));
    }
}
