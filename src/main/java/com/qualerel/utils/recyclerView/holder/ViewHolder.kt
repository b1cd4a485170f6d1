/*
 * Base for the list's holders: each subclass shows a BaseUiModel by overriding onBindViewHolder.
 */
package com.qualerel.utils.recyclerView.holder

import android.view.View

import com.qualerel.shared.LifecycleViewHolder
import com.qualerel.utils.recyclerView.BaseUiModel

abstract class ViewHolder(itemsView: View): LifecycleViewHolder(itemsView) {
    abstract fun onBindViewHolder(model: BaseUiModel)
}
