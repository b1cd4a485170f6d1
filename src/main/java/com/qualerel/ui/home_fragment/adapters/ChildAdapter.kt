/*
 * RecyclerView adapter for the items inside one home screen row, such as collection products,
 * reading-list books and a loading placeholder. The view type comes from each item's ChildTypeEnum
 * ordinal, and onCreateViewHolder maps it to a holder and layout. Clicks go out through the two
 * listener interfaces given to the constructor. Setting items rebinds the whole list only when its
 * contents differ from the current list.
 */
package com.qualerel.ui.home_fragment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bokon.android.R
import com.qualerel.ui.home_fragment.ChildAdapterTypes
import com.qualerel.ui.home_fragment.ChildTypeEnum
import com.qualerel.ui.home_fragment.CollectionItemType
import com.qualerel.ui.home_fragment.ReadingListItemType
import com.qualerel.ui.home_fragment.holders.CollectionsItemViewHolder
import com.qualerel.ui.home_fragment.holders.LoadingItemViewHolder
import com.qualerel.ui.home_fragment.holders.ReadingListItemViewHolder
import com.qualerel.utils.recyclerView.holder.ViewHolder

class ChildAdapter(
    private val onHomeCollectionClicked: OnHomeCollectionClickListener,
    private val onLibraryItemClicked: OnLibraryItemClickListener
) : RecyclerView.Adapter<ViewHolder>() {

    var items: List<ChildAdapterTypes> = listOf()
        set(newItems) {
            // The loop compares positions pairwise with equals, and a missing old item counts as
            // different. A shorter new list passes the loop, so the size check after it catches
            // that case. For example, old [A, B, C] and new [A, B] pass the loop, but the sizes 3
            // and 2 differ, so the adapter is notified.
            var sameItems = true
            for (i in newItems.indices) {
                val oldItem = if (field.size > i) field[i] else null
                val newItem = newItems[i]
                if (newItem != oldItem) {
                    sameItems = false
                    break
                }
            }
            sameItems = sameItems && (field.size == newItems.size)
            // The new list is always stored, even when it is equal to the old one, before deciding
            // whether to notify.
            field = newItems
            if (sameItems) {
                return
            }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view type ints are enum ordinals from getItemViewType, so both methods depend on the
        // same ChildTypeEnum order.
        return when (viewType) {
            ChildTypeEnum.COLLECTION_ITEM_TYPE.ordinal -> {
                CollectionsItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.collection_item_home_fragment, parent, false),
                    onHomeCollectionClicked
                )
            }

            ChildTypeEnum.READING_LIST_ITEM_TYPE.ordinal -> {
                ReadingListItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.reading_list_item_home_fragment, parent, false),
                    onLibraryItemClicked
                )
            }

            ChildTypeEnum.LOADING_ITEM_TYPE.ordinal -> {
                LoadingItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.loading_item,
                        parent,
                        false
                    )
                )
            }

            // Fallback for unknown view types
            else -> {
                LoadingItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.collection_item_home_fragment, parent, false)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBindViewHolder(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        // Every item's type tag is read here, so each ChildAdapterTypes subclass must carry its
        // matching enum value.
        return items[position].childTypeEnum.ordinal
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * OnClick listener for collections
     */
    interface OnHomeCollectionClickListener {
        fun onHomeCollectionClick(item: CollectionItemType?)
    }

    /**
     * OnClick listener for items in downloaded list/reading list
     */
    interface OnLibraryItemClickListener {
        fun onLibraryItemClick(item: ReadingListItemType?)
    }
}
