package com.valrerex.with.music.arch.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Any Exception from the superclass v0 is printed and dropped instead of reaching the caller.
 */
class Slide_SafeLinearLayoutManager : LinearLayoutManager {
    override fun v0(recycler: RecyclerView.t?, state: RecyclerView.y?) {
        try {
            super.v0(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * context is not passed on; only orientation and reverseLayout reach the superclass.
     */
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        orientation,
        reverseLayout
    ) {
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
    }
}
