package app.ui.arrange;

import android.view.View;

import com.valrerex.with.music.R;
import com.valrerex.with.music.arch.view.activity.Slide_LastActivity;

/**
 * Hides the loading shimmer on the last screen with GONE, so it takes no layout space.
 */
public final class HideShimmerRunnable implements Runnable { public final Slide_LastActivity activity;

@Override
public final void run() {
    final Slide_LastActivity activity = this.activity;
    activity.findViewCached(R.id.shimmer_view_container).setVisibility(View.GONE);
}

public HideShimmerRunnable(final Slide_LastActivity activity) {
    this.activity = activity;
}
}
