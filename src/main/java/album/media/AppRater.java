package album.media;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Store links, shared file addresses and the network check used by the screens.
 */
public final class AppRater {
    private static final String AUTHORITY = "com.valrerex.with.music.provider";

    /**
     * Opens prefix + id, a store page, in whatever app handles the link.
     */
    public static void openStoreUrl(String prefix, Context context, String id) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(prefix + id)));
    }

    /**
     * A content Uri for a file under the provider's paths, which another app may read once granted.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
