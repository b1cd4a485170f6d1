/*
 * Tints an indeterminate progress bar once, at construction. On every bind it passes the bound
 * LoadingType's id to the optional LoadingIndicatorListener; with a null listener, binding only
 * stores the model.
 */
package com.qualerel.utils.recyclerView.holder

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.bokon.android.R
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.LoadingType
import com.qualerel.utils.recyclerView.adapter.MainAdapter

class LoadingItemViewHolder(
    itemView: View,
    listener: MainAdapter.LoadingIndicatorListener?
) : ViewHolder(itemView) {

    lateinit var model: LoadingType

    val listener: MainAdapter.LoadingIndicatorListener? = listener

    private val progressBar: ProgressBar =
        itemView.findViewById(R.id.progress_bar) as ProgressBar

    init {

        // Set color of progress bar.
        val color = ContextCompat.getColor(itemView.context, R.color.li_loading_indicator_progress_tint)
        // SRC_ATOP keeps the drawable's shape and alpha while replacing its colour with the tint.
        progressBar.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        this.model = (model as LoadingType)
        if (listener != null) {
            listener.onIndicatorBound(
                this.model.id
            )
        }
    }
}
