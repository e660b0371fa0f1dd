package app.ui.arrange

import android.animation.Animator

/**
 * A simple animator listener that triggers an action when the animation finishes.
 *
 * @param endAction The action to execute when the animation ends.
 */
class AnimatorEndListener(val endAction: Runnable?) : Animator.AnimatorListener {
    /**
     * Called when the animation ends.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Runs on the end callback only. Android also calls onAnimationEnd after
        // onAnimationCancel, so the action still runs when the animation is cancelled.
        if (endAction != null) {
            endAction.run()
        }
    }

    /**
     * Called when the animation is cancelled. Not used.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * Called when the animation repeats. Not used.
     */
    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * Called when the animation starts. Not used.
     */
    override fun onAnimationStart(animation: Animator) {
    }
}
