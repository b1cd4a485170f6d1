/*
 * Renders an empty-state row in which a tap anywhere on the row and a tap on its button both call
 * onCreateCollectionClick. Both listeners are set once in init, and binding only updates the
 * button label from the model.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.qualerel.dlreader.R
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.NoCollectionsItemType

class NoCollectionsViewHolder(
    itemView: View,
    onCreateCollectionListener: MainAdapter.OnCreateCollectionListener?
) : ViewHolder(itemView) {

    var model: NoCollectionsItemType? = null

    init {
        // Whole-row clicks and button clicks lead to the same callback; the clickable button
        // consumes its own taps, so one press fires the callback once, not twice.
        itemView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                onCreateCollectionListener?.onCreateCollectionClick()
            }
        })
        val button: AppCompatButton =
            itemView.findViewById(R.id.button_browse_titles_no_reading_list) as AppCompatButton
        button.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                onCreateCollectionListener?.onCreateCollectionClick()
            }
        })
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        this.model = model as NoCollectionsItemType
        val button =
            itemView.findViewById(R.id.button_browse_titles_no_reading_list) as AppCompatButton
        button.text = (this.model!!.buttonText)
    }
}
