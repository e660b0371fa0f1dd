/*
 * Aborts video creation from the exit dialog. It sets Slide_CreateVideoService's static
 * stopRequested flag and clears the application's videoImages, pendingVideoImages and
 * selectedImages lists. It then calls reset on the application and finishes the activity. Each
 * application access is null-checked on its own, so with no application only the flag is set
 * before finishing.
 */
package app.ui.arrange;

import android.content.DialogInterface;

import com.valrerex.with.music.arch.async.Slide_CreateVideoService;
import com.valrerex.with.music.arch.data.model.Slide_Media;
import com.valrerex.with.music.arch.view.activity.Slide_MakingVideoProgressActivity;

import java.util.ArrayList;

public final class ProgressExitClickListener implements DialogInterface.OnClickListener {

    public final Slide_MakingVideoProgressActivity activity;

    public ProgressExitClickListener(Slide_MakingVideoProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The static flag is set first, before any list is cleared, and it is set even when the
        // activity has no application.
        Slide_CreateVideoService.stopRequested = true;
        if (this.activity.application != null) {
            ArrayList<String> arrayList = this.activity.application.videoImages;
            if (arrayList != null) {
                arrayList.clear();
            }
        }
        if (this.activity.application != null) {
            ArrayList<String> arrayList2 = this.activity.application.pendingVideoImages;
            if (arrayList2 != null) {
                arrayList2.clear();
            }
        }
        if (this.activity.application != null) {
            ArrayList<Slide_Media> arrayList3 = this.activity.application.selectedImages;
            if (arrayList3 != null) {
                arrayList3.clear();
            }
        }
        if (this.activity.application != null) {
            // reset runs only after all three lists have been cleared.
            this.activity.application.reset();
        }
        // finish runs in every case, including when application is null.
        this.activity.finish();
    }
}
