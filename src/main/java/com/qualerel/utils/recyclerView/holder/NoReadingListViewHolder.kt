/*
 * Renders an empty-state row whose only action is its button, which forwards taps to
 * onBrowseButtonClick. The listener is attached once in init, and each bind only relabels the
 * button from the model's buttonText.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.qualerel.dlreader.R
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.NoReadingListItemType

class NoReadingListViewHolder(
    itemView: View,
    noReadingListClickListener:MainAdapter.OnBrowseTitlesClickListener?
) : ViewHolder(itemView) {

    var model: NoReadingListItemType? = null

    init {
        val button: AppCompatButton =
            itemView.findViewById(R.id.button_browse_titles_no_reading_list) as AppCompatButton
        button.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                noReadingListClickListener?.onBrowseButtonClick()
            }
        })
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        this.model = model as NoReadingListItemType
        // Looked up again on every bind because the button reference from init is a local and is
        // not kept as a field.
        val button =
            itemView.findViewById(R.id.button_browse_titles_no_reading_list) as AppCompatButton
        button.text = (this.model!!.buttonText)
    }
}
