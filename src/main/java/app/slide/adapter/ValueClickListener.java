/*
 * Handles a tap on a duration option: the adapter stores the value as selected, its listener is
 * invoked with that value, and every row is redrawn. The listener is called without a null check,
 * so one must be set before any tap.
 */
package app.slide.adapter;

import android.view.View;

public final class ValueClickListener implements View.OnClickListener { public final DurationAdapter adapter;
public final float value;

@Override
public final void onClick(final View view) {
    final DurationAdapter adapter = this.adapter;
    final float value = this.value;
    adapter.setSelectedDuration(value);
    adapter.getListener().invoke(value);
    adapter.notifyDataSetChanged();
}

public ValueClickListener(final DurationAdapter adapter, final float value) {
    this.adapter = adapter;
    this.value = value;
}
}
