/*
 * Paints up to four filled bars along the edges of its area, each with its own thickness, inset by
 * padding, in one color. That color's alpha is scaled by the drawable's alpha. Both setStrokeColor
 * and setAlpha end in setStrokeColor, which rebuilds the paint color from the stored color. Width
 * and color changes invalidate the drawable, but padding changes do not. draw() uses only the
 * bounds' width and height, so bars are placed from the canvas origin, not from bounds.left/top.
 */
package com.qualerel.shared.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Rectangle border drawable
 *
 */
class StrokeDrawable : Drawable() {

	/** Left border stroke thickness **/
	private var strokeLeft: Int = 0
	/** Top border stroke thickness **/
	private var strokeTop: Int = 0
	/** Right border stroke thickness **/
	private var strokeRight: Int = 0
	/** Bottom border stroke thickness **/
	private var strokeBottom: Int = 0

	/**
	 * Kept unscaled so a later setAlpha can recompute the paint color from it.
	 */
	private var strokeColor: Int = Color.RED

	/** Left padding **/
	private var paddingLeft: Int = 0
	/** Top padding **/
	private var paddingTop: Int = 0
	/** Right padding **/
	private var paddingRight: Int = 0
	/** Bottom padding **/
	private var paddingBottom: Int = 0

	/**
	 * Drawable alpha, 0..255.
	 */
	private var _alpha = 255

	private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

	/**
     * Set stroke color
     */
	fun setStrokeColor(color: Int) {
		this.strokeColor = color
		val opacity_percentage = Color.alpha(color) / 255.0f // 0..1
		// Example: color alpha 128 (0.502) with _alpha 51 (0.2) gives 0.1004 * 255 = 25.6,
		// truncated to 25.
		val resulting_opacity_percentage = opacity_percentage * (_alpha / 255.0f)
		this.strokePaint.color = Color.argb((resulting_opacity_percentage * 255).toInt(), Color.red(this.strokeColor), Color.green(this.strokeColor), Color.blue(this.strokeColor))

		invalidateSelf()
	}

	/**
     * Set all border stroke thicknesses
     */
	fun setStrokeWidths(left: Int, top: Int, right: Int, bottom: Int) {
		this.strokeLeft = left
		this.strokeTop = top
		this.strokeRight = right
		this.strokeBottom = bottom

		invalidateSelf()
	}

	/**
     * Set padding around the entire element
     */
	fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
		this.paddingLeft = left
		this.paddingTop = top
		this.paddingRight = right
		// No invalidateSelf here, so new padding shows only on the next redraw.
		this.paddingBottom = bottom
	}

	override fun draw(canvas: Canvas) {
		// Each bar spans the full padded length, so bars overlap at corners. A zero thickness
		// gives an empty rect and draws nothing.
		canvas.drawRect((this.paddingLeft).toFloat(), (this.paddingTop).toFloat(), (this.paddingLeft + strokeLeft).toFloat(), (this.bounds.height() - this.paddingBottom).toFloat(), this.strokePaint)
		canvas.drawRect((this.paddingLeft).toFloat(), (this.paddingTop).toFloat(), (this.bounds.width() - this.paddingRight).toFloat(), (this.paddingTop + strokeTop).toFloat(), this.strokePaint)
		// Example: width 100, strokeRight 4 and paddingRight 2 give x from 94 to 98.
		canvas.drawRect((this.bounds.width() - this.strokeRight - this.paddingRight).toFloat(), (this.paddingTop).toFloat(), (this.bounds.width() - this.paddingRight).toFloat(), (this.bounds.height() - this.paddingBottom).toFloat(), this.strokePaint)
		canvas.drawRect((this.paddingLeft).toFloat(), (this.bounds.height() - this.strokeBottom - this.paddingBottom).toFloat(), (this.bounds.width() - this.paddingRight).toFloat(), (this.bounds.height() - this.paddingBottom).toFloat(), this.strokePaint)
	}

	override fun setAlpha(alpha: Int) {
		this._alpha = alpha
		this.setStrokeColor(this.strokeColor) // call again with new alpha
	}

	override fun setColorFilter(colorFilter: ColorFilter?) {
		// no-op
	}

	override fun getOpacity(): Int {
		return PixelFormat.TRANSLUCENT
	}

	companion object {

		/**
		 * Widths and padding are copied directly, and the color goes through setStrokeColor so the
		 * paint is rebuilt. _alpha is not copied, so the copy starts at 255.
		 */
		fun clone(drawable: StrokeDrawable): StrokeDrawable {
			val sd = StrokeDrawable()
			sd.strokeLeft = drawable.strokeLeft
			sd.strokeTop = drawable.strokeTop
			sd.strokeRight = drawable.strokeRight
			sd.strokeBottom = drawable.strokeBottom
			sd.setStrokeColor(drawable.strokeColor)
			sd.paddingLeft = drawable.paddingLeft
			sd.paddingTop = drawable.paddingTop
			sd.paddingRight = drawable.paddingRight
			sd.paddingBottom = drawable.paddingBottom
			return sd
		}
	}
}
