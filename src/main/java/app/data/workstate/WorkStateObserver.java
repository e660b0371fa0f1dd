package app.data.workstate;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.valrerex.with.music.arch.async.utils.Slide_RichWorker;

/**
 * Forwards each non-null work update to the wrapped observer, then sets Slide_RichWorker.stopping
 * from its state; null values are dropped.
 */
public final class WorkStateObserver implements Observer<WorkInfo> {
    public final Observer<Object> observer;

    @Override
    public final void onChanged(WorkInfo obj) {
        if (obj != null) {
            this.observer.onChanged(obj);
            // ENQUEUED and RUNNING set the flag, the other four states clear it
            WorkInfo.State state = obj.getState();
            boolean running = true;
            if (!(state == WorkInfo.State.ENQUEUED || state == WorkInfo.State.RUNNING)) {
                if (state == WorkInfo.State.SUCCEEDED || state == WorkInfo.State.FAILED || state == WorkInfo.State.BLOCKED || state == WorkInfo.State.CANCELLED) {
                    running = false;
                } else {
                    // Any other state throws after the observer has already received the value,
                    // leaving the flag unchanged.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
            Slide_RichWorker.stopping = running;
        }
    }

    public WorkStateObserver(Observer<Object> observer) {
        this.observer = observer;
    }
}
