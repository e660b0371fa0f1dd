package app.slides.core.base.theme.mask

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Wipe: the last image is uncovered from the left edge to the right.
 */
class WipeMask : MaskTheme() {
    override fun drawMask(canvas: Canvas, last: Bitmap, progress: Float) {
        canvas.clipRect(0f, 0f, canvas.width * progress, canvas.height.toFloat())
        canvas.drawBitmap(last, 0f, 0f, null)
    }
}
