/*
 * Shared completion listener with an empty body, for tasks whose result and failure both need no
 * handling.
 */
package app.ui.arrange;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class IgnoreResultListener implements OnCompleteListener {
    public static final IgnoreResultListener INSTANCE = new IgnoreResultListener();

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
    }
}
