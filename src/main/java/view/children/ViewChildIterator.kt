/*
 * Iterates a ViewGroup's children by index, reading childCount live; remove() deletes the last
 * returned child and steps back so iteration continues correctly.
 */
package view.children

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(private val viewGroup: ViewGroup) : Iterator<View>,
        MutableIterator<View> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < viewGroup.childCount
    }

    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        viewGroup.removeViewAt(--index)
    }
}
