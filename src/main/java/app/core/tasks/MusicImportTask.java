/*
 * Resolves a music item's track to a local file path on a background thread and hands the result
 * to ImportFinishTask on the UI thread. A plain path is used as it is. A content URI is copied
 * into a music_cache folder under the app cache, reusing an existing non-empty copy named after
 * the track id. A null path is passed on when the item has no track data or the copy fails.
 */
package app.core.tasks;

import android.app.ProgressDialog;
import android.net.Uri;
import android.text.TextUtils;

import com.valrerex.with.music.activity.Slide_AddMusicActivity;
import com.valrerex.with.music.model.Slide_MusicData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class MusicImportTask implements Runnable {

   @Override
   public final void run() {
      // Stays null when musicData is null or its track data is empty, which ImportFinishTask
      // reports as a read error.
      String str = null;
      if (musicData != null && !TextUtils.isEmpty(musicData.getTrack_data())) {
         String trackData = musicData.getTrack_data();
         if (!activity.isContentUri(trackData)) {
            str = trackData;
         } else {
            // Content URIs are copied into the cache so the track can be read as a file
            Uri uri = Uri.parse(trackData);
            File outDir = new File(activity.getCacheDir(), "music_cache");
            if (!outDir.exists()) {
               outDir.mkdirs();
            }
            String outName;
            if (!TextUtils.isEmpty(musicData.track_displayName) && musicData.track_displayName.contains(".")) {
               // The extension keeps its dot, so "song.flac" gives ".flac"; a name without a dot,
               // or an extension longer than 10 characters, falls back to ".mp3".
               outName = musicData.track_displayName.substring(musicData.track_displayName.lastIndexOf('.'));
               if (outName.length() > 10) {
                  outName = ".mp3";
               }
            } else {
               outName = ".mp3";
            }
            File outputFile = new File(outDir, "music_" + musicData.track_Id + outName);
            // A cached copy of zero length counts as absent and is copied again.
            if (outputFile.exists() && outputFile.length() > 0) {
               str = outputFile.getAbsolutePath();
            } else {
               String copiedPath = null;
               try (InputStream is = activity.getContentResolver().openInputStream(uri)) {
                  try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                     // If the resolver returns a null stream, the output file is still created
                     // empty and copiedPath stays null; because the file is empty, the next import
                     // copies it again.
                     if (is != null) {
                        byte[] buffer = new byte[8192];
                        int bytesRead;
                        while ((bytesRead = is.read(buffer)) != -1) {
                           fos.write(buffer, 0, bytesRead);
                        }
                        fos.flush();
                        copiedPath = outputFile.getAbsolutePath();
                     }
                  }
               } catch (Exception ignored) {
                  // Any open, read or write error gives a null path, and the partial copy is
                  // removed so that the next import reads the URI again.
                  outputFile.delete();
                  copiedPath = null;
               }
               str = copiedPath;
            }
         }
      }
      activity.runOnUiThread(new ImportFinishTask(activity, progressDialog, str, musicData));
   }

   public MusicImportTask(Slide_AddMusicActivity activity, Slide_MusicData musicData, ProgressDialog progressDialog) {
      this.activity = activity;
      this.musicData = musicData;
      this.progressDialog = progressDialog;
   }

   public final Slide_AddMusicActivity activity;
   public final Slide_MusicData musicData;
   public final ProgressDialog progressDialog;
}
