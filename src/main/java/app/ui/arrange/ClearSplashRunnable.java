package app.ui.arrange;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

import h.o.b.d_2;

public final class ClearSplashRunnable implements Runnable {
    public final Slide_MainActivity activity;
    public final c.y.k_2 transition;

    @Override // java.lang.Runnable
    public final void run() {
        Slide_MainActivity mainActivity = this.activity;
        c.y.k_2 sceneTransition = this.transition;
        int initialValue = Slide_MainActivity.INITIAL_VALUE;
        d_2.e(mainActivity, "this$0");
        d_2.e(sceneTransition, "$transition");
        // The transition on clParent is started first so the visibility change below falls under
        // it.
        c.y.o.a((ConstraintLayout) mainActivity.findCachedView(R.id.clParent), sceneTransition);
        // 8 is View.GONE, so the splash also stops taking up layout space.
        mainActivity.findCachedView(R.id.clSplash).setVisibility(8);
    }

    public ClearSplashRunnable(Slide_MainActivity mainActivity, c.y.k_2 sceneTransition) {
        this.activity = mainActivity;
        this.transition = sceneTransition;
    }
}
