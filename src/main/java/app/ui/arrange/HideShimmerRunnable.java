package app.ui.arrange;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_LastActivity;

/**
 * Hides the loading shimmer on the last screen; 8 is View.GONE, so it takes no layout space.
 */
public final class HideShimmerRunnable implements Runnable { public final Slide_LastActivity activity;

@Override
public final void run() {
    final Slide_LastActivity activity = this.activity;
    ((ShimmerFrameLayout)activity.findViewCached(R.id.shimmer_view_container)).setVisibility(8);
}

public HideShimmerRunnable(final Slide_LastActivity activity) {
    this.activity = activity;
}
}
