/*
 * Runs on the UI thread after a music import. It dismisses the progress dialog, then either adopts
 * the resolved path as the track and reloads it, or, for a null or empty path, sets the track path
 * to "record" and shows a read-error toast.
 */
package app.core.tasks;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.valrerex.with.music.R;
import com.valrerex.with.music.activity.Slide_AddMusicActivity;
import com.valrerex.with.music.model.Slide_MusicData;

public final class ImportFinishTask implements Runnable {
   @Override
   public final void run() {
      try {
         // Any exception from dismiss is ignored so the path handling below still runs.
         progressDialog.dismiss();
      } catch (Exception ignored) {}
      if (!TextUtils.isEmpty(this.path)) {
         // The path is stored on both the music data and the activity before prepareTrack and
         // refreshViews are called.
         this.musicData.track_data = this.path;
         activity.trackPath = this.path;
         activity.prepareTrack();
         activity.refreshViews();
      } else {
         activity.trackPath = "record";
         Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.read_error), Toast.LENGTH_LONG).show();
      }
   }

   public ImportFinishTask(Slide_AddMusicActivity activity, ProgressDialog progressDialog, String path, Slide_MusicData musicData) {
      this.activity = activity;
      this.progressDialog = progressDialog;
      this.path = path;
      this.musicData = musicData;
   }

   public final Slide_AddMusicActivity activity;
   public final ProgressDialog progressDialog;
   public final String path;
   public final Slide_MusicData musicData;
}
