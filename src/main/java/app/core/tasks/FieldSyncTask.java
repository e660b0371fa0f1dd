/*
 * Copies startPos and endPos into their text fields as formatted times when they changed since
 * last shown, then posts timerRunnable again after 100 ms.
 */
package app.core.tasks;

import com.valrerex.with.music.activity.Slide_AddMusicActivity;

public final class FieldSyncTask implements Runnable {
   @Override
   public final void run() {
      Slide_AddMusicActivity activity1 = this.activity;
      // A focused field is skipped and its last-shown value is left stale, so the write is retried
      // on a later tick once focus leaves.
      if (activity1.startPos != activity1.lastDisplayedStartPos && !activity1.startText.hasFocus()) {
         activity1.startText.setText(activity1.formatTime(activity1.startPos));
         activity1.lastDisplayedStartPos = activity1.startPos;
      }
      if (activity1.endPos != activity1.lastDisplayedEndPos && !activity1.endText.hasFocus()) {
         activity1.endText.setText(activity1.formatTime(activity1.endPos));
         activity1.lastDisplayedEndPos = activity1.endPos;
      }
      activity1.handler.postDelayed(activity1.timerRunnable, 100);
   }

   public FieldSyncTask(Slide_AddMusicActivity activity) {
      this.activity = activity;
   }

   public final Slide_AddMusicActivity activity;
}
