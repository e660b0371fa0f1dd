package app.slides.core.base.theme.mask

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import kotlin.math.hypot

/**
 * Circular reveal: the last image shows inside a circle growing from the centre until it covers
 * the corners.
 */
class CircleMask : MaskTheme() {
    override fun drawMask(canvas: Canvas, last: Bitmap, progress: Float) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(last, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val centerX = canvas.width / 2f
        val centerY = canvas.height / 2f
        canvas.drawCircle(centerX, centerY, progress * hypot(centerX, centerY), paint)
    }
}
