package app.slides.core.base.theme.mask

import android.graphics.Bitmap
import android.graphics.Canvas
import app.slides.core.base.theme.ThemeConfig

/**
 * One kind of transition: the last image is drawn over the first through a mask that grows from
 * nothing at frame 0 to the whole picture at the last frame.
 */
abstract class MaskTheme {

    /**
     * Called once before the frames of a transition from first to last; these masks are computed
     * from the two images alone, so there is nothing to prepare.
     */
    fun initBitmaps(first: Bitmap, last: Bitmap) {
    }

    /**
     * Frame j of the transition, a new bitmap the size of first: first alone at j = 0, last alone
     * at j = frameCount - 1.
     */
    fun getMask(first: Bitmap, last: Bitmap, j: Int): Bitmap {
        val frame = first.copy(Bitmap.Config.ARGB_8888, true)
        drawMask(Canvas(frame), last, j / (ThemeConfig.frameCount - 1))
        return frame
    }

    /**
     * Draws the part of last that shows at progress (0 to 1) onto the canvas holding the first
     * image.
     */
    protected abstract fun drawMask(canvas: Canvas, last: Bitmap, progress: Float)
}
