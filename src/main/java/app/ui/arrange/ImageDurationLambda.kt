package app.ui.arrange

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer

/**
 * A callback that handles the selection of a new image duration.
 */
class ImageDurationLambda(val activity: Slide_EditingActivity) :
    Function1<Float, Unit> {
    /**
     * Main method of kotlin function
     */
    override fun invoke(time: Float) {
        // save the selected image duration
        activity.app.imageDuration = time

        // updated image duration in the editable video player
        (activity
            .findCachedView(R.id.evpPreview) as Slide_EditableVideoPlayer)
            .imageDuration = time

        // The duration is saved to the app and the player first. Then the sheet is hidden before
        // playback resumes.
        activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        (activity
            .findCachedView(R.id.evpPreview) as Slide_EditableVideoPlayer)
            .play()
    }
}
