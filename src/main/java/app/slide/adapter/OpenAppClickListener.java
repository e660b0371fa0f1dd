/*
 * Opens an app entry's link by firing an ACTION_VIEW intent with its URL. A null or empty URL
 * shows a toast and stops. If launching throws a NullPointerException or finds no activity to
 * handle the intent, the same toast is shown.
 */
package app.slide.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valrerex.with.music.arch.data.model.Slide_FirestoreApplication;

public final class OpenAppClickListener implements View.OnClickListener { public final Slide_FirestoreApplication app;
public final AppListAdapter adapter;

@Override
public final void onClick(final View view) {
    final Slide_FirestoreApplication app = this.app;
    final AppListAdapter adapter = this.adapter;
    final String url = app.getUrl();
    if (url == null || url.length() == 0) {
        Toast.makeText(adapter.context, "sorry can't open this app please try another", Toast.LENGTH_SHORT).show();
        return;
    }
    try {
        final String name = adapter.getClass().getName();
        final String url2 = app.getUrl();
        // Logs the URL under the adapter's class name, writing ERROR EMPTY for an empty string.
        Log.e(name, "onBindViewHolder: " + ((url2 == null) ? null : ((url2.length() == 0) ? "ERROR EMPTY" : url2)));
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // String.valueOf turns a null URL into the text "null" rather than throwing.
        intent.setData(Uri.parse(String.valueOf(app.getUrl())));
        adapter.context.startActivity(intent);
    }
    catch (final NullPointerException | ActivityNotFoundException ex) {
        Toast.makeText(adapter.context, "sorry can't open this app please try another", Toast.LENGTH_SHORT).show();
    }
}

public OpenAppClickListener(final Slide_FirestoreApplication app, final AppListAdapter adapter) {
    this.app = app;
    this.adapter = adapter;
}
}
