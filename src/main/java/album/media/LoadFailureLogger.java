/*
 * Logs a failed load under the AppsCache class name as tag, putting "getAll: " before the
 * exception message; nothing else happens on failure.
 */
package album.media;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class LoadFailureLogger implements OnFailureListener {
    public final AppsCache owner;

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        Log.e(AppsCache.class.getName(), "getAll: " + exc.getMessage());
    }

    public LoadFailureLogger(AppsCache appsCache) {
        this.owner = appsCache;
    }
}
