/*
 * Renders one search suggestion row: binding sets the suggestion text, and a click passes the last
 * bound model, or null before any bind, to the optional listener. The background, built once in
 * init, layers a single-edge stroke under a state selector.
 */
package com.qualerel.utils.recyclerView.holder

import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bokon.android.R
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.shared.drawable.StrokeDrawable
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.SearchSuggestionType

class SearchSuggestionItemViewHolder(
    itemView: View,
    val onSuggestionItemClick: MainAdapter.OnSuggestItemClickListener?
) : ViewHolder(itemView) {
    var model: SearchSuggestionType? = null

    override fun onBindViewHolder(model: BaseUiModel) {
        // Throws ClassCastException for any other model type.
        this.model = model as SearchSuggestionType
        itemView.findViewById<TextView>(com.qualerel.dlreader.R.id.search_suggestion_item).text = model.suggestion
    }

    init {
        itemView.setOnClickListener {
            onSuggestionItemClick?.onSuggestionItemClick(model)
        }

        val selectorColorInt = ContextCompat.getColor(itemView.context, R.color.search_fragment_search_bar_cancel_selector_color)
        // One dp in pixels, truncated when set, so a density of 2.625 gives a 2px line.
        val strokeHeight = itemView.resources.displayMetrics.density

        val strokeDrawable = StrokeDrawable()
        strokeDrawable.setStrokeWidths(0, 0, 0, strokeHeight.toInt())
        strokeDrawable.setStrokeColor(ContextCompat.getColor(itemView.context, R.color.light_gray))
        val layer = LayerDrawable(arrayOf(strokeDrawable, StateDrawable.getDrawable(selectorColorInt)))
        itemView.background = layer
    }
}
