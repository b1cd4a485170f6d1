/*
 * Row holder for a loading indicator; binding does nothing, so the inflated layout shows
 * unchanged.
 */
package com.qualerel.ui.home_fragment.holders

import android.view.View

import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.holder.ViewHolder

class LoadingItemViewHolder(itemView: View)
    : ViewHolder(itemView) {

    override fun onBindViewHolder(model: BaseUiModel) { }
}
