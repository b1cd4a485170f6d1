/*
 * Draws one line of text with its own TextPaint and sizes itself from a pattern string rather than
 * the current text, so the intrinsic size stays fixed while the text changes. Setters only record
 * values. init() must run after them to push the values into the paint and recompute measuredWidth
 * and measuredHeight, which the intrinsic size getters report. draw() puts the baseline on the
 * bottom padding edge and chooses x from the alignment.
 */
package com.qualerel.shared.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint

class StaticLayoutTextDrawable : Drawable() {
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var color: Int = 0xFF0000FF.toInt()
    private var size = 30F
    private var font: Typeface? = null
    private var text = "01:23:45"
    private var pattern = "MM:MM:MM"
    private var measuredHeight = 0
    private var measuredWidth = 0
    private val paddings = Rect()
    private var hasShadow = false
    private var colorShadow: Int = 0xFFFF0000.toInt()
    private var isBold = false
    private var alignment = Paint.Align.LEFT
    private var excludeDescent = false

    /**
     * Until this runs, setter changes reach neither drawing nor measurement.
     */
    fun init() {
        textPaint.color = color
        textPaint.textSize = size
        textPaint.typeface = font
        textPaint.textAlign = alignment
        if (hasShadow) {
            textPaint.setShadowLayer(15f, 0f, 0f, colorShadow)
        } else {
            textPaint.setShadowLayer(0f, 0f, 0f, colorShadow)
        }
        textPaint.isFakeBoldText = isBold
        // Height is taken from the text size, not from font metrics. With excludeDescent, the
        // positive bottom metric is subtracted: size 30 with bottom 7.9 gives 30 - 7 = 23, because
        // toInt truncates.
        val contentHeight = size.toInt() -
                if (excludeDescent) {
                    textPaint.fontMetrics.bottom.toInt()
                } else {
                    0
                }
        measuredHeight = paddings.top + paddings.bottom + contentHeight
        // Width covers only the pattern, so text wider than the pattern is not included.
        measuredWidth = paddings.left + paddings.right + textPaint.measureText(pattern).toInt()
    }

    fun setPaddings(leftPx: Int, topPx: Int, rightPx: Int, bottomPx: Int) {
        paddings.left = leftPx
        paddings.top = topPx
        paddings.right = rightPx
        paddings.bottom = bottomPx
    }

    /**
     * Returns a copy, so editing it leaves the stored paddings unchanged.
     */
    fun getPaddings(): Rect {
        return Rect(paddings)
    }

    fun setTextPattern(pattern: String) {
        this.pattern = pattern
    }

    fun getPattern(): String {
        return pattern
    }

    fun setTextColor(color: Int) {
        this.color = color
    }

    fun setShadow(enabled: Boolean, color: Int) {
        hasShadow = enabled
        colorShadow = color
    }

    fun setBoldness(isBold: Boolean) {
        this.isBold = isBold
    }

    fun setAlignment(align: Paint.Align) {
        alignment = align
    }

    /**
     * One-way; nothing here turns it back off.
     */
    fun excludeDescentFromHeight() {
        excludeDescent = true
    }

    fun setTextSize(sizePx: Float) {
        size = sizePx
    }

    fun getTextSize(): Float {
        return size
    }

    /**
     * Reflects the paint as of the last init().
     */
    fun getTextFontBottom(): Float {
        return textPaint.fontMetrics.bottom
    }

    fun setTypeface(font: Typeface?) {
        this.font = font
    }

    fun setText(text: String) {
        this.text = text
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // x is read by the paint's textAlign, which init() sets to the same alignment. For
        // centered text, bounds 0..200 with paddings 10 and 10 give x = 100.
        val x: Float = when (alignment) {
            Paint.Align.LEFT -> bounds.left + paddings.left.toFloat()
            Paint.Align.RIGHT -> bounds.right - paddings.right.toFloat()
            else -> (bounds.left + paddings.left + bounds.right - paddings.right) / 2f
        }
        // y is the baseline, so any descent extends below the bottom padding edge.
        canvas.drawText(text, x, bounds.bottom - paddings.bottom.toFloat(), textPaint)
    }

    /**
     * Alpha and color filter are ignored; only the paint color set in init() applies.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicHeight(): Int {
        return measuredHeight
    }

    override fun getIntrinsicWidth(): Int {
        return measuredWidth
    }
}
