/*
 * Recolours the negative and positive buttons of the given dialog with the press colour when the
 * dialog is shown.
 */
package app.core.tasks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valrerex.with.music.R;
import com.valrerex.with.music.activity.Slide_AddMusicActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   @Override
   public final void onShow(DialogInterface dialogInterface) {
      // getButton yields the buttons only once the dialog has been created, which is why the
      // colouring runs from the show listener.
      dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.press));
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.press));
   }

   public DialogShowListener(Slide_AddMusicActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }
   public final Slide_AddMusicActivity activity;
   public final AlertDialog dialog;
}
