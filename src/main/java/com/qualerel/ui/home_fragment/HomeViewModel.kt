/*
 * Builds the home screen's section list and banner list by merging several LiveData streams:
 * reading-list items, the product layout response, local read progress, downloaded books, the
 * unlimited-subscription flag and a refreshing flag. The current store content type picks the key
 * pushed into productLayoutParamLD, which switchMaps to the repository's layout LiveData for that
 * key. getData asks the repository to refresh the layout and, in viewModelScope, to update the
 * reading list. All streams feed one MediatorLiveData that rebuilds the models with
 * buildCombinedModel on any emission and posts them only when they differ from the current value.
 */
package com.qualerel.ui.home_fragment

import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bokon.android.R
import com.qualerel.api.models.Banner
import com.qualerel.api.models.ProductLayoutResponse
import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.database.models.DownloadedBook
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.database.models.LocalReadProgress
import com.qualerel.ui.home_fragment.adapters.BannerAdapterTypes
import com.qualerel.ui.home_fragment.adapters.BannerType
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.utils.Constants
import com.qualerel.utils.HomeFilterSlug
import com.qualerel.utils.ReadingProgressRepository
import com.qualerel.utils.resource_provider.AndroidResourceProvider

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class HomeViewModel @Inject constructor(
    private val booksRepository: BooksRepository,
    private val resourceProvider: AndroidResourceProvider,
    private val userRepository: UserRepository,
    private val readingProgressRepository: ReadingProgressRepository,
    private val bookDownloadRepository: BookDownloadRepository
) : ViewModel() {
    /**
     * Passed as the reading-list offset to updateReadingList; this class only reads it, so it
     * stays 0.
     */
    private var offset = 0

    /**
     * Current layout key; each value set here makes productLayoutLD switch to a fresh repository
     * LiveData for that key.
     */
    private val productLayoutParamLD: MutableLiveData<BooksRepository.ProductLayoutKey>
    private val productLayoutLD: LiveData<ProductLayoutResponse>
    private val readingListLiveData: LiveData<List<LibraryItemDB>>
    private val readProgressList: LiveData<List<LocalReadProgress>>
    private val refreshingLiveData: MutableLiveData<Boolean>
    private val downloadedBooksLD: LiveData<List<DownloadedBook>>

    private val unlimitedSubscriptionActiveLD: LiveData<Boolean>
    /**
     * Rebuilt from the response's banners on every product layout emission, whether or not the
     * section models changed.
     */
    private val _bannerImage: MutableLiveData<List<BannerAdapterTypes>>
    val bannerImage: LiveData<List<BannerAdapterTypes>>
        get() = _bannerImage
    /**
     * The one stream the fragment observes for its sections; assigned last in init because its
     * builder reads the other fields.
     */
    val combinedUiLiveData: LiveData<List<UiProductList>>

    /**
     * Read once from an integer resource; caps both the reading-list section length and the limit
     * passed to updateReadingList.
     */
    private val maxAllowedReadingListLength: Int

    /**
     * Drives the layout key, the storeType sent on refresh and whether prices are shown; changed
     * only by storeContentTypeObserver.
     */
    var storeContentType = Constants.QualerelThemes.THEME_STORE
        get() = field
        private set

    /**
     * Registered with observeForever in init and removed in onCleared; null values are ignored,
     * and a new theme only swaps the layout key, which attachAppropriateDataSource skips when the
     * key is unchanged.
     */
    private val storeContentTypeObserver = Observer<Constants.QualerelThemes?> {
        if (it == null) {
            return@Observer
        }
        storeContentType = it
        attachAppropriateDataSource()
    }

    init {
        productLayoutParamLD = MutableLiveData()
        // When the key changes, switchMap drops the previous repository LiveData, so only the
        // layout for the latest key reaches the mediator.
        productLayoutLD = Transformations.switchMap(productLayoutParamLD) {
            booksRepository.getProductLayout(it.bookType, it.storeType)
        }

        readingListLiveData = booksRepository.getReadingListBooksLiveData()
        readProgressList = readingProgressRepository.getAllProgressEntries()
        refreshingLiveData = MutableLiveData()
        downloadedBooksLD = bookDownloadRepository.getAllDownloadedBooks()

        unlimitedSubscriptionActiveLD = userRepository.unlimitedSubscriptionActiveLD
        _bannerImage = MutableLiveData()

        maxAllowedReadingListLength =
            resourceProvider.resources.getInteger(R.integer.home_fragment_reading_list_max_length)

        // Sets the initial key from the default theme before the first refresh; if
        // storeContentTypeLD already holds a value, observeForever delivers it at once, and the
        // equality check in attachAppropriateDataSource avoids a second emission for the same key.
        attachAppropriateDataSource()
        getData()
        userRepository.storeContentTypeLD.observeForever(storeContentTypeObserver)

        // Precondition: unlimitedSubscriptionActiveLD must already hold a value, because
        // zipAllDataSources reads it with !! and throws otherwise.
        combinedUiLiveData = zipAllDataSources(
            readingListLiveData,
            productLayoutLD,
            readProgressList,
            unlimitedSubscriptionActiveLD,
            downloadedBooksLD,
            refreshingLiveData,
        )
    }

    /**
     * Without this removal, the forever observer would keep this ViewModel reachable from the
     * repository's LiveData after the screen is gone.
     */
    override fun onCleared() {
        userRepository.storeContentTypeLD.removeObserver(storeContentTypeObserver)
        super.onCleared()
    }

    /**
     * The key combines the lowercased ALL slug (for example "all") with the store type constant
     * derived from storeContentType.
     */
    private fun attachAppropriateDataSource() {
        val productLayoutKey = BooksRepository.ProductLayoutKey(
            HomeFilterSlug.ALL.name.lowercase(),
            Constants.getStoreContentTypeConst(storeContentType)
        )

        // stop an unnecessary emission (and subsequent repo call) from repeatedly happening
        if (productLayoutKey == productLayoutParamLD.value) {
            // The comparison relies on ProductLayoutKey's equals, so an equal key built from the
            // same theme counts as unchanged.
            return
        }

        productLayoutParamLD.value = productLayoutKey
    }

    /**
     * force is passed straight to refreshProductLayout; the reading-list update runs
     * asynchronously, while the layout refresh call returns first.
     */
    private fun getData(force: Boolean = false) {
        booksRepository.refreshProductLayout(
            bookType = HomeFilterSlug.ALL.name.lowercase(),
            storeType = Constants.getStoreContentTypeConst(storeContentType),
            force = force
        )
        // Set synchronously, so getData must run on the main thread; flipping false then true
        // gives the mediator two rebuild triggers around the reading-list update.
        refreshingLiveData.value = false
        // Failures are logged and swallowed; if updateReadingList throws, true is never posted and
        // the flag stays false.
        viewModelScope.launch {
            try {
                booksRepository.updateReadingList(
                    offset = offset,
                    limit = maxAllowedReadingListLength
                )
                try {
                    refreshingLiveData.postValue(true)
                } catch (e: Exception) {
                    Timber.i(e, "doing BooksRepository#updateReadingList")
                }
            } catch (e: Exception) {
                Timber.i(e, "doing BooksRepository#updateReadingList")
            }
        }
    }

    /**
     * these are the sources of data for the fragment. we encapsulate them in a [MediatorLiveData]
     * and listen for emissions from them;
     *
     * on every emission the combined models are rebuilt and emitted; this has the effect that
     * hooking into for all models(data that the fragment uses) would be this one data source.
     */
    private fun zipAllDataSources(
        libraryItems: LiveData<List<LibraryItemDB>>,
        productLayoutData: LiveData<ProductLayoutResponse>,
        localReadProgressList: LiveData<List<LocalReadProgress>>,
        unlimitedSubscriptionLD: LiveData<Boolean>,
        downloadedBooksLD: LiveData<List<DownloadedBook>>,
        refreshingLiveData: LiveData<Boolean>
    ): MediatorLiveData<List<UiProductList>> {
        val result = MediatorLiveData<List<UiProductList>>()

        // initial value
        var hasUnlimitedSubscriptionActive = unlimitedSubscriptionLD.value!!

        // Every source handler follows the same pattern: rebuild from the current value of every
        // stream, not just the one that fired, then post only if the result differs by equals from
        // result.value.
        result.addSource(libraryItems) {
            val newModels = buildCombinedModel(
                libraryItems,
                productLayoutData,
                localReadProgressList,
                downloadedBooksLD,
                hasUnlimitedSubscriptionActive
            )

            // only emit when the combined models have changed
            if (result.value != newModels) {
                result.postValue(newModels)
            } else {
                Timber.i(">>> the models have not changed; returning")
            }
        }

        result.addSource(productLayoutData) {
            val newModels = buildCombinedModel(
                libraryItems,
                productLayoutData,
                localReadProgressList,
                downloadedBooksLD,
                hasUnlimitedSubscriptionActive
            )

            // only emit when the combined models have changed
            if (result.value != newModels) {
                result.postValue(newModels)
            } else {
                Timber.i(">>> the models have not changed; returning")
            }
            // Uses the emitted response directly, so banners follow the layout even when the
            // section models are unchanged.
            _bannerImage.value = buildBannerModel(it.banner)
        }
        result.addSource(localReadProgressList) {
            val newModels = buildCombinedModel(
                libraryItems,
                productLayoutData,
                localReadProgressList,
                downloadedBooksLD,
                hasUnlimitedSubscriptionActive
            )

            // only emit when the combined models have changed
            if (result.value != newModels) {
                result.postValue(newModels)
            } else {
                Timber.i(">>> the models have not changed; returning")
            }
        }
        result.addSource(downloadedBooksLD) {
            val newModels = buildCombinedModel(
                libraryItems,
                productLayoutData,
                localReadProgressList,
                downloadedBooksLD,
                hasUnlimitedSubscriptionActive
            )

            // only emit when the combined models have changed
            if (result.value != newModels) {
                result.postValue(newModels)
            } else {
                Timber.i(">>> the models have not changed; returning")
            }
        }
        // A null emission keeps the previous flag; because the variable is captured by every
        // handler, later rebuilds from other sources also use the updated flag.
        result.addSource(unlimitedSubscriptionLD) {
            hasUnlimitedSubscriptionActive = it ?: hasUnlimitedSubscriptionActive
            val newModels = buildCombinedModel(
                libraryItems,
                productLayoutData,
                localReadProgressList,
                downloadedBooksLD,
                hasUnlimitedSubscriptionActive
            )

            // only emit when the combined models have changed
            if (result.value != newModels) {
                result.postValue(newModels)
            } else {
                Timber.i(">>> the models have not changed; returning")
            }
        }
        // The boolean itself is not read by buildCombinedModel; this source only forces a rebuild.
        result.addSource(refreshingLiveData) {
            val newModels = buildCombinedModel(
                libraryItems,
                productLayoutData,
                localReadProgressList,
                downloadedBooksLD,
                hasUnlimitedSubscriptionActive
            )

            // only emit when the combined models have changed
            if (result.value != newModels) {
                result.postValue(newModels)
            } else {
                Timber.i(">>> the models have not changed; returning")
            }
        }
        return result
    }

    /**
     * One BannerType per banner, in the same order; an empty banner list gives an empty list.
     */
    private fun buildBannerModel(banner: List<Banner>): List<BannerAdapterTypes> =
        banner.map {
            BannerType(BannerHelper.assemble(it, resourceProvider))
        }

    /**
     * Returns an empty list until both the reading list and the read progress have values, even if
     * a layout is loaded; otherwise it returns the optional reading-list section first, followed
     * by the layout sections in response order.
     */
    fun buildCombinedModel(
        readingListLD: LiveData<List<LibraryItemDB>>,
        productLayoutDataListLD: LiveData<ProductLayoutResponse>,
        localReadProgressListLD: LiveData<List<LocalReadProgress>>,
        downloadedBooksLD: LiveData<List<DownloadedBook>>,
        hasUnlimitedSubscriptionActive: Boolean
    ): List<UiProductList> {
        // take the most recently accessed 'n' books from the progress entries and show the
        // reading-list items associated with them as 'reading-list'
        val readingList = readingListLD.value
        val productLayouts = productLayoutDataListLD.value
        val readProgressEntries = localReadProgressListLD.value

        if (readingList == null || readProgressEntries == null) {
            return mutableListOf()
        }

        val combinedReadingList: List<LibraryItemDB>
        // Index reading-list items by id so each progress entry can be matched without a nested
        // scan.
        val readingListBookIdToLibraryItem = LongSparseArray<LibraryItemDB>()

        for (dBooks in readingList) {
            readingListBookIdToLibraryItem.put(dBooks.id, dBooks)
        }

        // If two entries share a libraryItemId, the later one in the list replaces the earlier one
        // in this map.
        val bookIdToReadProgress = LongSparseArray<LocalReadProgress>()
        for (entry in readProgressEntries) {
            bookIdToReadProgress.put(entry.libraryItemId, entry)
        }

        // Newest access first, so the capped slice below keeps the most recently read books.
        val accessedDescendingSorted = readProgressEntries.sortedByDescending {
            it.timestampMillis
        }

        // Progress entries whose book is missing from the reading list are dropped, and
        // reading-list items with no progress entry never appear; for example, with progress for
        // ids 3 and 9 and reading-list ids 3 and 4, only book 3 is shown.
        combinedReadingList = accessedDescendingSorted.mapNotNull {
            val db = readingListBookIdToLibraryItem[it.libraryItemId]
            if (db == null) {
                Timber.i(
                    """there was a reading-progress entry 
                    |for a book that cannot be found; id:${it.libraryItemId}""".trimMargin()
                )
            }
            db
        }

        // Cap at maxAllowedReadingListLength: with a cap of 5, eight matched books give the first
        // five, and three give all three.
        val combinedListWithUpperLimit = if (combinedReadingList.isEmpty()) {
            listOf()
        } else {
            val upperLimit = if (combinedReadingList.size < maxAllowedReadingListLength) {
                combinedReadingList.size
            } else {
                maxAllowedReadingListLength
            }
            combinedReadingList.subList(0, upperLimit)
        }

        // assemble the new models and return
        val result: MutableList<UiProductList> = mutableListOf()

        // Prices are shown only for THEME_STORE; a null layout contributes no sections.
        val productListModels: List<UiProductList> = productLayouts?.let { layoutData ->
            val usePriceForDiscount = Constants.QualerelThemes.THEME_STORE == storeContentType
            layoutData.items.map {
                UiProductList.map(
                    item = it,
                    resourceProvider = resourceProvider,
                    mustDisplayPrice = usePriceForDiscount
                )
            }
        } ?: mutableListOf()

        // Keyed by libraryItemId; if downloads have not loaded yet, the map is empty.
        val downloadStateMap = LongSparseArray<DownloadedBook>()
        downloadedBooksLD.value?.forEach { downloadStateMap.put(it.libraryItemId, it) }

        // The reading-list section is added only when at least one book survived the matching.
        if (combinedListWithUpperLimit.isNotEmpty()) {
            result.add(
                UiProductList.mapDbReadingList(
                    items = combinedListWithUpperLimit,
                    title = resourceProvider.getReadingListTitle,
                    readProgressMap = bookIdToReadProgress,
                    bookDownloadStateMap = downloadStateMap,
                    hasUnlimitedSubscriptionActive = hasUnlimitedSubscriptionActive,
                )
            )
        }
        result.addAll(productListModels)
        return result
    }
}
