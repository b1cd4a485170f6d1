/*
 * Draws a circle centered in its bounds, with a fill and a stroke that can each be turned on or
 * off independently. Fill and stroke colors are kept as raw values and combined with the
 * drawable's alpha in initFinalColors, which every color or alpha setter calls before requesting a
 * redraw. setBounds derives the radius from the smaller side, and draw uses that radius for both
 * circles.
 */
package com.qualerel.shared.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

class CircleDrawable : Drawable() {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private var hasFill = true
    private var hasStroke = false
    /**
     * Set only by setStrokeStyle, which also sets the stroke paint's width; draw shrinks the
     * stroke circle by half of this value.
     */
    private var strokeWidth: Int = 0

    private var radius: Float = DEFAULT_RADIUS
    private var colorFill: Int = Color.GREEN
    private var colorStroke: Int = Color.BLUE
    private var _alpha: Int = 255
    init {
        initFinalColors()
    }

    var color: Int
        get() = colorFill
        set(value) {
            colorFill = value
            initFinalColors()
        }

    var strokeColor: Int
        get() = strokePaint.color
        set(value) {
            colorStroke = value
            initFinalColors()
        }

    fun setStrokeStyle(width: Int, color: Int) {
        hasStroke = true
        this.strokeWidth = width
        this.colorStroke = color
        strokePaint.color = color
        strokePaint.strokeWidth = width.toFloat()
        initFinalColors()
    }

    private fun initFinalColors() {
        fillPaint.color = Color.argb(
            helperMergeTwoAlphas(Color.alpha(colorFill), _alpha),
            Color.red(colorFill),
            Color.green(colorFill),
            Color.blue(colorFill)
        )
        strokePaint.color = Color.argb(
            helperMergeTwoAlphas(Color.alpha(colorStroke), _alpha),
            Color.red(colorStroke),
            Color.green(colorStroke),
            Color.blue(colorStroke)
        )
        invalidateSelf()
    }

    fun enableStroke() {
        hasStroke = true
        invalidateSelf()
    }

    fun disableStroke() {
        hasStroke = false
        invalidateSelf()
    }

    fun enableFill() {
        hasFill = true
        invalidateSelf()
    }

    fun disableFill() {
        hasFill = false
        invalidateSelf()
    }

    /**
     * x - the alpha of the element (e.g. color/stroke)
     * y - the alpha of the drawable (e.g. this)
     *
     * result: resulting alpha
     *
     */
    private fun helperMergeTwoAlphas(x: Int, y: Int): Int {
        // Multiplies the two alphas as fractions of 255, scales the product back to 0..255 and
        // truncates it, so 128 and 128 give 64. Values outside 0..255 throw
        // IllegalArgumentException.
        require(x >= 0 && y >= 0 && x <= 255 && y <= 255)
        return (0.toFloat() + x / 255.toFloat() * (y / 255.toFloat()) * 255.toFloat()).toInt()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Bounds of 40x60 give radius 20. A zero-size side would give 0, so the default radius is
        // used instead until non-empty bounds arrive.
        radius = min(right - left, bottom - top).toFloat() / 2
        if (radius == 0f) { // defaulting value in case Bounds are set wrongly at first (and then correctly, but not reannounced)
            radius = DEFAULT_RADIUS
        }
    }

    override fun draw(canvas: Canvas) {
        // Integer division places the center, so a 41px-wide bound starting at 0 gives cX 20.
        val cX = (bounds.width() / 2 + bounds.left).toFloat()
        val cY = (bounds.height() / 2 + bounds.top).toFloat()
        if (hasFill) {
            canvas.drawCircle(cX, cY, radius, fillPaint)
        }
        if (hasStroke) {
            // A stroke is centered on its circle, so the radius is reduced by half the stroke
            // width and floored, keeping the stroke inside the fill's edge; radius 20 with width 4
            // gives 18.
            canvas.drawCircle(cX, cY, Math.floor((radius - strokeWidth / 2.toFloat()).toDouble()).toFloat(), strokePaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        _alpha = alpha
        initFinalColors()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // don't support setColorFilter()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private companion object {
        private const val DEFAULT_RADIUS = 100f
    }
}
