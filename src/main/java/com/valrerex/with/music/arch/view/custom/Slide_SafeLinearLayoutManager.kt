/*
 * Gives a LinearLayoutManager that can be built from code or from XML attributes. Its layout pass
 * cannot throw an Exception to the RecyclerView.
 */
package com.valrerex.with.music.arch.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Any Exception from the superclass onLayoutChildren is printed and dropped instead of reaching
 * the caller.
 */
class Slide_SafeLinearLayoutManager : LinearLayoutManager {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            // After a caught exception the pass returns with whatever layout the superclass had
            // reached.
            e.printStackTrace()
        }
    }

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
    }

    /**
     * This is the four-argument form RecyclerView calls when the layout manager is named in XML
     * attributes.
     */
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
    }
}
