/*
 * Sets a spacer row's height: binding casts the model to DecorType0 and writes its heightPx into
 * the item's layout params, and create inflates li_decor without attaching it to the parent.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bokon.android.R
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.DecorType0

class Decor0ViewHolder(
    itemView: View
) : ViewHolder(itemView) {

    lateinit var model:DecorType0

    override fun onBindViewHolder(model: BaseUiModel) {
        this.model = model as DecorType0
        itemView.apply {
            // Assigning layoutParams back, rather than only mutating them, triggers a relayout, so
            // a recycled row picks up the new height.
            layoutParams = layoutParams.apply {
                height = this@Decor0ViewHolder.model.heightPx
            }
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): Decor0ViewHolder {
            val view = inflater.inflate(
                R.layout.li_decor,
                parent,
                false
            )

            return Decor0ViewHolder(
                view
            )
        }
    }
}
