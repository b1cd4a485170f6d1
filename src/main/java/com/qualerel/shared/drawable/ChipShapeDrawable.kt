/*
 * Draws a pill-shaped rounded rectangle, sized to the drawable's bounds, that is filled with one
 * color and optionally outlined with a stroke. The constructor sets up both paints once. Each
 * bounds change rebuilds the shared path. Draw paints that path with the fill, then paints the
 * stroke on top when a stroke config was given.
 */
package com.qualerel.shared.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * For placing a rounded shape on top of elements like images for colored chip with text.
 */
class ChipShapeDrawable(@ColorInt backgroundColor: Int = 0xffffffff.toInt(), private val strokeConfig: StrokeConfig? = null) : Drawable() {
    data class StrokeConfig(@ColorInt val color: Int, val widthPx: Float)

    private val path = Path()
    private val bgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        bgPaint.style = Paint.Style.FILL
        bgPaint.color = backgroundColor
        initStrokePaint()
    }

    private fun initStrokePaint() {
        strokeConfig?.let {
            strokePaint.color = it.color
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = it.widthPx
        }
    }

    override fun onBoundsChange(bounds: Rect?) {
        bounds?.let {
            initPath(bounds)
        } ?: return
    }

    /**
     * The rectangle is inset by half the stroke width on every side because a stroke is centered
     * on its path, so the whole outline stays inside the bounds. The corner radius is half the
     * uninset height, so the short ends are fully rounded: bounds 80x24 with a 2px stroke give the
     * rect 1,1,79,23 and radius 12.
     */
    private fun initPath(bounds: Rect) {
        path.reset()
        val outerRect = RectF(bounds)
        val diameter = bounds.height()
        strokeConfig?.let {
            outerRect.left += it.widthPx / 2
            outerRect.top += it.widthPx / 2
            outerRect.right -= it.widthPx / 2
            outerRect.bottom -= it.widthPx / 2
        }
        val cornerRadius = diameter / 2.0f
        path.addRoundRect(outerRect, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, bgPaint)
        strokeConfig?.let {
            canvas.drawPath(path, strokePaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        // don't support alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // don't support color filters
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
