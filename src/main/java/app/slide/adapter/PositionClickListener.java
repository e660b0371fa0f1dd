/*
 * Passes a tap on a media row to the adapter's item listener with the holder's current position.
 * This happens only when a listener is set and the position is below the media list's size. The
 * whole list is redrawn either way.
 */
package app.slide.adapter;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener { public final MediaAdapter adapter;
public final MediaAdapter.MediaViewHolder holder;

@Override
public final void onClick(final View view) {
    final MediaAdapter adapter = this.adapter;
    final MediaAdapter.MediaViewHolder holder = this.holder;
    if (adapter.getListener() != null && holder.getAdapterPosition() < adapter.getMediaList().size()) {
        final MediaAdapter.OnItemClickListener listener = adapter.getListener();
        listener.onItemClick(holder.getAdapterPosition());
    }
    adapter.notifyDataSetChanged();
}

public PositionClickListener(final MediaAdapter adapter, final MediaAdapter.MediaViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
}
}
