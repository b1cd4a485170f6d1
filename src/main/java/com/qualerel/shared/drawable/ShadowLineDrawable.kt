/*
 * Draws a soft horizontal shadow band at the top or bottom of its bounds. A sample bitmap 50 px
 * wide and shadowHeight tall holds a vertical gradient that fades from dark to faint. draw
 * stretches a slice of it, sampleRect, across the width between the side paddings. Setters that
 * affect the gradient rebuild the sample and the slice through initShadowSample. The top offset
 * only moves the band, so its setter just invalidates.
 */
package com.qualerel.shared.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

class ShadowLineDrawable : Drawable() {
    private val sampleWidth = 50
    private lateinit var shadowSample: Bitmap
    private val sampleRect = Rect()
    private val destRect = Rect()
    private var drawPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shadowHeight: Int = 30
    /**
     * Only the RGB channels are used, because each gradient stop supplies its own alpha.
     */
    private var shadowColor: Int = Color.argb(70, 40, 40, 40)
    private var topNotBottom = true
    private var leftSidePadding: Int = 0
    private var rightSidePadding: Int = 0
    private var boundTopOffset: Int = 0
    /**
     * The drawable's alpha is baked into the gradient stops, not applied when drawing.
     */
    private var _alpha = 150

    init {
        createSampleBitmap()
        initShadowSample()
    }

    fun setShadowColor(color: Int) {
        shadowColor = color
        initShadowSample()
    }

    fun setShadowHeight(heightPx: Int) {
        // Clamped to at least 1 because it becomes the bitmap height, and Bitmap.createBitmap
        // throws on zero.
        shadowHeight = if (heightPx < 1) 1 else heightPx
        initShadowSample()
    }

    fun setShadowTopNotBottom(topNotBot: Boolean) {
        topNotBottom = topNotBot
        initShadowSample()
    }

    fun setSidePaddings(left: Int, right: Int) {
        leftSidePadding = left
        rightSidePadding = right
        initShadowSample()
    }

    fun setBoundTopOffset(offset: Int) {
        boundTopOffset = offset
        invalidateSelf()
    }

    private fun calcAlpha(alpha: Int): Int {
        // scale the given alpha by the drawable's own alpha
        return (alpha * (_alpha / 255f)).toInt()
    }

    private fun initShadowSample() {
        createSampleBitmap()

        val canvas = Canvas(shadowSample)
        // x stays at 1, so the gradient is purely vertical. Swapping the y ends puts the darkest
        // stop at the top edge for a top shadow and at the bottom edge otherwise.
        val gradient = LinearGradient(
            1f,
            if (topNotBottom) 0f else shadowHeight.toFloat(),
            1f,
            if (topNotBottom) shadowHeight.toFloat() else 0f,
            intArrayOf(
                Color.argb(
                    calcAlpha(200),
                    Color.red(shadowColor),
                    Color.green(shadowColor),
                    Color.blue(
                        shadowColor
                    )
                ),
                Color.argb(
                    calcAlpha(120),
                    Color.red(shadowColor),
                    Color.green(shadowColor),
                    Color.blue(
                        shadowColor
                    )
                ),
                Color.argb(
                    calcAlpha(50),
                    Color.red(shadowColor),
                    Color.green(shadowColor),
                    Color.blue(
                        shadowColor
                    )
                ),
                Color.argb(
                    calcAlpha(9),
                    Color.red(shadowColor),
                    Color.green(shadowColor),
                    Color.blue(
                        shadowColor
                    )
                ),
                Color.argb(
                    calcAlpha(5),
                    Color.red(shadowColor),
                    Color.green(shadowColor),
                    Color.blue(
                        shadowColor
                    )
                )
            ),
            when (topNotBottom) {
                // Both directions use the same stops, so the direction comes only from the swapped
                // y ends.
                true -> floatArrayOf(0f, 0.3f, 0.6f, 0.9f, 1f)
                false -> floatArrayOf(0f, 0.3f, 0.6f, 0.9f, 1f)
            },
            Shader.TileMode.CLAMP
        )

        // The slice drops the darkest 10% of rows. With height 30, the top case keeps rows 3 to 30
        // and the bottom case keeps rows 0 to 27.
        when (topNotBottom) {
            true -> {
                sampleRect.left = 0
                sampleRect.top = (shadowHeight * 0.1f).toInt()
                sampleRect.right = sampleWidth
                sampleRect.bottom = shadowHeight
            }
            false -> {
                sampleRect.left = 0
                sampleRect.top = 0
                sampleRect.right = sampleWidth
                sampleRect.bottom = shadowHeight - (shadowHeight * 0.1f).toInt()
            }
        }

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
        paint.shader = gradient

        canvas.drawPaint(paint)

        invalidateSelf()
    }

    private fun createSampleBitmap() {
        shadowSample = Bitmap.createBitmap(sampleWidth, shadowHeight, Bitmap.Config.ARGB_8888)
    }

    override fun draw(canvas: Canvas) {
        // Coordinates start at the canvas origin, not at bounds.left or bounds.top. The slice is
        // stretched only horizontally, which a vertical gradient tolerates. A top band starts at
        // boundTopOffset, while a bottom band ends at the bounds' bottom and ignores the offset.
        when (topNotBottom) {
            true -> {
                destRect.left = leftSidePadding
                destRect.top = boundTopOffset
                destRect.right = bounds.width() - rightSidePadding
                destRect.bottom = destRect.top + sampleRect.height()
            }
            false -> {
                destRect.left = leftSidePadding
                destRect.top = bounds.height() - sampleRect.height()
                destRect.right = bounds.width() - rightSidePadding
                destRect.bottom = bounds.height()
            }
        }
        canvas.drawBitmap(shadowSample, sampleRect, destRect, drawPaint)
    }

    override fun setAlpha(alpha: Int) {
        _alpha = alpha
        // The sample is rebuilt because alpha lives in the gradient colours; drawPaint's alpha
        // stays unchanged.
        initShadowSample()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) { }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
