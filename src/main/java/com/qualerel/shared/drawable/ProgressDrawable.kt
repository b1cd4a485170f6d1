/*
 * Draws a horizontal progress bar. The bounds are filled with the foreground color from the left
 * edge up to the progress fraction, and the rest is filled with the background color. init sets
 * both colors and progress sets the fraction, and each one triggers a redraw.
 */
package com.qualerel.shared.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

class ProgressDrawable : Drawable( ) {
    private var progress = 0f
    private val foregroundPaint: Paint = Paint()
    private val backgroundPaint: Paint = Paint()

    override fun draw(canvas: Canvas) {
        // The split x is left plus width times progress, so bounds 10..110 with progress 0.25
        // split at 35.
        val proportion = (bounds.right - bounds.left) * progress + bounds.left
        canvas.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), proportion, bounds.bottom.toFloat(), foregroundPaint)
        canvas.drawRect(proportion, bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), backgroundPaint)
    }

    override fun setAlpha(alpha: Int) {
        // left blank
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // left blank
    }

    @Suppress("OVERRIDE_REQUIRES_JVM_DEFAULT")
    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    fun init(@ColorInt background : Int, @ColorInt foreground: Int) {
        foregroundPaint.color = foreground
        backgroundPaint.color = background
        invalidateSelf()
    }

    fun progress(progress : Float) {
        this.progress = progress
        invalidateSelf()
    }
}
