/*
 * Only shows the player's ivPlayPause icon when an animation starts; unlike
 * PlayPauseAnimationListener, it leaves the icon visible afterwards.
 */
package app.slide.listener

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer

class ShowOnStartAnimationListener(private val player: Slide_EditableVideoPlayer) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {

        player.findViewById<ImageView>(R.id.ivPlayPause).visibility = View.VISIBLE
    }

    /**
     * Empty, so the icon stays as the start callback left it.
     */
    override fun onAnimationEnd(animation: Animation) {

    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
