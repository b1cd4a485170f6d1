/*
 * Shows one banner image in a recycler row and reports taps to the Listener. The click handler
 * reads the model stored by onBindViewHolder, so taps before the first bind are ignored. Glide
 * loads the banner's image url and falls back to a light gray color on error.
 */
package com.qualerel.ui.home_fragment.holders

import android.os.Build
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bokon.android.R
import com.bumptech.glide.Glide
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.ui.home_fragment.BannerHelper
import com.qualerel.ui.home_fragment.adapters.BannerType
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.holder.ViewHolder

class BannerItemViewHolder(itemView: View,
                           val listener: Listener)
    : ViewHolder(itemView) {

    var model: BannerType? = null

    init {
        itemView.setOnClickListener {
            val model = this.model?.model
            if (model != null)
                listener.onClicked(model)
        }

        // View.foreground exists only from API 23, so older devices get no pressed-state overlay.
        if (Build.VERSION.SDK_INT >= 23) {
            val backgroundColor = ContextCompat.getColor(itemView.context, R.color.search_fragment_categories_item_selector)

            itemView.foreground = StateDrawable.getDrawable(backgroundColor)
        }
    }

    override fun onBindViewHolder(model: BaseUiModel) {
        // Unchecked cast: binding any other BaseUiModel type throws ClassCastException.
        val categoryModel = model as BannerType
        this.model = categoryModel

        Glide.with(itemView.context)
                .load(categoryModel.model.imageUrl)
                .error(R.color.light_gray)
                .into(itemView.findViewById<ImageView>(com.qualerel.dlreader.R.id.image_view_banner_item))
    }

    interface Listener {
        fun onClicked(banner: BannerHelper.Model)
    }
}
