/*
 * Dialog click listener that finishes the activity it was built with, whatever button was pressed.
 */
package app.core.tasks;

import android.content.DialogInterface;

import com.valrerex.with.music.activity.Slide_AddMusicActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      activity.finish();
   }

   public FinishOnClickListener(Slide_AddMusicActivity activity) {
      this.activity = activity;
   }
   public final Slide_AddMusicActivity activity;
}
