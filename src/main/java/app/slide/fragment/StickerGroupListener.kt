/*
 * Implemented by StickerFragment, which passes itself to StickerGroupAdapter.
 */
package app.slide.fragment

interface StickerGroupListener {

    fun onGroupSelected(position: Int)
}
