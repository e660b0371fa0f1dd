/*
 * Handles a click on any editing tool button. It first moves the red highlight from the previously
 * selected tool to the clicked one and stores the new tag in activity.defaultTag. If a tool other
 * than text is chosen while a TextEditorFragment is current, it stops the preview and finishes
 * that edit. Then, by matching the tag against activity.toolTag for each drawable, it either
 * starts another activity for a result, expands the duration bottom sheet, or swaps in a theme,
 * frame, sticker or text fragment.
 */
package app.ui.arrange

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valrerex.with.music.R
import com.valrerex.with.music.activity.Slide_AddMusicActivity
import com.valrerex.with.music.arch.view.activity.Slide_ArrangePhotosActivity
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity
import com.valrerex.with.music.arch.view.activity.Slide_SelectPhotosActivity
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer

import app.slide.fragment.FrameFragment
import app.slide.fragment.StickerFragment
import app.slide.fragment.TextEditorFragment
import app.slide.fragment.ThemeFragment

/**
 * Handles clicks on the various editing tool buttons.
 */
class EditingToolClickListener(val activity: Slide_EditingActivity) : View.OnClickListener {
    /**
     * Tools are told apart by tag. Each branch compares the tag with toolTag for one drawable,
     * so at most one branch runs.
     */
    override fun onClick(v: View) {
        // the button's tag without its "btn" part is the tag of its background view
        activity.editingIconsContainer.findViewWithTag<View>(Integer.parseInt(activity.defaultTag.removePrefix("btn")))
            .setBackgroundColor(Color.TRANSPARENT)
        // For a tag such as "btn3", removePrefix leaves "3" and parseInt gives 3. If what remains
        // is not an integer, parseInt throws.
        activity.editingIconsContainer
            .findViewWithTag<View>(Integer.parseInt(v.getTag().toString().removePrefix("btn")))
            .setBackgroundColor(Color.RED)
        // This must run after the old highlight is cleared, because the clearing step reads the
        // previous defaultTag; the next click clears this button.
        activity.defaultTag = v.getTag().toString()
        // Kotlin != calls equals, so clicking the text tool again leaves an open text editor
        // alone.
        if (v.getTag() != activity.toolTag(R.drawable.slide_ic_text)) {
            // This finish step applies only when the current fragment is a text editor; other
            // fragments are left as they are.
            if (activity.currentFragment is TextEditorFragment) {
                (activity.findCachedView(R.id.evpPreview) as Slide_EditableVideoPlayer)
                    .stop()
                // finish editing
                val fragment =
                    activity.currentFragment as TextEditorFragment
                // Runs before any branch below calls replaceFragment, so the edit is finished
                // while the text editor is still the current fragment.
                fragment.finishEditing()
            }
        }
        // Unlike the rearrange branch, which only pauses the preview, this branch releases the
        // player before leaving the screen.
        if (v.getTag() == activity.toolTag(R.drawable.slide_ic_add_image)) {

            (activity.findCachedView(R.id.evpPreview) as Slide_EditableVideoPlayer)
                .release()

            // start select photos activity for result
            val selectPhotosIntent = Intent(
                activity,
                Slide_SelectPhotosActivity::class.java
            )
            // Assigning flags replaces any flags already on the intent rather than adding to them.
            selectPhotosIntent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            // The rearrange branch sends the same key, so both target activities can tell they
            // were opened from this screen.
            selectPhotosIntent.putExtra("extra_from_preview", true)
            // The result comes back to the activity tagged with imageRequest, which keeps it apart
            // from the editRequest and musicRequest results.
            activity.startActivityForResult(
                selectPhotosIntent,
                activity.imageRequest
            )
        } else if (v.getTag() == activity.toolTag(R.drawable.slide_ic_rearrange)) {
            // pause preview
            (activity.findCachedView(R.id.evpPreview) as Slide_EditableVideoPlayer)
                .pause()

            // start re-arrange photos activity for result
            val rearrangePhotosIntent = Intent(
                activity,
                Slide_ArrangePhotosActivity::class.java
            )

            // assign extra
            rearrangePhotosIntent.putExtra("extra_from_preview", true)
            // Its result is matched by editRequest.
            activity.startActivityForResult(
                rearrangePhotosIntent,
                activity.editRequest
            )
        } else if (v.getTag() == activity.toolTag(R.drawable.slide_ic_add_music)) {
            // start add music activity for result
            val addMusicIntent = Intent(activity, Slide_AddMusicActivity::class.java)
            // No call to the preview player is made before this launch.
            activity.startActivityForResult(addMusicIntent, activity.musicRequest)
        } else if (v.getTag() == activity.toolTag(R.drawable.slide_ic_time)) {
            // show duration bottom sheet
            activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else if (v.getTag() == activity.toolTag(R.drawable.slide_ic_transition)) {
            // The theme is passed under the key "transition". Because putSerializable only accepts
            // a Serializable, the theme's type must be one.
            val transition = activity.app
                .theme
            val bundle = Bundle()
            bundle.putSerializable("transition", transition)

            val fragment =
                ThemeFragment()
            fragment.arguments = bundle
            // The listener is assigned before replaceFragment.
            fragment.listener = EditingCallbackAdapter(activity)
            activity.replaceFragment(fragment)
        } else if (v.getTag() == activity.toolTag(R.drawable.slide_ic_frame)) {
            val fragment =
                FrameFragment.newInstance(activity.selectedFrame)
            // This uses EditingListenerAdapter, while the theme branch uses
            // EditingCallbackAdapter.
            fragment.listener = EditingListenerAdapter(activity)
            activity.replaceFragment(fragment)
        } else if (v.getTag() == activity.toolTag(R.drawable.slide_ic_sticker)) {
            val fragment =
                StickerFragment()
            activity.replaceFragment(fragment)
            // Unlike the theme and frame fragments, this listener is assigned only after
            // replaceFragment.
            fragment.listener = activity
        } else if (v.getTag() == activity.toolTag(R.drawable.slide_ic_text)) {
            (activity.findCachedView(R.id.evpPreview) as Slide_EditableVideoPlayer)
                .stop()

            // get relative layout main text
            val relativeLayoutMainText = (activity
                .findCachedView(R.id.evpPreview) as Slide_EditableVideoPlayer)
                .relativeLayoutMainText
            val fragment =
                TextEditorFragment()
            // The editor writes into the text layout taken from the preview player, which is
            // stopped just above.
            fragment.textContainer = relativeLayoutMainText
            // The activity itself receives the sticker events, as it does in the sticker branch.
            fragment.stickerListener = activity
            activity.replaceFragment(fragment)
        }
    }
}
