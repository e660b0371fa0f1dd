package app.data.workstate;

import work.future.v;
import c.p.p;

import com.valrerex.with.music.arch.async.utils.Slide_RichWorker;

import h.o.b.d_2;

/**
 * Forwards each non-null work update to the wrapped observer, then sets Slide_RichWorker.stopping
 * from its state; null values are dropped.
 */
public final class WorkStateObserver implements p {
    public final p observer;

    @Override // c.p.p
    public final void a(Object obj) {
        p delegate = this.observer;
        v workInfo = (v) obj;
        d_2.e(delegate, "$observer");
        if (workInfo != null) {
            delegate.a(workInfo);
            // State ordinals 0 and 1 set the flag, 2 to 5 clear it
            int ordinal = workInfo.b.ordinal();
            boolean running = true;
            if (!(ordinal == 0 || ordinal == 1)) {
                if (ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5) {
                    running = false;
                } else {
                    // An ordinal above 5 throws after the observer has already received the value,
                    // leaving the flag unchanged.
                    throw new h.d_2();
                }
            }
            Slide_RichWorker.stopping = running;
        }
    }

    public WorkStateObserver(p observer) {
        this.observer = observer;
    }
}
