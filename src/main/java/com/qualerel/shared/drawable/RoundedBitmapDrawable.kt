/*
 * Draws a bitmap covering its bounds, clipped to a rectangle or a rounded rectangle, by filling
 * that shape with a BitmapShader. onBoundsChange builds the shader's local matrix: it scales the
 * image to cover both axes and centres any horizontal overflow. Vertical overflow is centred or
 * pinned to the top by gravity, and the gravity setters rerun that step.
 */
package com.qualerel.shared.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.Gravity

class RoundedBitmapDrawable(context: Context, roundnessDp: Float, private val bitmap: Bitmap, private var imageUrl: String? = null) : Drawable() {
    companion object {
        /**
         * Renders the drawable at its intrinsic size into a new bitmap.
         */
        fun toBitmap(d: Drawable): Bitmap {
            // The drawable must report positive intrinsic sizes, since Bitmap.createBitmap throws
            // on zero or negative dimensions.
            val bitmap = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            d.setBounds(0, 0, canvas.width, canvas.height)
            d.draw(canvas)
            return bitmap
        }
    }

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    private var cornerRoundness = 10f
    private val rect = RectF()
    private var gravity = Gravity.CENTER
    private var dp = 1f

    init {
        dp = context.resources.displayMetrics.density
        // 8dp at density 2.5 gives a 20 px radius; 0 draws square corners.
        this.cornerRoundness = dp * roundnessDp
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    override fun onBoundsChange(bounds: Rect?) {
        if (bounds == null) {
            return
        }

        // Scale
        val scaleFactor = Math.max(bounds.width().toFloat() / bitmap.width, bounds.height().toFloat() / bitmap.height)
        val padX = scaleFactor * bitmap.width - bounds.width()
        val padY = scaleFactor * bitmap.height - bounds.height()

        val scaleMatrix = Matrix()
        scaleMatrix.setScale(scaleFactor, scaleFactor)
        if (padX == 0f && padY == 0f) {
            // Draw image exactly to bounds.
            paint.shader.setLocalMatrix(scaleMatrix)
        } else {
            // Shift position after scaling so it doesn't overlap with boundaries.
            val matrix = Matrix()
            val shiftMatrix = Matrix()
            // Overflow under 1 px is not shifted, so in that example x moves by -50 and y stays 0.
            // An unsupported gravity throws only when the image overflows vertically.
            shiftMatrix.setTranslate(if (padX < 1) 0f else -padX * 0.5f, if (padY < 1) 0f else
                when (gravity) {
                    Gravity.TOP -> 0f
                    Gravity.CENTER -> -padY * 0.5f
                    else -> throw NotImplementedError()
                })
            // setConcat(shift, scale) applies the scale first, so the shift is measured in scaled
            // pixels.
            matrix.setConcat(shiftMatrix, scaleMatrix)
            paint.shader.setLocalMatrix(matrix)
        }
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        if (cornerRoundness == 0f) {
            canvas.drawRect(rect, paint)
        } else {
            canvas.drawRoundRect(rect, cornerRoundness, cornerRoundness, paint)
        }
    }

    /**
     * Rounded corners leave transparent pixels, so only the square case reports opaque.
     */
    override fun getOpacity() = if (cornerRoundness == 0f) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT

    /**
     * Rerunning onBoundsChange with the current bounds applies the new gravity without waiting for
     * a bounds change.
     */
    fun setGravityTop() {
        gravity = Gravity.TOP
        onBoundsChange(bounds)
        invalidateSelf()
    }

    fun setGravityCenter() {
        gravity = Gravity.CENTER
        onBoundsChange(bounds)
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) { }

    override fun setColorFilter(colorFilter: ColorFilter?) { }
}
