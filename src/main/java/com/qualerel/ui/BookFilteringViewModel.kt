package com.qualerel.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.qualerel.data.QualerelProduct
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.utils.BookSearchLiveData
import com.qualerel.utils.Constants.ProductType
import com.qualerel.utils.Constants.QualerelThemes
import com.qualerel.utils.StoreCategoryFilters
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.FilterHeaderItemType
import com.qualerel.utils.recyclerView.adapter.FilterSortedItemType
import com.qualerel.utils.recyclerView.adapter.SearchItemType
import com.qualerel.utils.resource_provider.AndroidResourceProvider
import java.util.Locale
import javax.inject.Inject

class BookFilteringViewModel @Inject constructor(
    private val booksRepository: BooksRepository, private val userRepository: UserRepository,
    private val resourceProvider: AndroidResourceProvider
) : ViewModel() {

    /**
     * Set of params to fetch a book list by.
     *
     * @param categorySlug What slug to use to fetch.
     * @param sort What sort to use to fetch.
     * @param storeType What store type we need.
     * @param productType What type of product to fetch.
     */
    data class FilterKey(
        val categorySlug: String,
        val sort: StoreCategoryFilters,
        val storeType: QualerelThemes,
        val productType: ProductType
    )

    /**
     * Caches book lists by [FilterKey], so the exact same request
     * reuses the data it got before.
     */
    class BookFilteringListCachingHelper {
        private val map = HashMap<FilterKey, BookSearchLiveData>()

        operator fun get(key: FilterKey): BookSearchLiveData {
            // On a miss, a new source is built and stored. Entries are never removed, so every
            // distinct key keeps its source for the helper's lifetime.
            return map[key] ?: BookSearchLiveData(
                key.categorySlug,
                key.sort,
                key.storeType,
                key.productType
            ).also {
                map[key] = it
            }
        }
    }

    private lateinit var _filterSlug: String

    /**
     * What filtering config to use to fetch the data.
     */
    val filterSlug: String get() = _filterSlug

    /**
     * Currently set sort config.
     */
    private var _sort: StoreCategoryFilters = StoreCategoryFilters.MOST_RELEVANT
    var sort: StoreCategoryFilters
        get() = _sort
        set(value) {
            // Setting the same sort does nothing, so neither the data source nor the sort UI is
            // rebuilt.
            if (_sort == value) return
            _sort = value

            // New config was set. Let's get new data with it.
            attachAppropriateDataSource()

            _sortLayoutLiveData.value = buildSortingUiModels(value)
        }

    /**
     * Store content type.
     */
    var storeContentType = QualerelThemes.THEME_STORE
        private set
    private val storeContentTypeObserver = Observer<QualerelThemes> { themes ->
        if (themes != null) {
            storeContentType = themes
            attachAppropriateDataSource()
        }
    }

    /**
     * What type of product to fetch.
     */
    private var _productType: ProductType = ProductType.NEW_ALL

    /**
     * Title that we show to user on the category.
     */
    private var layoutTitle: String? = null

    // Set of params(filter) to fetch the data by.
    private val paramLD = MutableLiveData<FilterKey>()
    // Data for the current params.
    private val dataLD: LiveData<List<QualerelProduct>> = Transformations.switchMap(paramLD) { key ->
        booksRepository.listCachingHelper[key]
    }

    /**
     * observeForever may call the observer at once with a stored value.
     * attachAppropriateDataSource then returns early, because no slug is set yet.
     */
    init {
        userRepository.storeContentTypeLD.observeForever(storeContentTypeObserver)
    }

    /**
     * Observers added with observeForever are not tied to a lifecycle. Without this removal the
     * repository LiveData would keep this ViewModel alive.
     */
    override fun onCleared() {
        userRepository.storeContentTypeLD.removeObserver(storeContentTypeObserver)
        super.onCleared()
    }

    /**
     * Does current data source has next page?
     */
    fun hasNextPage(): Boolean {
        // This throws if no slug has been set yet. The cache returns the same instance that dataLD
        // observes for this key.
        return booksRepository.listCachingHelper[paramLD.value!!].hasNextPage()
    }

    /**
     * Layout title.
     */
    fun getLayoutTitle(): String {
        // This throws if no slug has been set yet.
        val data = booksRepository.listCachingHelper[paramLD.value!!]

        // A title from the fetched data wins over the one set here, and "-" is shown when neither
        // exists.
        return data.title ?: layoutTitle ?: "-"
    }

    fun setLayoutTitle(value: String) {
        layoutTitle = value
    }

    /**
     * Request fetching of the next page.
     */
    fun requestFetchNextPage() {
        // This throws if no slug has been set yet.
        booksRepository.listCachingHelper[paramLD.value!!].requestFetchNextPage()
    }

    /**
     * Set filter using [BookFilterKey]
     */
    fun setBookFilter(filter: BookFilterKey) {
        // Set filtering slug.
        _filterSlug = filter.slug
        // Set sort to configure.
        if (filter.sort != null) {
            // Fields are written directly, bypassing the sort setter, so the data source is
            // attached once after every field is updated.
            _sort = filter.sort
        }
        // What type of product to fetch?
        if (filter.productType != null) {
            _productType = filter.productType
        }

        attachAppropriateDataSource()

        // The sort UI is rebuilt only when the filter carries a sort.
        if (filter.sort != null) {
            _sortLayoutLiveData.value = buildSortingUiModels(filter.sort)
        }
    }

    /**
     * Set new product type.
     */
    fun setProductType(productType: ProductType) {
        // An unchanged product type does not re-attach the data source.
        if (_productType == productType) return

        _productType = productType
        attachAppropriateDataSource()
    }

    /**
     * Set new category to fetch from.
     */
    fun setCategoryFilterSlug(filterSlug: String) {
        // An unchanged slug does not re-attach the data source.
        if (::_filterSlug.isInitialized && filterSlug == _filterSlug) return
        _filterSlug = filterSlug

        attachAppropriateDataSource()
    }

    /**
     * Attach appropriate data source from the cache.
     */
    private fun attachAppropriateDataSource() {
        // Reading an uninitialized lateinit slug throws, and no filter is known until a slug is
        // set.
        if (!::_filterSlug.isInitialized) return

        val filterModel = FilterKey(filterSlug, sort, storeContentType, _productType)
        // We already have used this model.
        if (paramLD.value != null && filterModel == paramLD.value) return
        paramLD.value = filterModel
    }

    // Handles the sorted list of books to fetch with current filters.
    val productLayoutLiveData: LiveData<List<AdapterTypes>> = MediatorLiveData<List<AdapterTypes>>().apply {
        addSource(dataLD) { productList ->
            if (productList == null) return@addSource

            // A null list is skipped and the previous UI list is kept.
            value = prepareDataForUi(productList)
        }
    }

    /**
     * Map books list to its representation in the ui layer.
     */
    private fun prepareDataForUi(productList: List<QualerelProduct>): List<AdapterTypes> {
        val list = ArrayList(productList.map { product ->
            val authorsList = product.authors
            val authorsBuilder = StringBuilder()
            // We have any authors?
            if (!authorsList.isEmpty()) {
                // Authors are read from first to last, so [A, B, C] is shown as "A, B, C".
                val iter = authorsList.listIterator()
                while (iter.hasNext()) {
                    // separate authors by ','.
                    if (authorsBuilder.isNotEmpty()) authorsBuilder.append(", ")
                    authorsBuilder.append(iter.next().name)
                }
            }

            val priceCurrency = product.formats.price_currency
            val currency = resourceProvider.figureOutCurrency(priceCurrency)
            // If price is 0 -> show a dash instead of the price
            val price = product.formats.price
            // "%.0f" rounds to a whole number in the default locale, so 149.6 is shown as "150
            // <currency>".
            val priceToString = if (price != 0.toDouble()) {
                "${String.format("%.0f", price)} $currency"
            } else "- $currency"
            // Is it audio or text book. And string to display depending on the result.
            val bookTypeStr = if (product.book_type == "text") {
                resourceProvider.getEbookType
            } else {
                resourceProvider.getAudibookType
            }

            // Calculate rating based on its score.
            val score: Float = product.score.toFloat()

            val rate = if (score != 0.toFloat()) {
                try {
                    // The score is scaled by 5, so 0.84 is shown as "4.2". Locale.US keeps the
                    // decimal separator a dot whatever the device locale is.
                    String.format(Locale.US, "%.1f", score * 5)
                } catch (e: Exception) {
                    "-"
                }
            } else {
                "-"
            }

            // In the store theme every book shows its price, otherwise only books not included in unlimited do.
            val mustDisplayPrice =
                if (storeContentType == QualerelThemes.THEME_STORE) true else !product.includedInUnlimited

            SearchItemType(
                product.image.resource_uri,
                product.name,
                authorsBuilder.toString(),
                priceToString,
                mustDisplayPrice,
                rate,
                bookTypeStr,
                product.includedInUnlimited,
                product.id,
                product.resource_uri
            )
        })

        return list
    }

    // Handles sorting UI creation.
    private val _sortLayoutLiveData = MediatorLiveData<List<AdapterTypes>>().apply {
        value = buildSortingUiModels(sort)
    }
    val sortLayoutLiveData: LiveData<List<AdapterTypes>> get() = _sortLayoutLiveData

    private fun buildSortingUiModels(sort: StoreCategoryFilters): MutableList<AdapterTypes> {
        val filterSortUiLayout: MutableList<AdapterTypes> = ArrayList()
        // The header comes first, followed by the four sort options in fixed order. Only the
        // option equal to the given sort is marked selected.
        filterSortUiLayout += FilterHeaderItemType(resourceProvider.getSortedBy)
        filterSortUiLayout += FilterSortedItemType(
            resourceProvider.getFilterMostRelevant,
            StoreCategoryFilters.MOST_RELEVANT == sort,
            StoreCategoryFilters.MOST_RELEVANT
        )
        filterSortUiLayout += FilterSortedItemType(
            resourceProvider.getFilterReleaseDate, StoreCategoryFilters.RELEASE_DATE == sort,
            StoreCategoryFilters.RELEASE_DATE
        )
        filterSortUiLayout += FilterSortedItemType(
            resourceProvider.getFilterPrice, StoreCategoryFilters.PRICE == sort,
            StoreCategoryFilters.PRICE
        )
        filterSortUiLayout += FilterSortedItemType(
            resourceProvider.getFilterAlphabetic, StoreCategoryFilters.ALPHABETICAL == sort,
            StoreCategoryFilters.ALPHABETICAL
        )

        return filterSortUiLayout
    }

    /**
     * Helper Model to construct [FilterKey] from of it.
     */
    data class BookFilterKey(
        val slug: String,
        val sort: StoreCategoryFilters? = null,
        val productType: ProductType? = null
    )
}
