/*
 * Adapts a list of AdapterTypes items into search, library, home-feed and reading-navigation rows.
 * Each row kind is picked by the ordinal of the item's legaciesTypeEnum, and the click listener
 * given to the constructor for that kind is handed to its holder. Binding is passed to the
 * holder's own onBindViewHolder. Two ContentPool instances cap how many scrapped holders are kept.
 * viewPool is installed on the RecyclerView this adapter attaches to and caps PRODUCT_LIST rows.
 * recyclerViewPool is shared by every ProductListViewHolder so their nested lists reuse child
 * holders, with caps keyed by ChildTypeEnum ordinals.
 */
package com.qualerel.utils.recyclerView.adapter

import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.bokon.android.R
import com.qualerel.shared.LifecycleRecyclerAdapter
import com.qualerel.ui.home_fragment.ChildTypeEnum
import com.qualerel.ui.home_fragment.UiProductList
import com.qualerel.ui.home_fragment.adapters.ChildAdapter
import com.qualerel.utils.recyclerView.holder.CategoryItemViewHolder
import com.qualerel.utils.recyclerView.holder.CollectionItemViewHolder
import com.qualerel.utils.recyclerView.holder.Decor0ViewHolder
import com.qualerel.utils.recyclerView.holder.DecorViewHolder
import com.qualerel.utils.recyclerView.holder.LibraryHeaderViewHolder
import com.qualerel.utils.recyclerView.holder.LoadingItemViewHolder
import com.qualerel.utils.recyclerView.holder.NoCollectionsViewHolder
import com.qualerel.utils.recyclerView.holder.NoReadingListViewHolder
import com.qualerel.utils.recyclerView.holder.NoResults0ViewHolder
import com.qualerel.utils.recyclerView.holder.ProductListViewHolder
import com.qualerel.utils.recyclerView.holder.ReadingFontViewHolder
import com.qualerel.utils.recyclerView.holder.ReadingNavigationBookmarkViewHolder
import com.qualerel.utils.recyclerView.holder.ReadingNavigationContentViewHolder
import com.qualerel.utils.recyclerView.holder.ReadingNavigationEmptyBookmarksViewHolder
import com.qualerel.utils.recyclerView.holder.ReadingNavigationEmptyContentViewHolder
import com.qualerel.utils.recyclerView.holder.RecentlyReadItemViewHolder
import com.qualerel.utils.recyclerView.holder.RecommendedSearchItemViewHolder
import com.qualerel.utils.recyclerView.holder.RecommendedSearchLabelItemViewHolder
import com.qualerel.utils.recyclerView.holder.SearchFilterCategoryViewHolder
import com.qualerel.utils.recyclerView.holder.SearchFilterHeaderViewHolder
import com.qualerel.utils.recyclerView.holder.SearchFilterSortedViewHolder
import com.qualerel.utils.recyclerView.holder.SearchItemViewHolder
import com.qualerel.utils.recyclerView.holder.SearchSuggestionItemViewHolder
import com.qualerel.utils.recyclerView.holder.ViewHolder

import timber.log.Timber

/**
 * Every listener defaults to null, so a screen passes only the ones its rows need. PRODUCT_LIST,
 * READING_NAVIGATION_CONTENT, READING_NAVIGATION_BOOKMARK and READING_FONT dereference their
 * listener with !!, so creating one of those rows without that listener throws
 * NullPointerException.
 */
class MainAdapter(
    lifecycle: Lifecycle,
    private val onRecommendedsearchClickListener: OnRecommendedsearchClickListener? = null,
    private val onSearchItemClickListener: OnSearchItemClickListener? = null,
    private val onSuggestionItemClickListener: OnSuggestItemClickListener? = null,
    private val onCategoryItemClickListener: OnCategoryItemClickListener? = null,
    private val onSortedFilterItemClickListener: OnSortedFilterClickListener? = null,
    private val onCategoryFilterItemClickListener: OnCategoryFilterClickListener? = null,
    private val onCreateCollectionClickListener: OnCreateCollectionListener? = null,
    private val onCollectionItemClick: OnCollectionItemClickListener? = null,
    private val onRecentlyItemClickListener: OnRecentlyItemClickListener? = null,
    private val onBrowseTitlesClickListener: OnBrowseTitlesClickListener? = null,
    private val onLongcollectionClickListener: OnLongPressCollectionListener? = null,
    private val onBookOptionClickListener: OnBookOptionsListener? = null,
    private val productListListener: ProductListListener? = null,
    private val loadingIndicatorListener: LoadingIndicatorListener? = null,
    private val navigationContentListener: NavigationContentListener? = null,
    private val navigationBookmarkListener: NavigationBookmarkListener? = null,
    private val readingFontListener: ReadingFontListener? = null,
) : LifecycleRecyclerAdapter<ViewHolder>() {

    /**
     * Created on the first attach only, then reused on later attaches, so every RecyclerView this
     * adapter is attached to shares one capped pool.
     */
    private lateinit var viewPool: ContentPool
    /**
     * One instance is passed to every ProductListViewHolder, so child holders scrolled out of one
     * nested list can be reused by another.
     */
    private val recyclerViewPool = ContentPool()

    /**
     * Only assigning a new list refreshes the view, and the setter then rebinds everything through
     * notifyDataSetChanged. Changing a mutable list in place behind this reference triggers no
     * notification.
     */
    var items: List<AdapterTypes> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The lifecycle parameter is not kept as a property of this class; it is handed to the base
     * class's parentLifecycle here.
     */
    init {
        parentLifecycle = lifecycle
    }

    /**
     * viewType is the ordinal returned by getItemViewType, so each branch must match the
     * AdapterTypeEnum constant of the items it will bind. Some layouts are shared by two types
     * (search_filter_item, no_reading_list_item), and only the holder class and listener differ.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        return when (viewType) {

            AdapterTypeEnum.RECOMMENDED_SEARCH_LABEL_ADAPTER_TYPE.ordinal -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.li_recommended_search_label, parent, false)
                RecommendedSearchLabelItemViewHolder(view)
            }
            AdapterTypeEnum.RECOMMENDED_SEARCH_ADAPTER_TYPE.ordinal -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recommended_search_item, parent, false)
                RecommendedSearchItemViewHolder(view, onRecommendedsearchClickListener)
            }
            AdapterTypeEnum.SEARCH_ITEM_ADAPTER_TYPE.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.search_result_item, parent, false)
                SearchItemViewHolder(view, onSearchItemClickListener)
            }
            AdapterTypeEnum.SEARCH_SUGGESTION_ADAPTER_TYPE.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.search_suggestion_item, parent, false)
                SearchSuggestionItemViewHolder(view, onSuggestionItemClickListener)
            }
            AdapterTypeEnum.CATEGORY_ADAPTER_TYPE.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.category_search_item, parent, false)
                CategoryItemViewHolder(view, onCategoryItemClickListener)
            }
            AdapterTypeEnum.FILTER_HEADER_ADAPTER_TYPE.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.search_filter_header_item, parent, false)
                SearchFilterHeaderViewHolder(view)
            }
            AdapterTypeEnum.FILTER_SORT_ADAPTER_TYPE.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.search_filter_item, parent, false)
                SearchFilterSortedViewHolder(view, onSortedFilterItemClickListener)
            }
            AdapterTypeEnum.FILTER_CATEGORY_ADAPTER_TYPE.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.search_filter_item, parent, false)
                SearchFilterCategoryViewHolder(view, onCategoryFilterItemClickListener)
            }
            AdapterTypeEnum.LIBRARY_HEADER_ITEM.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.library_header_item, parent, false)
                LibraryHeaderViewHolder(view, onCreateCollectionClickListener)
            }
            AdapterTypeEnum.RECENTLY_READ_ITEM.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.li_recently_read, parent, false)
                RecentlyReadItemViewHolder(view, onRecentlyItemClickListener, onBookOptionClickListener)
            }
            AdapterTypeEnum.COLLECTIONS_ITEM.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.collections_item, parent, false)
                CollectionItemViewHolder(view, onCollectionItemClick, onLongcollectionClickListener)
            }
            AdapterTypeEnum.NO_COLLECTIONS_ITEM.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.no_reading_list_item, parent, false)
                NoCollectionsViewHolder(view, onCreateCollectionClickListener)
            }
            AdapterTypeEnum.NO_READING_LIST_ITEM.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.no_reading_list_item, parent, false)
                NoReadingListViewHolder(view, onBrowseTitlesClickListener)
            }
            AdapterTypeEnum.DECOR.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.li_decor, parent, false)
                DecorViewHolder(view)
            }
            // DECOR_0 and the reading-navigation holders inflate through their own create
            // factories instead of the inline inflate calls.
            AdapterTypeEnum.DECOR_0.ordinal -> {
                Decor0ViewHolder.create(
                    LayoutInflater.from(parent.context), parent
                )
            }
            AdapterTypeEnum.PRODUCT_LIST.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.home_fragment_vertical_item, parent, false)
                // recyclerViewPool is passed in here, which is how nested lists in product rows
                // come to share child holders.
                return ProductListViewHolder(view, recyclerViewPool, productListListener!!)
            }
            AdapterTypeEnum.LOADING_INDICATOR.ordinal -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.li_loading_indicator, parent, false)
                LoadingItemViewHolder(view, loadingIndicatorListener)
            }
            AdapterTypeEnum.NO_RESULTS_0.ordinal -> {
                // NoResults0ViewHolder.create takes only the parent and gets its inflater from it.
                return NoResults0ViewHolder.create(parent)
            }
            AdapterTypeEnum.READING_NAVIGATION_CONTENT.ordinal -> {
                return ReadingNavigationContentViewHolder.create(
                    LayoutInflater.from(parent.context), parent, navigationContentListener!!
                )
            }
            AdapterTypeEnum.READING_NAVIGATION_EMPTY_CONTENT.ordinal -> {
                return ReadingNavigationEmptyContentViewHolder.create(
                    LayoutInflater.from(parent.context), parent
                )
            }
            AdapterTypeEnum.READING_NAVIGATION_BOOKMARK.ordinal -> {

                return ReadingNavigationBookmarkViewHolder.create(
                    LayoutInflater.from(parent.context), parent, navigationBookmarkListener!!
                )
            }
            AdapterTypeEnum.READING_NAVIGATION_EMPTY_BOOKMARK.ordinal -> {

                return ReadingNavigationEmptyBookmarksViewHolder.create(
                    LayoutInflater.from(parent.context), parent
                )
            }
            AdapterTypeEnum.READING_FONT.ordinal -> {

                return ReadingFontViewHolder.create(
                    LayoutInflater.from(parent.context), parent, readingFontListener!!
                )
            }
            else -> {
                // An ordinal not matched above falls back to a recommended-search row instead of
                // throwing. That holder is then bound with whatever item sits at that position.
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recommended_search_item, parent, false)
                RecommendedSearchItemViewHolder(view, onRecommendedsearchClickListener)
            }
        }
    }

    /**
     * Row count follows the current items list directly, so it stays consistent with the last
     * assignment that called notifyDataSetChanged.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder receives the raw AdapterTypes item and reads whatever fields its row kind
        // needs.
        return holder.onBindViewHolder(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        // Ordinals are also the keys for the pool caps. Reordering AdapterTypeEnum changes these
        // numbers, but both sides stay consistent because both read the ordinal at runtime.
        return items[position].legaciesTypeEnum.ordinal
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The guard keeps the cap for product rows from being recomputed on later attaches; the
        // same pool object is still installed on each new RecyclerView.
        if (!this::viewPool.isInitialized) {
            viewPool = ContentPool()
            initMaxCountsForLayoutProductHolders(viewPool, recyclerView.context)
        }
        recyclerView.setRecycledViewPool(viewPool)
        // Runs on every attach, so caps on the shared child pool are recomputed from the current
        // screen size each time.
        initMaxCountsForLayoutChildHolders(recyclerViewPool, recyclerView.context)

        // The pool is set before the base attach runs, so the RecyclerView already uses it when
        // the base class does its own attach work.
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Example: with screenHeightDp 800, 800 / 150 = 5.33 truncates to 5, plus 2 gives a cap of 7
     * PRODUCT_LIST holders. The constant 150 is treated as the height in dp of one product row.
     */
    private fun initMaxCountsForLayoutProductHolders(pool: ContentPool, context: Context) {
        val configuration = context.resources.configuration

        // vertical rv
        // number of items that fit into height
        val itemsHeight = (configuration.screenHeightDp / 150f).toInt()
        // plus + 1 in beginning and plus + 1 in the end
        pool.setMaxRecycledViews(AdapterTypeEnum.PRODUCT_LIST.ordinal, itemsHeight + 2)
    }

    /**
     * Example with a 360 x 800 dp screen: itemsWidth = 4 + 1 = 5 and itemsHeight = 5 + 2 = 7. Here
     * the extra rows are already added to itemsHeight, unlike the product-holder cap.
     */
    private fun initMaxCountsForLayoutChildHolders(pool: ContentPool, context: Context) {
        val configuration = context.resources.configuration

        // horizontal rv
        // number of items that fit into width
        val itemsWidth = (configuration.screenWidthDp / 80f).toInt() + 1

        // vertical rv
        // number of items that fit into height
        val itemsHeight = (configuration.screenHeightDp / 150f).toInt() + 2

        // plus + 1 in each direction because sometimes there may be one additional item in each direction
        // screen can be filled from the half in one side and from the quarter on opposite
        pool.setMaxRecycledViews(
            ChildTypeEnum.COLLECTION_ITEM_TYPE.ordinal, (itemsWidth) * (itemsHeight)+2
        )

        // Reading-list items are capped by width alone, as one horizontal row. For 360 dp, 4.5
        // truncates to 4, plus 2 gives 6.
        pool.setMaxRecycledViews(
            ChildTypeEnum.READING_LIST_ITEM_TYPE.ordinal, (configuration.screenWidthDp / 80f).toInt() + 2
        )
    }

    interface OnRecommendedsearchClickListener {
        fun onRecommendedSearchClick(query: RecommendedSearchType?)
    }

    interface OnSearchItemClickListener {
        fun onSearchItemClick(book: SearchItemType?)
    }

    interface OnSuggestItemClickListener {
        fun onSuggestionItemClick(query: SearchSuggestionType?)
    }

    interface OnCategoryItemClickListener {
        fun onCategoryItemClick(category: CategoryItemType?)
    }

    interface OnSortedFilterClickListener {
        /**
         * Unlike most listeners here, the sorted-filter item is non-null. The position is passed
         * along so the caller can tell which filter row was tapped.
         */
        fun onSortedFilterClick(item: FilterSortedItemType, itemPosition: Int)
    }

    interface OnCategoryFilterClickListener {
        fun onCategoryFilterClick(item: FilterCategoryItemType?, itemPosition: Int)
    }

    interface OnCreateCollectionListener {
        fun onCreateCollectionClick()
    }

    interface OnCollectionItemClickListener {
        fun onCollectionItemClick(item: LibraryCollectionsItemType?)
    }

    interface OnRecentlyItemClickListener {
        /**
         * The holder passes its adapter position along with the nullable book.
         */
        fun onRecentlyItemClick(book: RecentlyReadLibraryItemType?, adapterPosition: Int)
    }

    interface OnBrowseTitlesClickListener {
        fun onBrowseButtonClick()
    }

    interface OnLongPressCollectionListener {
        /**
         * Long-press and book-options callbacks carry only the adapter position, so the caller
         * must look the item up in items itself.
         */
        fun onLongCollectionClick(adapterPosition: Int)
    }

    interface OnBookOptionsListener {
        fun onBookOptionClick(adapterPosition: Int)
    }

    interface ViewAllBooksListener {
        fun onViewAllButtonClick(uiProductList: UiProductList)
    }

    /**
     * One object serves all three callback sets a product row and its nested child lists need. It
     * is required (via !!) whenever a PRODUCT_LIST row is created.
     */
    interface ProductListListener : ViewAllBooksListener, ChildAdapter.OnHomeCollectionClickListener,
        ChildAdapter.OnLibraryItemClickListener

    interface LoadingIndicatorListener {
        /**
         * Called when a loading row is bound; the id is passed as given by the holder.
         */
        fun onIndicatorBound(id: String)
    }

    interface NavigationContentListener {
        fun onItemClicked(adapterPosition: Int, model: ReadingNavigationContent)
    }

    interface NavigationBookmarkListener {
        /**
         * Bookmark rows report both a tap and a remove action, each with the adapter position and
         * the bookmark model.
         */
        fun onItemClicked(adapterPosition: Int, model: ReadingNavigationBookmark)
        fun onRemoveClicked(adapterPosition: Int, model: ReadingNavigationBookmark)
    }

    interface ReadingFontListener {
        fun onItemClicked(adapterPosition: Int, model: ReadingFont)
    }

    /**
     * Keeps the standard RecycledViewPool behaviour and adds Timber logging on each lookup, count
     * query, put and cap change. Each cap is also mirrored into arrayOfMax so it can be read back.
     */
    class ContentPool : RecyclerView.RecycledViewPool() {

        /**
         * Filled only by setMaxRecycledViews. A view type never set reads as 0 from
         * SparseIntArray.get.
         */
        val arrayOfMax = SparseIntArray()

        override fun getRecycledView(viewType: Int): RecyclerView.ViewHolder? {
            // also logs whether a holder was found and returns the base result unchanged.
            return super.getRecycledView(viewType).also {
                Timber.i(">>> viewType:$viewType getRecycledView; was found: ${it != null} ------- $this")
            }
        }

        override fun getRecycledViewCount(viewType: Int): Int {
            Timber.i(">>> viewType:$viewType getRecycledViewCount")
            return super.getRecycledViewCount(viewType)
        }

        override fun putRecycledView(scrap: RecyclerView.ViewHolder?) {
            // Computed only for the log line. A null scrap is looked up as type 0. Example: with a
            // cap of 7 and 7 holders already stored, 7 <= 7 gives true, meaning the base pool will
            // discard this holder.
            val dropped = arrayOfMax.get(scrap?.itemViewType ?: 0) <= super.getRecycledViewCount(
                scrap?.itemViewType ?: 0
            )
            Timber.i(">>> viewType:${scrap?.itemViewType} putRecycledView dropped:$dropped ------- $this")
            // The base pool decides whether to keep or discard the holder; the flag above does not
            // influence it.
            super.putRecycledView(scrap)
        }

        override fun setMaxRecycledViews(viewType: Int, max: Int) {
            Timber.i(">>> viewType:$viewType setMaxRecycledViews: $max")
            // The base cap is applied first, then recorded, so arrayOfMax reflects every cap
            // passed through this method.
            super.setMaxRecycledViews(viewType, max)
            arrayOfMax.put(viewType, max)
        }

        /**
         * Returns 0 for any view type whose cap was never set through this pool.
         */
        fun getMaxCountForHolder(viewType: Int) = arrayOfMax.get(viewType)
    }
}
