/*
 * Shows one entry of a reading navigation list: an indented title, an optional page number, and a
 * layered background whose highlight fill and separator are switched per row. The constructor
 * builds three drawables once per holder from resources and attaches them to the item view. After
 * that, binding only changes text, padding, visibility and the layers' alpha. The bound model is
 * kept in a field so the click listener, set once, reports the current row's model and adapter
 * position.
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
import com.qualerel.utils.recyclerView.adapter.ReadingNavigationContent

class ReadingNavigationContentViewHolder(
    itemView: View,
    val listener: MainAdapter.NavigationContentListener
) : ViewHolder(itemView) {

    /**
     * Replaced on each bind; while it is still null, clicks are ignored.
     */
    var model: ReadingNavigationContent? = null

    val title: TextView = itemView.findViewById(butterknife.R.id.title)
    // Renamed getter so it does not clash with ViewHolder.getPosition()
    @get:JvmName("getPosition_2")
    val position: TextView = itemView.findViewById(R.id.position)
    /**
     * Pixel width of one indentation level, read once and multiplied by the model's indentation in
     * getIndentWidth.
     */
    val subChapterIndent = itemView.resources.getDimension(R.dimen.reading_navigation_content_sub_chapter_indent)
    /**
     * Kept as fields so onBindViewHolder can toggle these layers by alpha without rebuilding the
     * background.
     */
    val drawableBottomStroke: StrokeDrawable
    val drawableBackgroundFill: OvalDrawable
    val drawableSelector: Drawable

    init {
        //Separator
        val strokeWidth = itemView.resources.getDimensionPixelSize(R.dimen.reading_navigation_content_separator_height)
        val paddingSides = itemView.resources.getDimensionPixelSize(R.dimen.reading_navigation_content_separator_padding_sides)
        val strokeColor = ContextCompat.getColor(
            itemView.context,
            R.color.reading_navigation_content_separator_color
        )

        val drawableStroke = StrokeDrawable().apply {
            // Only the fourth of the four widths is nonzero, so the stroke draws as a single edge
            // line, and the side padding insets it from both ends.
            setStrokeWidths(0, 0, 0, strokeWidth)
            setStrokeColor(strokeColor)
            setPadding(paddingSides, 0, paddingSides, 0)
        }

        drawableBottomStroke = drawableStroke

        //Background fill
        val fillColor = ContextCompat.getColor(
            itemView.context,
            R.color.reading_navigation_content_active_item_background
        )
        val strokeColorBackgroundFill = ContextCompat.getColor(
            itemView.context,
            R.color.reading_navigation_content_active_item_background_stroke
        )
        val strokeWidthBackgroundFill = itemView.resources.getDimension(R.dimen.reading_navigation_content_active_item_background_stroke_width)
        val paddingSidesBackgroundFill = itemView.resources.getDimension(R.dimen.reading_navigation_content_active_item_background_padding_sides)
        val paddingTopBottomBackgroundFill = itemView.resources.getDimension(R.dimen.reading_navigation_content_active_item_background_padding_top_bottom)
        val isCornerRadiusFull = itemView.resources.getBoolean(R.bool.reading_navigation_content_active_item_background_is_fully_rounded)
        val cornerRadiusBackgroundFill = itemView.resources.getDimension(R.dimen.reading_navigation_content_active_item_background_corner_roundness)

        val drawableBackground = OvalDrawable(
            itemView.context,
            strokeColorBackgroundFill,
            strokeWidthBackgroundFill,
            fillColor
        ).apply {
            // With the fully-rounded flag set, no radius is given, so OvalDrawable keeps its own
            // rounding.
            if (!isCornerRadiusFull) {
                setCornerRadius(cornerRadiusBackgroundFill)
            }
            setPaddings(
                paddingSidesBackgroundFill,
                paddingTopBottomBackgroundFill,
                paddingSidesBackgroundFill,
                paddingTopBottomBackgroundFill
            )
        }

        drawableBackgroundFill = drawableBackground

        //Press selector
        val rippleColor = ContextCompat.getColor(
            itemView.context,
            R.color.reading_navigation_content_selector
        )
        drawableSelector = StateDrawable.getDrawable(rippleColor)

        // View.setForeground is only available on View from API 23, so there the selector draws
        // over the content. Below that, it becomes the top layer of the background instead.
        if (Build.VERSION.SDK_INT >= 23) {
            itemView.foreground = drawableSelector
            // Layer order matters: the highlight fill is drawn first and the separator over it.
            itemView.background = LayerDrawable(arrayOf(drawableBackground, drawableStroke))
        } else {
            itemView.background =
                LayerDrawable(arrayOf(drawableBackground, drawableStroke, drawableSelector))
        }

        // The listener is set once per holder, so it reads the model field at click time instead
        // of capturing one bind's model.
        itemView.setOnClickListener {
            model?.let {
                listener.onItemClicked(adapterPosition, it)
            }
        }
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        // Throws ClassCastException if the adapter binds any other model type to this holder.
        model as ReadingNavigationContent

        this.model = model
        title.text = model.title
        // With an indent dimension of 16px and indentation 2, the title gets 32px of left padding.
        // Indentation 0 resets the padding to 0, which a reused holder needs.
        title.setPadding(getIndentWidth(model.indentation).toInt(), 0, 0, 0)

        // -1 marks an entry without a page, and INVISIBLE rather than GONE keeps the view's space
        // in the layout.
        if (model.locatorPosition == -1) {
            position.visibility = View.INVISIBLE
        } else {
            position.visibility = View.VISIBLE
            position.text = itemView.resources.getString(R.string.page_nr, model.locatorPosition)
        }

        // Both branches set alpha explicitly so a reused holder does not keep the previous row's
        // highlight or separator. 255 draws the layer fully and 0 hides it while it stays in
        // place.
        if (model.isActive) drawableBackgroundFill.setAlpha(255)
        else drawableBackgroundFill.setAlpha(0)

        if (model.showSeparator) drawableBottomStroke.setAlpha(255)
        else drawableBottomStroke.setAlpha(0)
    }

    private fun getIndentWidth(indentation: Int): Float {
        return subChapterIndent * indentation
    }

    companion object {
        /**
         * Inflates the row with the parent's layout params but without attaching it, since
         * RecyclerView adds the view itself.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: MainAdapter.NavigationContentListener
        ): ReadingNavigationContentViewHolder {
            val view = inflater.inflate(R.layout.li_reading_navigation_content, parent, false)
            return ReadingNavigationContentViewHolder(view, listener)
        }
    }

}
