/*
 * Hosts one horizontal carousel inside a vertical list: each holder owns a ChildAdapter and a
 * horizontal LinearLayoutManager, and takes child views from a RecycledViewPool supplied by the
 * caller. Binding unwraps the UiProductList from the ProductList model, then sets the title, the
 * view-all visibility and the title background, and hands the products to the child adapter. A
 * single listener fills three roles: it is cast to the child adapter's two click interfaces and
 * also receives view-all clicks with the current model.
 */
package com.qualerel.utils.recyclerView.holder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bokon.android.R
import com.qualerel.shared.drawable.StateDrawable
import com.qualerel.ui.home_fragment.UiProductList
import com.qualerel.ui.home_fragment.adapters.ChildAdapter
import com.qualerel.utils.recyclerView.BaseUiModel
import com.qualerel.utils.recyclerView.adapter.MainAdapter
import com.qualerel.utils.recyclerView.adapter.ProductList

class ProductListViewHolder(
    itemView: View,
    recyclerViewPool: RecyclerView.RecycledViewPool,
    private val listener: MainAdapter.ProductListListener
): ViewHolder(
    itemView
) {
    var recyclerViewItem: RecyclerView = itemView.findViewById(R.id.recycler_view_item)
    private val childLayoutManager = LinearLayoutManager(
        itemView.context,
        RecyclerView.HORIZONTAL,
        false
    )
    /**
     * Both casts throw ClassCastException at construction unless the ProductListListener passed in
     * also implements OnHomeCollectionClickListener and OnLibraryItemClickListener.
     */
    private val childAdapter = ChildAdapter(
        listener as ChildAdapter.OnHomeCollectionClickListener
    ,listener as ChildAdapter.OnLibraryItemClickListener
    )
    private var model: UiProductList? = null

    private val colorBlankCollectionTitle:Int = ContextCompat.getColor(itemView.context, R.color.light_gray)
    /**
     * Transparent for titled rows, so only blank titles get the light gray fill.
     */
    private var colorNonBlankCollectionTitle = Color.TRANSPARENT

    val collectionTitle:TextView = itemView.findViewById(R.id.collection_name_vertical_item)

    var viewAllButton: TextView = itemView.findViewById(R.id.view_all_button)
    private val viewAllClickListener = object: View.OnClickListener{
        override fun onClick(p0: View?) {
            // Does nothing before the first bind, while model is still null.
            model?.run {
                listener.onViewAllButtonClick(this)
            }
        }
    }

    init {
        // Prefetches up to four child items when the parent list prefetches this nested row, and
        // keeps three off-screen child views cached.
        childLayoutManager.initialPrefetchItemCount = 4
        recyclerViewItem.setItemViewCacheSize(3)
        recyclerViewItem.layoutManager = childLayoutManager
        recyclerViewItem.adapter = childAdapter
        recyclerViewItem.isNestedScrollingEnabled = false
        // A pool shared across rows lets carousels reuse each other's recycled child views instead
        // of inflating new ones.
        recyclerViewItem.setRecycledViewPool(recyclerViewPool)

        viewAllButton.setOnClickListener(
            viewAllClickListener
        )

        val color = ContextCompat.getColor(
            this.itemView.context,
            R.color.li_product_list_view_all_selector
        )
        viewAllButton.background = StateDrawable.getDrawable(
            color,
            false,
            true,
            null
        )

    }

    override fun onBindViewHolder(model: BaseUiModel) {

        (model as ProductList).list.apply {
            this@ProductListViewHolder.model = this
            this@ProductListViewHolder.collectionTitle.text = this.collectionTitle

            if (this.showViewAllButton) {
                this@ProductListViewHolder.viewAllButton?.also {
                    it.visibility = View.VISIBLE
                }
            }
            else {
                this@ProductListViewHolder.viewAllButton?.also {
                    it.visibility = View.INVISIBLE
                }
            }

            // isBlank is true for empty or whitespace-only titles, such as "  ", which get the
            // gray fill. The else branch resets the fill because this view may be recycled from a
            // row with a blank title.
            if (this.collectionTitle.isBlank()) {
                this@ProductListViewHolder.collectionTitle.setBackgroundColor(this@ProductListViewHolder.colorBlankCollectionTitle)
            }
            else {
                this@ProductListViewHolder.collectionTitle.setBackgroundColor(this@ProductListViewHolder.colorNonBlankCollectionTitle)
            }

            this@ProductListViewHolder.childAdapter.items = this.products

        }
    }
}
