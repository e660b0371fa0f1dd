package album.media;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import h.o.b.d_2;

/**
 * Logs a failed load under the AppsCache class name; only the exception message is written, not
 * the stack trace.
 */
public final class LoadFailureLogger implements OnFailureListener {
    public final AppsCache owner;

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        AppsCache appsCache = this.owner;
        d_2.e(appsCache, "this$0");
        d_2.e(exc, "it");
        Log.e(AppsCache.class.getName(), d_2.i("getAll: ", exc.getMessage()));
    }

    public LoadFailureLogger(AppsCache appsCache) {
        this.owner = appsCache;
    }
}
