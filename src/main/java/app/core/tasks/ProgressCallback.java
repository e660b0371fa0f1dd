/*
 * Shared stateless progress listener that ignores the fraction and returns true for every report.
 */
package app.core.tasks;

import app.core.media.audio.AudioFileEditor;

public final class ProgressCallback implements AudioFileEditor.ProgressListener {

   @Override
   public final boolean onProgress(double fractionComplete) {
      return true;
   }

   public ProgressCallback() {

   }

   public static final ProgressCallback instance = new ProgressCallback();
}
