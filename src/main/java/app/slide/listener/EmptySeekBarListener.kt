/*
 * Implements all three SeekBar change callbacks with empty bodies, for places that need a listener
 * ignoring every event.
 */
package app.slide.listener

import android.widget.SeekBar

class EmptySeekBarListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(bar: SeekBar?) {}

    override fun onStopTrackingTouch(bar: SeekBar?) {}
}
