/*
 * Shows one selectable category filter: a name plus a radio button whose checked state mirrors the
 * model. Clicks are reported to the optional listener together with the adapter position.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import com.qualerel.dlreader.R
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.FilterCategoryItemType
import com.qualerel.utils.recyclerView.adapter.MainAdapter

class SearchFilterCategoryViewHolder(
    itemView: View,
    onCategoryFilterClickListener: MainAdapter.OnCategoryFilterClickListener?
) : ViewHolder(itemView) {

    var model: FilterCategoryItemType? = null

    init {
        itemView.setOnClickListener {
            // Unlike the sorted-filter holder, this forwards the model even while it is still
            // null.
            onCategoryFilterClickListener?.onCategoryFilterClick(model, adapterPosition)
        }
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        val item = model as FilterCategoryItemType

        this.model = model

        itemView.findViewById<TextView>(R.id.filter_name_text_view).text = item.title
        // Set on every bind, so the radio button follows the bound model and never keeps the
        // previous row's state.
        itemView.findViewById<RadioButton>(R.id.filter_status_radio_button).isChecked = item.selected
    }
}
