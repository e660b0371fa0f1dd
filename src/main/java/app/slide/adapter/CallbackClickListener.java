/*
 * Forwards a tap on a frame-group row to the adapter's group listener, if one is set. The position
 * is read from the holder at tap time rather than captured at bind time, so it reflects any moves
 * since the row was bound.
 */
package app.slide.adapter;

import android.view.View;

import app.slide.fragment.StickerGroupListener;

public final class CallbackClickListener implements View.OnClickListener { public final FrameAdapter adapter;
public final FrameAdapter.FrameViewHolder holder;

@Override
public final void onClick(final View view) {
    final FrameAdapter adapter = this.adapter;
    final FrameAdapter.FrameViewHolder holder = this.holder;
    final StickerGroupListener listener = adapter.getListener();
    if (listener != null) {
        listener.onGroupSelected(holder.getAdapterPosition());
    }
}

public CallbackClickListener(final FrameAdapter adapter, final FrameAdapter.FrameViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
}
}
