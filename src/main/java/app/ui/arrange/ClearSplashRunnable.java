/*
 * Hides the splash overlay on the main screen with an animated transition on the parent
 * ConstraintLayout.
 */
package app.ui.arrange;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

public final class ClearSplashRunnable implements Runnable {
    public final Slide_MainActivity activity;
    public final Transition transition;

    @Override // java.lang.Runnable
    public final void run() {
        Slide_MainActivity mainActivity = this.activity;
        Transition sceneTransition = this.transition;
        // beginDelayedTransition must run before the visibility change so it records the start
        // state and animates the change; in the other order the splash would vanish without
        // animation.
        TransitionManager.beginDelayedTransition((ConstraintLayout) mainActivity.findCachedView(R.id.clParent), sceneTransition);
        // GONE rather than INVISIBLE, so the splash also stops taking up layout space.
        mainActivity.findCachedView(R.id.clSplash).setVisibility(View.GONE);
    }

    public ClearSplashRunnable(Slide_MainActivity mainActivity, Transition sceneTransition) {
        this.activity = mainActivity;
        this.transition = sceneTransition;
    }
}
