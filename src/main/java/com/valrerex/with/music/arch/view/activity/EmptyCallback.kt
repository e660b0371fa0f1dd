/*
 * Implements DismissCallback with an onDismissed that does nothing, for callers that must pass a
 * dismiss callback but need no reaction.
 */
package com.valrerex.with.music.arch.view.activity

import ads.callback.DismissCallback

class EmptyCallback : DismissCallback {
    override fun onDismissed() {}
}
