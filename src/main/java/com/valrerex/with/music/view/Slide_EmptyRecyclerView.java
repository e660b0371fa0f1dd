/*
 * A RecyclerView that keeps a single data observer attached to whichever adapter is current and
 * fires it on every adapter swap, so the observer can update the optional empty view.
 */
package com.valrerex.with.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Slide_EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    // Watches the adapter's data on behalf of the empty view.
    public RecyclerView.AdapterDataObserver observer = new app.core.view.EmptyViewObserver(this);

    public Slide_EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is taken off the old adapter first, so it stays attached to one adapter
        // only.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(this.observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.observer);
        }
        // Called by hand because swapping adapters raises no data event of its own; it runs even
        // when the new adapter is null.
        this.observer.onChanged();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }
}
