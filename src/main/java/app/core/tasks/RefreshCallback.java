/*
 * Shared dismiss callback that does nothing when onDismissed is called.
 */
package app.core.tasks;

import ads.callback.DismissCallback;

public final class RefreshCallback implements DismissCallback {
   @Override
   public final void onDismissed() {

   }

   public RefreshCallback() {

   }

   public static final RefreshCallback instance = new RefreshCallback();
}
