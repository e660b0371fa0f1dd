package app.slides.core.base.theme.mask

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * Cross-fade: the last image is laid over the first with growing opacity.
 */
class FadeMask : MaskTheme() {
    override fun drawMask(canvas: Canvas, last: Bitmap, progress: Float) {
        val paint = Paint()
        paint.alpha = (progress * 255).toInt()
        canvas.drawBitmap(last, 0f, 0f, paint)
    }
}
