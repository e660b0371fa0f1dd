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
        Observer<Object> delegate = this.observer;
        WorkInfo workInfo = obj;
        if (workInfo != null) {
            delegate.onChanged(workInfo);
            // State ordinals 0 and 1 set the flag, 2 to 5 clear it
            int ordinal = workInfo.getState().ordinal();
            boolean running = true;
            if (!(ordinal == 0 || ordinal == 1)) {
                if (ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5) {
                    running = false;
                } else {
                    // An ordinal above 5 throws after the observer has already received the value,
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
