package app.core.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.with.music.view.Slide_EmptyRecyclerView;

/**
 * Shows the list's empty view while its adapter holds no items, and the list itself otherwise.
 * Nothing changes until both the empty view and the adapter are set.
 */
public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    public final Slide_EmptyRecyclerView recyclerView;

    public EmptyViewObserver(Slide_EmptyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter<?> adapter = this.recyclerView.getAdapter();
        View emptyView = this.recyclerView.emptyView;
        if (adapter != null && emptyView != null) {
            boolean empty = adapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            this.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
