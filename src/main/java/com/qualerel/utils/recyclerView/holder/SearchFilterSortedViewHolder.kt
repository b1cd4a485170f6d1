/*
 * Shows one sort option with its title and a radio button checked from the model's selected flag.
 * Clicks are reported to the optional listener.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import com.qualerel.dlreader.R
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.FilterSortedItemType
import com.qualerel.utils.recyclerView.adapter.MainAdapter

class SearchFilterSortedViewHolder(
    itemView: View,
    onSortedFilterClickListener: MainAdapter.OnSortedFilterClickListener?
) : ViewHolder(itemView) {

    var model: FilterSortedItemType? = null

    init {
        itemView.setOnClickListener {
            // Clicks that arrive before the first bind, while model is still null, are dropped, so
            // the listener only ever receives a non-null model.
            model?.let {
                onSortedFilterClickListener?.onSortedFilterClick(it, adapterPosition)
            }
        }
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        val item = model as FilterSortedItemType

        this.model = model

        itemView.findViewById<TextView>(R.id.filter_name_text_view).text = item.title
        // Set for both true and false, so a reused holder never shows the previous row's choice.
        itemView.findViewById<RadioButton>(R.id.filter_status_radio_button).isChecked = item.selected
    }
}
