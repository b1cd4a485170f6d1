/*
 * Shows a static label row whose text comes from a string resource id in the model. The press
 * background is applied once in the constructor, and only the text changes on each bind.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bokon.android.R
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.RecommendedSearchLabelType

class RecommendedSearchLabelItemViewHolder(
    itemView: View
): ViewHolder(itemView) {

    var model: RecommendedSearchLabelType? = null
    private val label: TextView = itemView.findViewById(R.id.recommended_search_label)

    init {
        val colorSelector = ContextCompat.getColor(itemView.context, R.color.search_fragment_search_bar_cancel_selector_color)
        label.background = StateDrawable.getDrawable(colorSelector)
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        val recommendedSearchType = model as RecommendedSearchLabelType
        this.model = recommendedSearchType

        // setText with an Int looks it up as a string resource id, so labelId must name a valid
        // resource, not a number to display.
        label.setText(recommendedSearchType.labelId)
    }
}
