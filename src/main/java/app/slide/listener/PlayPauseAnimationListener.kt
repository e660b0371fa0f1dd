/*
 * Shows the player's ivPlayPause icon when an animation starts and hides it when it ends, ignoring
 * repeats.
 */
package app.slide.listener

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.view.custom.Slide_EditableVideoPlayer

class PlayPauseAnimationListener(private val player: Slide_EditableVideoPlayer) :
    Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {

        // INVISIBLE keeps the icon's space in the layout, so nothing shifts when it hides.
        player.findViewById<ImageView>(R.id.ivPlayPause).visibility = View.INVISIBLE
    }

    override fun onAnimationStart(animation: Animation) {

        player.findViewById<ImageView>(R.id.ivPlayPause).visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
