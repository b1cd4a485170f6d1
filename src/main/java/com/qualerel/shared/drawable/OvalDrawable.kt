/*
 * Draws a rounded rectangle that is inset from the bounds by per-side padding and has a fill and a
 * stroke; it is either pill-shaped or uses a fixed corner radius. Colors and stroke width feed
 * initPaints, which folds the drawable's alpha into each paint's color. Padding, rounding mode and
 * bounds feed initPath, which rebuilds the shared path. Each public setter reruns the step it
 * affects and then invalidates. The inner OutlineProvider is created lazily, reused afterwards,
 * and reads the same bounds and padding so a view's outline can follow the drawn shape.
 */
package com.qualerel.shared.drawable

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import kotlin.math.min

@Suppress("unused")
class OvalDrawable(context: Context) : Drawable() {
    private var appliedAlpha: Int = 0xff
    @ColorInt
    private var strokeColor: Int = 0xffff0000.toInt()
    @ColorInt
    private var backgroundColor: Int = 0xff0000ff.toInt()
    private var isFullyRounded: Boolean = true
    private val path: Path = Path()
    private var strokeWidth = 0f
    private var notFullyRoundedCornerRadius = 0f
    private var paddingLeft = 0f
    private var paddingTop = 0f
    private var paddingRight = 0f
    private var paddingBottom = 0f

    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    init {
        // Defaults scale with screen density: a 3dp stroke, a corner radius equal to the stroke
        // width, and padding of twice the stroke width on each side. The secondary constructor
        // replaces the stroke width and colors but keeps these paddings and this radius.
        @Suppress("DEPRECATION")
        strokeWidth =  3 * context.resources.displayMetrics.density
        notFullyRoundedCornerRadius = strokeWidth
        paddingLeft = 2 * strokeWidth
        paddingTop = 2 * strokeWidth
        paddingRight = 2 * strokeWidth
        paddingBottom = 2 * strokeWidth
        initPaints()
    }

    constructor(context: Context, @ColorInt strokeColor: Int, strokeWidthPx: Float, @ColorInt bgColor: Int) : this(context) {
        this.strokeColor = strokeColor
        this.strokeWidth = strokeWidthPx
        this.backgroundColor = bgColor
        initPaints()
    }

    override fun onBoundsChange(bounds: Rect) {
        initPath(bounds)
    }

    override fun draw(canvas: Canvas) {
        if (appliedAlpha == 0) return // avoid drawing strokes
        // Each layer is skipped when it would be invisible: the fill when its final alpha is 0,
        // and the stroke when its width is not positive.
        if (Color.alpha(backgroundPaint.color) != 0) {
            canvas.drawPath(path, backgroundPaint)
        }
        if (strokeWidth > 0) {
            canvas.drawPath(path, strokePaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        this.appliedAlpha = alpha
        initPaints()
        invalidateSelf()
    }

    private fun getPaddedRect(boundRect: Rect) : RectF {
        val paddedRect = RectF(boundRect)
        paddedRect.left += paddingLeft
        paddedRect.top += paddingTop
        paddedRect.right -= paddingRight
        paddedRect.bottom -= paddingBottom

        return paddedRect
    }

    private fun initPath(bounds: Rect) {
        path.reset()
        val diameter: Float
        if (isFullyRounded) {
            // In pill mode the radius is half the smaller padded side. A 3dp stroke at density 2
            // gives 12px padding, so 100x40 bounds become a 76x16 rect with radius 8.
            diameter = min(bounds.height() - paddingTop - paddingBottom, bounds.width() - paddingLeft - paddingRight)
        } else {
            diameter = 0f
        }
        val cornerRadius = if (isFullyRounded) diameter/2f else notFullyRoundedCornerRadius
        path.addRoundRect(getPaddedRect(bounds), cornerRadius, cornerRadius, Path.Direction.CW)
    }

    private fun initPaints() {
        // Each paint's alpha is the applied alpha times the color's own alpha, both as fractions
        // of 1, scaled back to 0..255 and truncated. An applied alpha of 0 therefore makes both
        // paints fully transparent.
        val strokeAlpha = (appliedAlpha.toFloat() / 255.0f) * (Color.alpha(strokeColor).toFloat() / 255.0f)
        strokePaint.color = Color.argb((strokeAlpha * 255).toInt(), Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor))
        strokePaint.strokeWidth = strokeWidth

        val backgroundAlpha = (appliedAlpha.toFloat() / 255.0f) * (Color.alpha(backgroundColor).toFloat() / 255.0f)
        backgroundPaint.color = Color.argb((backgroundAlpha * 255).toInt(), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor))
    }

    fun setPaddings(padLeft: Float, padTop: Float, padRight: Float, padBottom: Float) {
        this.paddingLeft = padLeft
        this.paddingTop = padTop
        this.paddingRight = padRight
        this.paddingBottom = padBottom

        // The path depends on padding, so it is rebuilt from the current bounds right away rather
        // than waiting for the next bounds change.
        initPath(bounds)
        invalidateSelf()
    }

    fun setStrokeColor(@ColorInt strokeColor: Int) {
        this.strokeColor = strokeColor
        initPaints()
        invalidateSelf()
    }

    fun setBgColor(@ColorInt bgColor: Int) {
        this.backgroundColor = bgColor
        initPaints()
        invalidateSelf()
    }

    /**
     * Only the stroke paint changes here; the path and the paddings keep their current values.
     */
    fun setStrokeWidth(widthPx: Float) {
        this.strokeWidth = widthPx
        initPaints()
        invalidateSelf()
    }

    fun setFullyRounded() {
        isFullyRounded = true
        initPath(bounds)
        invalidateSelf()
    }

    fun setCornerRadius(radiusPx: Float) {
        isFullyRounded = false
        notFullyRoundedCornerRadius = radiusPx
        initPath(bounds)
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // not supported
    }

    @Suppress("OVERRIDE_REQUIRES_JVM_DEFAULT")
    override fun getOpacity(): Int {
        // semi transparent
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Created on the first getOutlineProvider call and returned on every later call.
     */
    private var mOutlineProvider: OutlineProvider? = null

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun getOutlineProvider(): OutlineProvider {
        if (mOutlineProvider == null) {
            mOutlineProvider = OutlineProvider()
        }
        return mOutlineProvider!!
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    inner class OutlineProvider : ViewOutlineProvider() {
        @SuppressLint("NewApi")
        override fun getOutline(view: View, outline: Outline) {
            val paddedBounds = getPaddedRect(bounds)
            // Fully rounded outlines use half the padded height as their radius, and the float
            // rect is truncated to whole pixels for the outline.
            val radius = if (isFullyRounded) paddedBounds.height()/2 else notFullyRoundedCornerRadius
            outline.setRoundRect(
                Rect(paddedBounds.left.toInt(), paddedBounds.top.toInt(), paddedBounds.right.toInt(), paddedBounds.bottom.toInt()),
                radius
            )
        }
    }
}
