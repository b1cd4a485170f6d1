/*
 * Draws a rectangle or rounded rectangle with a fill, a stroke and an optional drop shadow, inset
 * from its bounds by paddings. The shape is rendered once into a cached bitmap that draw then
 * blits. Setters update state, rebuild the paints through initPaints when colours, width or alpha
 * change, then call refreshInternal to re-render and invalidateSelf to redraw. The bitmap is grown
 * to hold the shadow, so it can start left of or above the bounds; drawingBitmapPos records that
 * origin.
 */
package com.qualerel.shared.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.min

class RectShadowDrawable(context: Context) : Drawable() {
    companion object {
        /**
         * Reuses optionalReusableBitmap only when its size matches exactly, otherwise allocates a
         * new ARGB_8888 bitmap. The fill is painted before the stroke so the stroke sits on top. A
         * fully transparent fill is skipped, which also skips any shadow layer on backgroundPaint,
         * and a zero stroke width skips the outline.
         */
        fun createShadowBitmap(width: Int, height: Int, rect: RectF, radius: Float, backgroundPaint: Paint, strokePaint: Paint, optionalReusableBitmap: Bitmap?): Bitmap {
            val b = if (optionalReusableBitmap != null && width == optionalReusableBitmap.width && height == optionalReusableBitmap.height) {
                val c = Canvas(optionalReusableBitmap)
                // CLEAR wipes the previous render, shadow included, before redrawing.
                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                optionalReusableBitmap
            } else {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            }
            val c = Canvas(b)
            if (Color.alpha(backgroundPaint.color) != 0) {
                if (radius == 0f) {
                    // draw without rounded corners
                    c.drawRect(rect, backgroundPaint)
                } else {
                    c.drawRoundRect(rect, radius, radius, backgroundPaint)
                }
            }
            if (strokePaint.strokeWidth > 0) {
                if (radius == 0f) {
                    // draw without rounded corners
                    c.drawRect(rect, strokePaint)
                } else {
                    c.drawRoundRect(rect, radius, radius, strokePaint)
                }
            }
            return b
        }
    }

    private var strokeColor = Color.RED
    private var backgroundColor = Color.BLUE

    private var isFullyRounded = true
    private var notFullyRoundedCornerRadius = 10f
    private var mOutlineProvider: OutlineProvider? = null
    /**
     * Holds the shadow's blur and offsets only to size the bitmap; the shadow colour lives on
     * backgroundPaint.
     */
    private var shadowConfig = ShadowConfig(0f, 0f, 0f)

    private var paddingLeft: Float = 0f
    private var paddingTop: Float = 0f
    private var paddingRight: Float = 0f
    private var paddingBottom: Float = 0f

    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var strokeWidth: Float = 0f

    private var appliedAlpha = 255

    /**
     * Stays null until refreshInternal first runs with a non-empty padded rect, and draw paints
     * nothing while it is null.
     */
    private var drawingBitmap: Bitmap? = null
    private var drawingBitmapPos = PointF()

    init {
        // At density 2.0 the stroke is 6 px, the corner radius 6 px and each padding 12 px.
        val dp = context.resources.displayMetrics.density
        strokeWidth = dp * 3f
        notFullyRoundedCornerRadius = strokeWidth
        val padding = strokeWidth * 2f
        paddingLeft = padding
        paddingTop = padding
        paddingRight = padding
        paddingBottom = padding

        strokePaint.style = Paint.Style.STROKE
        backgroundPaint.style = Paint.Style.FILL

        initPaints()
    }

    /**
     * The primary init runs first, so paddings and corner radius keep the values derived from the
     * 3dp default, not strokeWidthPx.
     */
    constructor(context: Context, strokeColor: Int, strokeWidthPx: Float, bgColor: Int) : this(context) {
        this.strokeColor = strokeColor
        this.strokeWidth = strokeWidthPx
        this.backgroundColor = bgColor

        initPaints()
    }

    override fun onBoundsChange(bounds: Rect) {
        refreshInternal()
    }

    override fun draw(canvas: Canvas) {
        // Other alpha values are already baked into the paint colours, so the bitmap is drawn with
        // a null paint.
        if (appliedAlpha == 0) {
            return
        }

        if (drawingBitmap != null) {
            canvas.drawBitmap(drawingBitmap!!, drawingBitmapPos.x, drawingBitmapPos.y, null)
        }
    }

    override fun setAlpha(alpha: Int) {
        appliedAlpha = alpha
        initPaints()

        refreshInternal()
        invalidateSelf()
    }

    /**
     * Bounds 0,0,100,60 with padding 12 give 12,12,88,48, a 76×36 area.
     */
    private fun getPaddedRect(boundRect: Rect): RectF {
        val rect = RectF(boundRect)
        rect.left += paddingLeft
        rect.top += paddingTop
        rect.right -= paddingRight
        rect.bottom -= paddingBottom
        return rect
    }

    private fun initPaints() {
        // appliedAlpha is multiplied by the colour's own alpha: 128 with an opaque colour gives
        // 128, and 128 with colour alpha 128 gives about 64.25, truncated to 64.
        strokePaint.color = Color.argb(
            (appliedAlpha / 255f * (Color.alpha(strokeColor) / 255f) * 255f).toInt(),
            Color.red(strokeColor),
            Color.green(strokeColor),
            Color.blue(strokeColor)
        )
        strokePaint.strokeWidth = strokeWidth

        val bgColor = (appliedAlpha / 255f * (Color.alpha(backgroundColor) / 255f) * 255f).toInt()
        backgroundPaint.color = Color.argb(
            bgColor,
            Color.red(backgroundColor),
            Color.green(backgroundColor),
            Color.blue(backgroundColor)
        )
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        // Only the fill casts the shadow, so the shadow follows the fill shape and vanishes when
        // the fill is transparent.
        backgroundPaint.setShadowLayer(radius, dx, dy, color)
        shadowConfig = ShadowConfig(radius, dx, dy)
        refreshInternal()
        invalidateSelf()
    }

    fun clearShadow() {
        backgroundPaint.clearShadowLayer()
        shadowConfig = ShadowConfig(0f, 0f, 0f)
        refreshInternal()
        invalidateSelf()
    }

    /**
     * @param padLeft (in px)
     * @param padTop (in px)
     * @param padRight (in px)
     * @param padBottom (in px)
     */
    fun setPaddings(padLeft: Float, padTop: Float, padRight: Float, padBottom: Float) {
        // RectF.contains is false for an empty rect, so the early return happens only when padLeft
        // < padRight and padTop < padBottom. Any other padding values always fall through to a
        // rebuild.
        val newRect = RectF(padLeft, padTop, padRight, padBottom)
        val oldRect = RectF(paddingLeft, paddingTop, paddingRight, paddingBottom)
        if (newRect.contains(oldRect) && oldRect.contains(newRect)) {
            Log.i("drawable", "RectShadowDrawable paddings are unchanged")
            return
        }

        paddingLeft = padLeft
        paddingTop = padTop
        paddingRight = padRight
        paddingBottom = padBottom

        refreshInternal()
        invalidateSelf()
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
        initPaints()
        refreshInternal()
        invalidateSelf()
    }

    fun setBgColor(bgColor: Int) {
        backgroundColor = bgColor
        initPaints()
        refreshInternal()
        invalidateSelf()
    }

    fun setStrokeWidth(widthPx: Float) {
        // Paddings are not adjusted, and half the stroke lies outside the padded rect because
        // strokes are centred on the edge.
        strokeWidth = widthPx
        initPaints()
        refreshInternal()
        invalidateSelf()
    }

    fun setFullyRounded() {
        isFullyRounded = true
        refreshInternal()
        invalidateSelf()
    }

    fun setCornerRadius(radiusPx: Float) {
        isFullyRounded = false
        notFullyRoundedCornerRadius = radiusPx
        refreshInternal()
        invalidateSelf()
    }

    fun getOutlineProvider(): OutlineProvider {
        if (mOutlineProvider == null) {
            mOutlineProvider = OutlineProvider()
        }
        return mOutlineProvider!!
    }

    private fun refreshInternal() {
        // An empty padded rect leaves the previous bitmap and position in place.
        val rect = getPaddedRect(bounds)
        if (rect.width() <= 0 || rect.height() <= 0) {
            return
        }

        // calc minimum bitmap size to fit the shadow
        val shadowRect = RectF(rect)
        // The blur radius grows every side, and each offset grows the side it points to. spare_x
        // and spare_y track where the shape's top-left corner lands inside the bitmap.
        shadowRect.left -= shadowConfig.radius
        shadowRect.top -= shadowConfig.radius
        shadowRect.right += shadowConfig.radius
        shadowRect.bottom += shadowConfig.radius
        var spare_x = 0f + shadowConfig.radius
        var spare_y = 0f + shadowConfig.radius
        if (shadowConfig.dx <= 0) {
            shadowRect.left += shadowConfig.dx
            spare_x += Math.abs(shadowConfig.dx)
        } else {
            shadowRect.right += shadowConfig.dx
        }
        if (shadowConfig.dy <= 0) {
            shadowRect.top += shadowConfig.dy
            spare_y += Math.abs(shadowConfig.dy)
        } else {
            shadowRect.bottom += shadowConfig.dy
        }

        // For safety, add 10 px to each side as spare margin
        shadowRect.left -= 10f
        shadowRect.top -= 10f
        shadowRect.right += 10f
        shadowRect.bottom += 10f
        spare_x += 10f
        spare_y += 10f

        // calc radius
        val radius = if (isFullyRounded) min(bounds.height() - paddingTop - paddingBottom, bounds.width() - paddingLeft - paddingRight).toFloat() / 2f else notFullyRoundedCornerRadius
        // Take padded rect 12,12,88,48 with shadow radius 4, dx 2 and dy -3. The bitmap is 106×67,
        // the shape is drawn at 14,17 and the bitmap is placed at -2,-5, which puts the shape back
        // at 12,12. The old bitmap is reused if the size holds.
        drawingBitmap = createShadowBitmap(shadowRect.width().toInt(), shadowRect.height().toInt(), RectF(spare_x, spare_y, spare_x + rect.width(), spare_y + rect.height()), radius, backgroundPaint, strokePaint, drawingBitmap)
        drawingBitmapPos = PointF(shadowRect.left, shadowRect.top)
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) { }

    data class ShadowConfig(val radius: Float, val dx: Float, val dy: Float)

    /**
     * Reads bounds and paddings when the view asks, so it follows later changes. Its fully rounded
     * radius is half the padded height, and the rect edges are truncated to ints.
     */
    inner class OutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val rect = getPaddedRect(bounds)
            val radius = if (isFullyRounded) rect.height() / 2 else notFullyRoundedCornerRadius
            outline.setRoundRect(Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt()), radius)
        }
    }
}
