package app.ui.arrange

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer

/**
 * Handles state changes and slide events of the duration selector bottom sheet.
 */
class BottomSheetSlideListener(val activity: Slide_EditingActivity) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Only STATE_EXPANDED is handled here, and collapsing never resumes playback.
     * ImageDurationLambda resumes it after a choice.
     */
    override fun onStateChanged(
        bottomSheet: View,
        newState: Int
    ) {
        // bottom sheet has expanded
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {

            // pause the preview if it is not paused yet
            if (!(activity
                    .findCachedView(R.id.evpPreview) as Slide_EditableVideoPlayer).isPaused
            ) {
                (activity
                    .findCachedView(R.id.evpPreview) as Slide_EditableVideoPlayer)
                    .pause()
            }
        }
    }

    /**
     * Slide offsets are ignored; only state changes matter.
     */
    override fun onSlide(
        bottomSheet: View,
        slideOffset: Float
    ) {
    }
}
