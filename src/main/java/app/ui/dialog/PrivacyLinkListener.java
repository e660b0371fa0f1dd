/*
 * On click, opens the URL held in the privacy_url string resource with an ACTION_VIEW intent
 * started from the stored context.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valrerex.with.music.R;

public final class PrivacyLinkListener implements View.OnClickListener {
    public final Context context;

    public PrivacyLinkListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(context.getString(R.string.privacy_url)));
        // Nothing here catches ActivityNotFoundException, so on a device with no app for the URL
        // it propagates out of the click.
        context.startActivity(intent);
    }
}
