/*
 * Writes a slice of the activity's audio to a file off the main thread, then reloads that file
 * through AudioFileEditor.load with the shared ProgressCallback. Success posts a SaveCompleteTask
 * to the activity's handler. Any exception instead posts showSaveError with a chosen message. The
 * progress dialog is dismissed on both paths.
 */
package app.core.tasks;

import com.valrerex.with.music.R;
import com.valrerex.with.music.activity.Slide_AddMusicActivity;

import java.io.File;

import app.core.media.audio.AudioFileEditor;

public class AudioWriteThread extends Thread {

   @Override
   public void run() {
      File outputFile = new File(this.path);

      try {
         // The length is endOffset minus startOffset, so offsets 200 and 1200 write a length of
         // 1000 starting at 200.
         activity.audioEditor.writeFile(outputFile, this.startOffset, this.endOffset - this.startOffset);
         AudioFileEditor.load(this.path, ProgressCallback.instance);
         activity.progressDialog.dismiss();

         activity.handler.post(new SaveCompleteTask(this, this.text, this.path, outputFile, this.mode));
      } catch (Exception ex) {
         activity.progressDialog.dismiss();

         CharSequence errorText;

         // Only this exact message text selects the no-space string; every other failure gets the
         // generic write error.
         if ("No space left on device".equals(ex.getMessage())) {
            errorText = activity.getResources().getText(R.string.no_space_error);
         } else {
            errorText = activity.getResources().getText(R.string.write_error);
         }

         activity.handler.post(() -> activity.showSaveError(errorText));
      }

   }

   public AudioWriteThread(Slide_AddMusicActivity activity, String path, int startOffset, int endOffset, CharSequence text, int mode) {
      this.activity = activity;
      this.path = path;
      this.startOffset = startOffset;
      this.endOffset = endOffset;
      this.text = text;
      this.mode = mode;
   }
   public static final int defaultValue = 0;
   public final Slide_AddMusicActivity activity;
   public final String path;
   public final int startOffset;
   public final int endOffset;
   public final CharSequence text;
   public final int mode;
}
