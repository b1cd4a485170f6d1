/*
 * A RecyclerView row for one reading-font choice. The constructor builds three drawables once and
 * attaches them to the row: a bottom separator stroke, a rounded fill that marks the selected row,
 * and a press selector. Binding never rebuilds them; it only switches the alpha of the fill and
 * the stroke. The click listener reads the model stored by the latest bind and passes it, with the
 * adapter position, to the listener. The create factory inflates the row without attaching it, and
 * the RecyclerView adds it to the parent itself.
 */
package com.qualerel.utils.recyclerView.holder

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bokon.android.R
import com.qualerel.shared.drawable.OvalDrawable
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StrokeDrawable
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.ReadingFont

class ReadingFontViewHolder(
    itemView: View,
    val listener: MainAdapter.ReadingFontListener
) : ViewHolder(itemView) {
    private val label: TextView = itemView.findViewById(R.id.label)
    private val drawableBottomStroke: StrokeDrawable
    private val drawableBackgroundFill: OvalDrawable
    private val drawableSelector: Drawable
    /**
     * Null until the first bind, so a click that arrives before any bind is ignored.
     */
    var model: ReadingFont? = null

    init {
        val bottomStroke = StrokeDrawable()
        val separatorHeight =
            itemView.resources.getDimensionPixelSize(R.dimen.reading_theme_font_picker_item_separator_height)
        val paddingSides =
            itemView.resources.getDimensionPixelSize(R.dimen.reading_theme_font_picker_item_separator_padding_sides)
        val color =
            ContextCompat.getColor(
                itemView.context,
                R.color.reading_theme_font_picker_item_separator_color
            )
        // Only the bottom width is non-zero, so the stroke draws a single line along the bottom
        // edge, inset by paddingSides on the left and right.
        bottomStroke.setStrokeWidths(0, 0, 0, separatorHeight)
        bottomStroke.setStrokeColor(color)
        bottomStroke.setPadding(paddingSides, 0, paddingSides, 0)
        drawableBottomStroke = bottomStroke

        val colorFill = ContextCompat.getColor(
            itemView.context,
            R.color.reading_theme_font_picker_item_active_item_background
        )
        val colorBorder =
            ContextCompat.getColor(
                itemView.context,
                R.color.reading_theme_font_picker_item_active_item_background_stroke
            )
        val borderWidth =
            itemView.resources.getDimension(R.dimen.reading_theme_font_picker_item_active_item_background_stroke_width)
        val paddingSidesFloat =
            itemView.resources.getDimension(R.dimen.reading_theme_font_picker_item_active_item_background_padding_sides)
        val paddingTopBottom =
            itemView.resources.getDimension(R.dimen.reading_theme_font_picker_item_active_item_background_padding_top_bottom)
        val fullyRounded =
            itemView.resources.getBoolean(R.bool.reading_theme_font_picker_item_active_item_background_is_fully_rounded)
        val cornerRoundness =
            itemView.resources.getDimension(R.dimen.reading_theme_font_picker_item_active_item_background_corner_roundness)
        val fillDrawable = OvalDrawable(itemView.context, colorBorder, borderWidth, colorFill)
        // When the boolean resource marks the fill as fully rounded, no corner radius is set and
        // OvalDrawable keeps its own shape; otherwise the resource radius applies.
        if (!fullyRounded) {
            fillDrawable.setCornerRadius(cornerRoundness)
        }
        fillDrawable.setPaddings(
            paddingSidesFloat,
            paddingTopBottom,
            paddingSidesFloat,
            paddingTopBottom
        )
        drawableBackgroundFill = fillDrawable

        val colorSelector =
            ContextCompat.getColor(itemView.context, R.color.reading_theme_font_picker_item_selector)
        drawableSelector = StateDrawable.getDrawable(colorSelector)

        // View foreground is only available from API 23; older versions layer the selector into the background.
        if (Build.VERSION.SDK_INT >= 23) {
            itemView.foreground = drawableSelector
            // Layer order matters: the fill is drawn first and the separator over it, so the
            // selected background never hides the separator line.
            itemView.background = LayerDrawable(arrayOf(drawableBackgroundFill, drawableBottomStroke))
        } else {
            itemView.background = LayerDrawable(
                arrayOf(
                    drawableBackgroundFill,
                    drawableBottomStroke,
                    drawableSelector
                )
            )
        }

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Uses the model from the latest bind, so a recycled holder reports its current
                // item, not the one it showed when it was created.
                model?.let {
                    listener.onItemClicked(adapterPosition, it)
                }
            }
        })
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        // The cast requires the adapter to bind only ReadingFont models to this holder; any other
        // model type throws ClassCastException here.
        val item = model as ReadingFont
        this.model = item

        label.setText(item.label)

        // Both branches set an alpha because holders are reused: a row that once showed a selected
        // item would keep its visible fill unless it is reset to 0 here.
        if (item.isSelected) {
            drawableBackgroundFill.setAlpha(255)
        } else {
            drawableBackgroundFill.setAlpha(0)
        }

        if (item.showSeparator) {
            drawableBottomStroke.setAlpha(255)
        } else {
            drawableBottomStroke.setAlpha(0)
        }
    }

    companion object {
        /**
         * Passing false to inflate keeps the row detached, because the RecyclerView adds it to the
         * parent itself.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: MainAdapter.ReadingFontListener
        ): ReadingFontViewHolder {
            return ReadingFontViewHolder(
                inflater.inflate(
                    R.layout.li_reading_font,
                    parent,
                    false
                ), listener
            )
        }
    }
}
