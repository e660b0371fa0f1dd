/*
 * Moves the selection in a sticker-group list to the tapped row. A tap on the row that is already
 * selected does nothing. Otherwise the listener hears the new position, the old position is kept
 * in lastPosition, and both rows are redrawn.
 */
package app.slide.adapter;

import android.view.View;

import app.slide.fragment.StickerGroupListener;

public final class SelectionClickListener implements View.OnClickListener { public final StickerGroupAdapter adapter;
public final StickerGroupAdapter.StickerGroupViewHolder holder;

@Override
public final void onClick(final View view) {
    final StickerGroupAdapter adapter = this.adapter;
    final StickerGroupAdapter.StickerGroupViewHolder holder = this.holder;
    if (adapter.selectedPosition != holder.getAdapterPosition()) {
        final StickerGroupListener listener = adapter.listener;
        if (listener != null) {
            listener.onGroupSelected(holder.getAdapterPosition());
        }
        // lastPosition must be saved before selectedPosition is overwritten, or the previously
        // selected row could not be refreshed.
        adapter.lastPosition = adapter.selectedPosition;
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyItemChanged(adapter.lastPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);
    }
}

public SelectionClickListener(final StickerGroupAdapter adapter, final StickerGroupAdapter.StickerGroupViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
}
}
