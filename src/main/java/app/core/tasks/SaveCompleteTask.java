/*
 * Posted to the UI handler after a successful write, it calls the owning thread's activity
 * afterSaving with the path, file and mode. Any exception thrown there is caught and dropped.
 */
package app.core.tasks;

import java.io.File;

public final class SaveCompleteTask implements Runnable {

   @Override
   public final void run() {
      try {
         owner.activity.afterSaving(this.path, this.file, this.mode);
      } catch (Exception ignored) {}
   }

   public SaveCompleteTask(AudioWriteThread owner, CharSequence text, String path, File file, int mode) {
      this.owner = owner;
      this.text = text;
      this.path = path;
      this.file = file;
      this.mode = mode;
   }

   public final CharSequence text;
   public final String path;
   public final File file;
   public final int mode;
   public final AudioWriteThread owner;
}
