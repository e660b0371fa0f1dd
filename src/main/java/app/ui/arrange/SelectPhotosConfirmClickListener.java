/*
 * Replaces Slide_Application.instance.selectedImages with the activity's selectedImagesBackUp. For
 * example, a backup of 3 items leaves exactly those 3 in the application list. The dialog is
 * dismissed before the activity finishes.
 */
package app.ui.arrange;

import android.app.Activity;
import android.content.DialogInterface;

import com.valrerex.with.music.Slide_Application;
import com.valrerex.with.music.arch.data.model.Slide_Media;
import com.valrerex.with.music.arch.view.activity.Slide_SelectPhotosActivity;

import java.util.ArrayList;

/**
 * Confirms by restoring the backed-up selection into the application, then finishes with RESULT_OK
 */
public final class SelectPhotosConfirmClickListener implements DialogInterface.OnClickListener {

    public final Slide_SelectPhotosActivity activity;

    public SelectPhotosConfirmClickListener(Slide_SelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Slide_Application application = Slide_Application.instance;
        // Clearing before addAll makes this a replace rather than a merge; without the clear,
        // earlier selections would stay and items could repeat.
        application.selectedImages.clear();
        // selectedMedia is the same list object that was just cleared, so addAll fills the
        // application's list directly.
        ArrayList selectedMedia = application.selectedImages;
        ArrayList<Slide_Media> arrayList = this.activity.selectedImagesBackUp;
        selectedMedia.addAll(arrayList);
        // The result is set before finish so that the calling activity receives RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
