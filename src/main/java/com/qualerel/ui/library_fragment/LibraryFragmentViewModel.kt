/*
 * Builds the row list for the library screen: when the local-only switch is off, a recently-read
 * section and a collections section; when it is on, only reading-list books that have a download
 * record. Repository LiveData feed two MediatorLiveData, and every emission rebuilds that
 * mediator's whole list in a coroutine from the current values of all its sources. A
 * forever-observer on connectivity drives the switch model, and finalContentLD follows whichever
 * mediator the switch selects. The class also wraps collection create and delete calls, and
 * fetches one collection's books through the legacy collections request task.
 */
package com.qualerel.ui.library_fragment

import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bokon.android.R
import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.bookDownload.DownloadState
import com.qualerel.data.QualerelArchiveItem
import com.qualerel.data.BookOpeningSetting
import com.qualerel.data.LibrarySyncProgressLiveData
import com.qualerel.data.LibrarySyncRequestingLiveData
import com.qualerel.database.models.CollectionDB
import com.qualerel.database.models.DownloadedBook
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.database.models.LocalReadProgress
import com.qualerel.reader.LibraryBook
import com.qualerel.reader.dialogs.UnsupportedBookFormatDialog
import com.qualerel.ui.MainActivity
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.library_fragment.repository.CollectionsRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.utils.ConnectivityLiveData
import com.qualerel.utils.ReadingProgressRepository
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask
import com.qualerel.utils.mapToLegacyItem
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.LibraryCollectionsItemType
import com.qualerel.utils.recyclerView.adapter.LibraryHeaderItemType
import com.qualerel.utils.recyclerView.adapter.NoCollectionsItemType
import com.qualerel.utils.recyclerView.adapter.NoReadingListItemType
import com.qualerel.utils.recyclerView.adapter.RecentlyReadLibraryItemType
import com.qualerel.utils.resource_provider.AndroidResourceProvider

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class LibraryFragmentViewModel @Inject constructor(
    private val collectionsRepository: CollectionsRepository,
    private val booksRepository: BooksRepository,
    private val readingProgressRepository: ReadingProgressRepository,
    private val bookDownloadRepository: BookDownloadRepository,
    private val resourceProvider: AndroidResourceProvider,
    private val connectivityLiveData: ConnectivityLiveData,
    private val librarySyncRequestingLiveData: LibrarySyncRequestingLiveData,
    private val syncProgressLiveData: LibrarySyncProgressLiveData,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * State of the local-only switch; isOn picks the offline list in finalContentLD.
     */
    data class LocalOnlySwitchModel(
        val isOn: Boolean, val isReadOnly: Boolean //when true, the switch cannot be toggled
    )

    /**
     * Maps connectivity onto the switch. Offline forces (on, read-only). Online makes the switch
     * editable and keeps the user's last isOn, except that it resets to off when there was no
     * model yet or the switch had been forced. For example, (true, true) followed by connected
     * gives (false, false).
     */
    inner class ConnectivityObserver : Observer<ConnectivityLiveData.Model?> {
        override fun onChanged(value: ConnectivityLiveData.Model?) {
            // A null model is ignored and leaves the switch unchanged.
            val connectivityModel = value ?: return
            val currentSwitchModel = _localOnlySwitch.value
            val newSwitchModel = if (connectivityModel.isConnected) {
                LocalOnlySwitchModel(
                    isOn = if (currentSwitchModel == null || currentSwitchModel.isReadOnly) false else
                        currentSwitchModel.isOn, isReadOnly = false
                )
            } else {
                LocalOnlySwitchModel(isOn = true, isReadOnly = true)
            }
            // postValue delivers on the main thread later, so a read of _localOnlySwitch.value
            // straight after this may still see the old model.
            _localOnlySwitch.postValue(newSwitchModel)
            // A refresh is scheduled only on the change from forced-offline to online. The first
            // emission, when there is no model yet, never triggers it.
            if (currentSwitchModel != null && currentSwitchModel.isReadOnly && !newSwitchModel.isReadOnly) {
                viewModelScope.launch {
                    // wait three seconds, then refresh the library content
                    delay(3000L)
                    refreshLibraryContent()
                }
            }
        }
    }

    /**
     * A book of a collection as the legacy collection state knows it; libraryBook is null for a
     * book the local library does not hold.
     */
    data class CollectionBookItem(val archiveItem: QualerelArchiveItem, val libraryBook: LibraryBook?)

    /**
     * One instance is kept so that onCleared removes the same observer that init registered.
     */
    private val connectivityObserver = ConnectivityObserver()

    private var currentlyVisibleCollectionItems: List<LibraryBook> = emptyList()

    private val readingListLD = booksRepository.getReadingListBooksLiveData()
    private val collectionListLD = collectionsRepository.getAllCollections()
    private val readProgressListLD = readingProgressRepository.getAllProgressEntries()
    private val downloadedBooksLD = bookDownloadRepository.getAllDownloadedBooks()
    private val unlimitedSubscriptionActiveLD = userRepository.unlimitedSubscriptionActiveLD

    /**
     * Rebuilt from reading list, collections, progress, downloads and subscription state.
     */
    private val _contentWhenOnline = MediatorLiveData<List<AdapterTypes>>()
    /**
     * Rebuilt from reading list, progress and downloads only; collections and subscription changes
     * do not touch it.
     */
    private val _contentWhenOffline = MediatorLiveData<List<AdapterTypes>>()
    private val _localOnlySwitch = MutableLiveData<LocalOnlySwitchModel>()

    val spinner: LiveData<Boolean> = syncProgressLiveData
    val localOnlySwitch = _localOnlySwitch as LiveData<LocalOnlySwitchModel>
    /**
     * Emits nothing until the switch has its first value, which comes from the connectivity
     * observer. A MediatorLiveData watches its sources only while it is itself observed, so the
     * offline list may never have been built. In that case it is assembled here on demand, and it
     * fills in after the launched coroutine runs.
     */
    val finalContentLD = Transformations.switchMap(_localOnlySwitch) {
        if (it.isOn) {
            if (_contentWhenOffline.value == null) assembleContentForOffline()
            return@switchMap _contentWhenOffline
        } else {
            return@switchMap _contentWhenOnline
        }
    } as LiveData<List<AdapterTypes>>

    /**
     * Upper bound on recently-read rows, read once from resources.
     */
    private val maxAllowedReadingListLength = resourceProvider.resources
        .getInteger(R.integer.library_fragment_reading_list_max_length)


    /**
     * Each source reruns the full assembly, whichever source emitted, because the assembly reads
     * every source's current value rather than the emitted one.
     */
    init {
        _contentWhenOnline.addSource(readingListLD) {
            assembleContentForOnline(
                userReadingListLD = readingListLD,
                userCollectionListLD = collectionListLD,
                readProgressListLD = readProgressListLD,
                downloadedBooksLD = downloadedBooksLD
            )
        }
        _contentWhenOnline.addSource(collectionListLD) {
            assembleContentForOnline(
                userReadingListLD = readingListLD,
                userCollectionListLD = collectionListLD,
                readProgressListLD = readProgressListLD,
                downloadedBooksLD = downloadedBooksLD
            )
        }
        _contentWhenOnline.addSource(readProgressListLD) {
            assembleContentForOnline(
                userReadingListLD = readingListLD,
                userCollectionListLD = collectionListLD,
                readProgressListLD = readProgressListLD,
                downloadedBooksLD = downloadedBooksLD
            )
        }
        _contentWhenOnline.addSource(downloadedBooksLD) {
            assembleContentForOnline(
                userReadingListLD = readingListLD,
                userCollectionListLD = collectionListLD,
                readProgressListLD = readProgressListLD,
                downloadedBooksLD = downloadedBooksLD
            )
        }
        _contentWhenOnline.addSource(unlimitedSubscriptionActiveLD) {
            assembleContentForOnline(
                userReadingListLD = readingListLD,
                userCollectionListLD = collectionListLD,
                readProgressListLD = readProgressListLD,
                downloadedBooksLD = downloadedBooksLD
            )
        }
        _contentWhenOffline.addSource(readingListLD) {
            assembleContentForOffline()
        }
        _contentWhenOffline.addSource(readProgressListLD) {
            assembleContentForOffline()
        }
        _contentWhenOffline.addSource(downloadedBooksLD) {
            assembleContentForOffline()
        }
        // A ViewModel has no lifecycle owner, hence observeForever; onCleared must remove the
        // observer.
        connectivityLiveData.observeForever(connectivityObserver)
    }

    override fun onCleared() {
        connectivityLiveData.removeObserver(connectivityObserver)
    }

    /**
     * Needs the reading list, collections and progress loaded; a missing downloads list counts as
     * empty. Produces: a recently-read header, then the capped recently-read rows or a browse
     * placeholder, then a collections header, then the collection rows or a create placeholder.
     */
    private fun assembleContentForOnline(
        userReadingListLD: LiveData<List<LibraryItemDB>>,
        userCollectionListLD: LiveData<List<CollectionDB>>,
        readProgressListLD: LiveData<List<LocalReadProgress>>,
        downloadedBooksLD: LiveData<List<DownloadedBook>>
    ) {
        viewModelScope.launch {
            val finalList = mutableListOf<AdapterTypes>()
            val readingListResponse = userReadingListLD.value
            val userCollectionsResponse = userCollectionListLD.value
            val readProgressResponse = readProgressListLD.value
            val downloadedBooks = downloadedBooksLD.value ?: emptyList()

            // Until all three required sources have loaded, an empty list is published rather than
            // a partial one.
            if (readingListResponse == null || userCollectionsResponse == null || readProgressResponse == null) {
                // provide an empty list as the content
                _contentWhenOnline.value = finalList
                return@launch
            }

            // make a cache-lookup object:
            val cacheOfLibraryItems = LongSparseArray<LibraryItemDB>()
            for (libraryItem in readingListResponse) {
                cacheOfLibraryItems.put(libraryItem.id, libraryItem)
            }
            // cache-lookup on progress:
            val cacheOfProgressEntries = LongSparseArray<LocalReadProgress>()
            for (progressEntry in readProgressResponse) {
                cacheOfProgressEntries.put(progressEntry.libraryItemId, progressEntry)
            }
            val cacheOfDownloadedBooks = LongSparseArray<DownloadedBook>()
            for (downloadedBook in downloadedBooks) {
                cacheOfDownloadedBooks.put(downloadedBook.libraryItemId, downloadedBook)
            }

            // Recently-read order comes from progress timestamps, newest first. A reading-list
            // book with no progress entry never appears here. For example, progress stamps A=300
            // and B=500 give B, then A.
            val readingListSorted = readProgressResponse.sortedByDescending { it.timestampMillis }
            val mergedResourcesList = mutableListOf<LibraryItemDB>()
            for (progressEntry in readingListSorted) {
                val libraryItem = cacheOfLibraryItems.get(progressEntry.libraryItemId)
                // Progress entries whose book is not in the reading list are logged and dropped.
                if (libraryItem == null) {
                    Timber.i("there was a reading-progress entry \n" +
                                "    |for a book that cannot be found; id:${progressEntry.libraryItemId}".trimMargin())
                }
                if (libraryItem != null) {
                    mergedResourcesList.add(libraryItem)
                }
            }

            finalList.add((LibraryHeaderItemType(title = resourceProvider.getRecentlyReadTitle, create = false)))
            if (mergedResourcesList.isEmpty()) finalList.add(
                (NoReadingListItemType(buttonText = resourceProvider.getBrowseTitle)))
            else {
                // Keeps at most maxAllowedReadingListLength rows; with a maximum of 5 and 8 merged
                // books, only the 5 newest remain. The else branch covers the whole list.
                val sublist = if (mergedResourcesList.size >= maxAllowedReadingListLength) mergedResourcesList.subList(0, maxAllowedReadingListLength)
                    else mergedResourcesList.subList(0, mergedResourcesList.size)
                finalList.addAll(
                    prepareReadingListUi(
                        readingListResponse = sublist,
                        readProgressMap = cacheOfProgressEntries,
                        bookDownloadStateMap = cacheOfDownloadedBooks
                    )
                )
            }
            // create = true marks the collections header, unlike the recently-read one.
            finalList.add((LibraryHeaderItemType(title = resourceProvider.getCollectionsTitle, create = true)))
            val collectionsUiList = prepareCollectionsUI(collectionsResponse = userCollectionsResponse)
            // The collection rows are built either way, but they are used only when the list is
            // non-empty.
            if (userCollectionsResponse.isEmpty()) finalList.add(
                (NoCollectionsItemType(buttonText = resourceProvider.getCreateCollection))
            ) else finalList.addAll(collectionsUiList)

            // viewModelScope runs on the main dispatcher, so setting the value directly is allowed
            // here.
            _contentWhenOnline.value = finalList
        }
    }

    /**
     * Offline list: no headers, no placeholders and no collections. It holds only reading-list
     * books that have a download record in any state, kept in reading-list order rather than by
     * timestamp.
     */
    private fun assembleContentForOffline() {
        viewModelScope.launch {
            val finalList = mutableListOf<AdapterTypes>()
            val readingListResponse = readingListLD.value

            if (readingListResponse == null) {
                _contentWhenOffline.value = finalList
                return@launch
            }

            // Unlike the online path, missing progress or downloads just leave the lookup empty.
            val readProgressResponse = readProgressListLD.value
            val cacheOfProgressEntries = LongSparseArray<LocalReadProgress>()
            if (readProgressResponse != null) {
                for (progressEntry in readProgressResponse) {
                    cacheOfProgressEntries.put(progressEntry.libraryItemId, progressEntry)
                }
            }

            val downloadedBooks = downloadedBooksLD.value
            val cacheOfDownloadedBooks = LongSparseArray<DownloadedBook>()
            if (downloadedBooks != null) {
                for (downloadedBook in downloadedBooks) {
                    cacheOfDownloadedBooks.put(downloadedBook.libraryItemId, downloadedBook)
                }
            }

            // only downloaded books are shown while offline
            val filteredReadingList = mutableListOf<LibraryItemDB>()
            for (rlItem in readingListResponse) {
                if (cacheOfDownloadedBooks.containsKey(rlItem.id)) {
                    filteredReadingList.add(rlItem)
                }
            }

            val readingListUiList = prepareReadingListUi(
                readingListResponse = filteredReadingList,
                readProgressMap = cacheOfProgressEntries,
                bookDownloadStateMap = cacheOfDownloadedBooks
            )
            finalList.addAll(readingListUiList)
            _contentWhenOffline.value = finalList
        }
    }

    /**
     * One row per item. Missing progress defaults to 0.0 and a missing download record to
     * NOT_STARTED; only COMPLETED counts as downloaded. The opening setting checks the unlimited
     * requirement first, then format support.
     */
    private fun prepareReadingListUi(
        readingListResponse: List<LibraryItemDB>?,
        readProgressMap: LongSparseArray<LocalReadProgress>,
        bookDownloadStateMap: LongSparseArray<DownloadedBook>
    ): MutableList<RecentlyReadLibraryItemType> {
        val recentlyReadUIList = mutableListOf<RecentlyReadLibraryItemType>()
        if (readingListResponse.isNullOrEmpty()) return recentlyReadUIList  // return empty list

        for (res in readingListResponse) {
            val progress = readProgressMap.get(res.id)?.progress ?: 0.0
            val downloadState = bookDownloadStateMap.get(res.id)?.state ?: DownloadState.NOT_STARTED
            val isDownloaded = DownloadState.COMPLETED == downloadState
            val relativePath = bookDownloadStateMap.get(res.id)?.relativeFilePath

            // The subscription LiveData must already hold a value; a null value throws here. An
            // unlimited book without an active subscription is marked REQUIRES_UNLIMITED even if
            // its format is also unsupported.
            val openBookSetting = if (!unlimitedSubscriptionActiveLD.value!! && res.isUnlimited) {
                BookOpeningSetting.REQUIRES_UNLIMITED
            } else if (!UnsupportedBookFormatDialog.isSupportedTargetType(res.targetType)) {
                BookOpeningSetting.UNSUPPORTED_TYPE
            } else BookOpeningSetting.ALLOWED

            recentlyReadUIList.add(
                RecentlyReadLibraryItemType(
                    bookCover = res.imageResourceUri, title = res.name, author = res.author, bookType = res.bookType,
                    bookId = res.id, productId = res.productId, isDownloaded = isDownloaded, isUnlimited = res.isUnlimited,
                    isSample = res.isSample, progress = progress, downloadBookStatus = downloadState,
                    bookPath = relativePath, bookOpeningSetting = openBookSetting, libraryItem = res.mapToLegacyItem()
                )
            )
        }
        return recentlyReadUIList
    }


    /**
     * Maps each collection's fields one to one; a null input yields an empty list.
     */
    private fun prepareCollectionsUI(collectionsResponse: List<CollectionDB>?): List<LibraryCollectionsItemType> {
        val collectionsListUI = mutableListOf<LibraryCollectionsItemType>()
        for (res in collectionsResponse ?: return collectionsListUI) {  // if null, return empty list
            collectionsListUI.add(
                LibraryCollectionsItemType(
                    collectionName = res.name, collectionCover = res.thumbnail, label = res.label, resourceUri = res.resourceUri,
                    slug = res.slug, canDelete = res.canDelete, canEdit = res.canEdit
                )
            )
        }
        return collectionsListUI
    }

    /**
     * Posts a sync request to the shared LiveData and rebuilds only the offline list directly.
     */
    fun refreshLibraryContent() {
        librarySyncRequestingLiveData.postValue(true)
        assembleContentForOffline()
    }

    /**
     * Failures are logged, not rethrown, so callers get no error signal.
     */
    fun createNewCollection(collectionName: String) {
        viewModelScope.launch {
            try {
                collectionsRepository.createNewCollection(collectionName = collectionName)
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    /**
     * Unlike createNewCollection, no exception is caught here.
     */
    fun deleteCollection(collectionSlug: String) {
        viewModelScope.launch { collectionsRepository.deleteCollection(slug = collectionSlug) }
    }

    /**
     * Gives callers a coroutine that is cancelled together with this ViewModel.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = block)

    /**
     * The books of the collection with this name, fetched into the legacy state first; null when
     * that state does not know the collection.
     */
    suspend fun getLibraryBookItemsFromCollection(collectionName: String): List<CollectionBookItem>? {
        // Returns null when the legacy state has no collection with this name.
        val collection = CollectionsHttpRequestTask.getCollectionByName(collectionName) ?: return null
        // Runs the books request synchronously on the IO dispatcher so the lookup below sees its
        // result. The resourceUri minus its first character is the key for both the request and
        // the lookup.
        withContext(Dispatchers.IO) { CollectionsHttpRequestTask(false, null, null)
            .runNow(CollectionsHttpRequestTask.GET_BOOKS_INSIDE_ONE_COLLECTION, collection.resourceUri.substring(1)) }
        // A null books list for that key gives null rather than an empty list.
        return CollectionsHttpRequestTask.getBooksList(collection.resourceUri.substring(1))?.map {
            // Pairs each archive item with the library's copy, looked up by its id.
            CollectionBookItem(it, MainActivity.archiveBookInLibrary(it.id))
        }
    }

    fun setCurrentlyVisibleCollectionItems(items: List<LibraryBook>) {
        currentlyVisibleCollectionItems = items
    }

    /**
     * Ignored before the first connectivity model arrives and while the switch is forced. The new
     * model is posted, so finalContentLD switches lists only once the main thread delivers it.
     */
    fun toggleLocalOnlySwitch() {
        val currentModel = _localOnlySwitch.value ?: return
        if (currentModel.isReadOnly) return
        val newModel = LocalOnlySwitchModel(!currentModel.isOn, currentModel.isReadOnly)
        _localOnlySwitch.postValue(newModel)
    }
}
