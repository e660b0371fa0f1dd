/*
 * Implements DismissCallback with an onDismissed that does nothing.
 */
package app.ui.arrange

import ads.callback.DismissCallback

/**
 * A no-op callback.
 */
class EmptyCallback : DismissCallback {
    override fun onDismissed() {
    }
}
