/*
 * RecyclerView adapter that shows the home screen banners, giving each item to a
 * BannerItemViewHolder that reports taps to the shared listener.
 */
package com.qualerel.ui.home_fragment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bokon.android.R
import com.qualerel.ui.home_fragment.holders.BannerItemViewHolder
import com.qualerel.utils.recyclerView.holder.ViewHolder

class BannerAdapter(val listener: BannerItemViewHolder.Listener) : RecyclerView.Adapter<ViewHolder>() {
    var items: List<BannerAdapterTypes> = listOf()
        set(value) {
            field = value
            // Each new list rebinds every row, with no per-item change detection.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every view type, including any unknown ordinal, gets a BannerItemViewHolder on the
        // banner_type layout.
        return if (viewType == BannerTypeEnum.BANNER_IMAGE_TYPE.ordinal) {
            return BannerItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.banner_type, parent, false),
                listener
            )
        } else {
            return BannerItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.banner_type, parent, false),
                listener
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBindViewHolder(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the enum ordinal, which onCreateViewHolder compares against.
        return items[position].bannerTypeEnum.ordinal
    }
}
