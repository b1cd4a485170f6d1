/*
 * Builds every child view in code and adds it to a vertical, centered LinearLayout as soon as it
 * is created, so the order of the property initializers is the order on screen: cover, title, then
 * whatever the subclasses add. Subclass initializers run after these, which is why their views
 * come below the header. spacing is 16 dp in pixels and sets the outer padding, the gap above each
 * text and the cover's size.
 */
package com.qualerel.bookDownload

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Common frame of the download panels: the cover and the title on top; each panel adds its texts
 * and buttons below them, in the order they are shown.
 */
abstract class ViewBookDownloadPanel : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * On a 2.0 density screen spacing is 32 px and the cover 192 px square; it must be declared
     * before cover, which reads it.
     */
    protected val spacing = (16 * resources.displayMetrics.density).toInt()

    private val cover = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(it, LayoutParams(spacing * 6, spacing * 6))
    }

    private val title = addText()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(spacing, spacing, spacing, spacing)
    }

    protected fun addText(): TextView = TextView(context).also {
        it.gravity = Gravity.CENTER
        it.setPadding(0, spacing / 2, 0, 0)
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    protected fun addButton(textRes: Int): Button = Button(context).also {
        it.setText(textRes)
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    protected fun applyHeader(cover: Drawable, title: String) {
        this.cover.setImageDrawable(cover)
        this.title.text = title
    }
}
