/*
 * Shows a section heading in the filter list by writing the model's title into the header text
 * view on each bind. It has no click handling.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.View
import android.widget.TextView

import com.qualerel.dlreader.R
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.FilterHeaderItemType

class SearchFilterHeaderViewHolder(
    itemView: View
) : ViewHolder(itemView) {

    var model: FilterHeaderItemType? = null

    override fun onBindViewHolder(model: BaseUiModel) {
        // Any other model type makes this cast throw.
        val itemViewModel = model as FilterHeaderItemType

        this.model = model

        itemView.findViewById<TextView>(R.id.header_filter_item_).text = itemViewModel.title
    }
}
