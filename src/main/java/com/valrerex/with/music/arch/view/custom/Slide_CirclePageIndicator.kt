package com.valrerex.with.music.arch.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * One dot a page of the given ViewPager, in a centred row; the current page's dot is filled with
 * the fill colour, the others with the page colour, each outlined by strokeWidth when it is above 0.
 */
class Slide_CirclePageIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs),
    ViewPager.OnPageChangeListener {

    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val radius = 4 * resources.displayMetrics.density
    private var viewPager: ViewPager? = null

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        pager.addOnPageChangeListener(this)
        requestLayout()
        invalidate()
    }

    fun setStrokeWidth(width: Float) {
        strokePaint.strokeWidth = width
        invalidate()
    }

    fun setPageColor(color: Int) {
        pagePaint.color = color
        invalidate()
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
        strokePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pager = viewPager ?: return
        val count = pager.adapter?.count ?: 0
        // Dots are 3 radii apart, so a row of n dots spans (3n - 1) radii.
        val startX = (width - (3 * count - 1) * radius) / 2 + radius
        val cy = height / 2f
        for (page in 0 until count) {
            val cx = startX + page * 3 * radius
            canvas.drawCircle(cx, cy, radius, if (page == pager.currentItem) fillPaint else pagePaint)
            if (strokePaint.strokeWidth > 0) canvas.drawCircle(cx, cy, radius, strokePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Wraps to one row of dots unless the layout gives a size.
        val count = viewPager?.adapter?.count ?: 0
        val stroke = 2 * strokePaint.strokeWidth
        setMeasuredDimension(
            resolveSize(((3 * count + 1) * radius + stroke).toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * radius + stroke).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onPageSelected(position: Int) {
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
