/*
 * Shows a library section header with a title and an optional create button whose taps go to the
 * adapter's OnCreateCollectionListener. The click handler is wired once in init, while each bind
 * sets the title and toggles the button's visibility from the model.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.View
import android.widget.TextView
import com.qualerel.dlreader.R
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.LibraryHeaderItemType
import com.qualerel.utils.recyclerView.adapter.MainAdapter

class LibraryHeaderViewHolder(
    itemView: View,
    private val onCreateClickListener: MainAdapter.OnCreateCollectionListener?
) : ViewHolder(itemView) {

    var model: LibraryHeaderItemType? = null

    init {
        val createButton = itemView.findViewById<TextView>(R.id.create_library_header_item)
        createButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                onCreateClickListener?.onCreateCollectionClick()
            }

        })
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        this.model = model as LibraryHeaderItemType
        (itemView.findViewById(R.id.title_library_header_item) as TextView).text = this.model!!.title
        // INVISIBLE rather than GONE keeps the button's space, so the header layout does not shift
        // between rows that can and cannot create.
        if (this.model!!.create) {
            (itemView.findViewById(R.id.create_library_header_item) as TextView).visibility = View.VISIBLE
        }
        else {
            (itemView.findViewById(R.id.create_library_header_item) as TextView).visibility = View.INVISIBLE
        }
    }
}
