/*
 * Displays a fixed row from the li_reading_navigation_empty_contents layout. Binding sets no views
 * and only records the model in its field.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bokon.android.R
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.ReadingNavigationEmptyContent

class ReadingNavigationEmptyContentViewHolder(
    itemView: View
) : ViewHolder(itemView) {

    var model: ReadingNavigationEmptyContent? = null

    override fun onBindViewHolder(model: BaseUiModel) {
        // A model of any other type makes this cast throw ClassCastException.
        model as ReadingNavigationEmptyContent

        this.model = model
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ReadingNavigationEmptyContentViewHolder {
            // The parent supplies layout params, but the view is not attached here.
            val view = inflater.inflate(R.layout.li_reading_navigation_empty_contents, parent, false)
            return ReadingNavigationEmptyContentViewHolder(view)
        }
    }

}
