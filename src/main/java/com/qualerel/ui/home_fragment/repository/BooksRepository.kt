package com.qualerel.ui.home_fragment.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.qualerel.api.datasource.BooksDataSource
import com.qualerel.api.models.LibraryItem
import com.qualerel.api.models.ProductLayoutResponse
import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.bookProgressBar.BookProgressRepository
import com.qualerel.database.QualerelDatabase
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.database.models.LocalReadProgress
import com.qualerel.legacy.LegacyHelper
import com.qualerel.ui.BookFilteringViewModel
import com.qualerel.ui.home_fragment.AllBooksFilterEnum
import com.qualerel.utils.LibraryFetchingHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

class BooksRepository(
    private val booksDataSource: BooksDataSource,
    val bookProgressRepository: BookProgressRepository,
    val bookDownloadRepository: BookDownloadRepository,
    private val qualerelDatabase: QualerelDatabase
) {
    val listCachingHelper = BookFilteringViewModel.BookFilteringListCachingHelper()

    /**
     * Keyed by (bookType, storeType). Entries are never removed, so each key keeps one LiveData
     * for the life of this repository.
     */
    private val productLayoutCache = HashMap<ProductLayoutKey, ProductLayoutRequest>()

    private val _bookDownloadStatusUpdateLD = MutableLiveData<DownloadStatusModel>()
    val bookDownloadStatusUpdateLD: LiveData<DownloadStatusModel> get () = _bookDownloadStatusUpdateLD

    data class ProductLayoutKey(val bookType:String, val storeType: String)

    /**
     * millisRequested <= 0 marks a request that has not been started yet.
     */
    data class ProductLayoutRequest(
        val liveData: MutableLiveData<ProductLayoutResponse>,
        var millisRequested:Long = -1L
    )

    //  ----------  ---------- books-api ---------- ----------

    fun refreshProductLayout(bookType:String, storeType:String, force:Boolean = false) {
        val key = ProductLayoutKey(bookType, storeType)
        val cachedRequest = productLayoutCache[key]

        /**
         * A first call creates the cache entry through getProductLayout, which calls back here
         * with force = true and then finds that entry.
         */
        if (cachedRequest == null) {
            // The getProductLayout-Function does the refresh implicitly (with force = true)
            getProductLayout(bookType, storeType)
            return
        } else {
            // If the request has not started yet or force is set we do the request
            val hasToBeStarted =
                cachedRequest.millisRequested <= 0L || force

            if (hasToBeStarted == false) {
                // The request is running or has been started
                return
            }
        }

        val request = cachedRequest
        /**
         * Stamped before launching, so later non-forced calls see a running request and return.
         * The stamp is not reset on failure, so a failed layout is retried only with force = true.
         */
        request.millisRequested = System.currentTimeMillis()


        GlobalScope.launch() {
            try {
                Timber.i(
                    """starting product-layout-data request for 
                |bookType: $bookType storeType: $storeType""".trimMargin()
                )

                val data = request.liveData
                data.postValue(
                    getProductData(bookType, storeType)
                )
            } catch (ex: Exception) {
                // On failure the LiveData keeps its previous value, if it has one.
                Timber.i(ex, "refreshProductLayout bookType: $bookType storeType: $storeType")
            }
        }
    }

    fun getProductLayout(bookType:String, storeType:String): LiveData<ProductLayoutResponse> {
        val key = ProductLayoutKey(bookType, storeType)
        val cachedRequest = productLayoutCache[key]

        // All callers for the same pair share one LiveData, and repeat calls start no new request.
        if (cachedRequest != null)
            return cachedRequest.liveData

        val request = ProductLayoutRequest(MutableLiveData())
        productLayoutCache[key] = request

        this.refreshProductLayout(bookType, storeType, force = true)

        return request.liveData
    }

    /**
     * Callers pass bookType through as slug.
     */
    suspend fun getProductData(slug: String, storeType: String): ProductLayoutResponse {
        return withContext(Dispatchers.IO) {
            val data = booksDataSource.getHomeData(slug, storeType)!!
            Timber.d("Data get success")
            data
        }
    }

    /**
     * Sends a request to the backend to remove a specific
     * libraryItem (book) from the library/reading-list
     * If that request succeeds it removes that book locally and sends
     * a file-remove-signal to every relevant class.
     * (eg. the [bookDownloadRepository] to remove that book from the local
     * filesystem)
     *
     * @param libraryItemId The id of the book to remove
     * @returns A livedata which receives the success of the request
     * while [true] means success while [false] means failure
     */
    fun removeReadingListItemFromLibrary(libraryItemId: Long): LiveData<Boolean> {
        val resultLD = MutableLiveData<Boolean>()

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val isSuccess = booksDataSource.removeReadingListItemFromLibrary(libraryItemId)
                if(isSuccess == true) {
                    // Local removal happens only after the backend confirms. An exception here
                    // still posts false even though the backend has already removed the item.
                    removeLibraryItemFromLocalState(libraryItemId)
                }
                resultLD.postValue(isSuccess)

            } catch (ex: Exception) {
                resultLD.postValue(false)
            }
        }
        return resultLD
    }

    /**
     * Removes all state (in the database and on the filesystem) for this
     * book from the device.
     * This doesn't apply to the backend in any way, so the data for this
     * book could still be acessible from there.
     *
     * @param libraryItemId The id of the item to delete from the device
     */
    internal suspend fun removeLibraryItemFromLocalState(libraryItemId: Long) {
        // 1. removing the libraryItem
        qualerelDatabase.readingListDao().deleteReadingListItem(libraryItemId)

        // 2. removing the progress
        bookProgressRepository.onDeletingBookFromDevice(libraryItemId)

        // 3. removing the file on the locally storage
        bookDownloadRepository.deleteLibraryBookBlocking(libraryItemId)
    }

    suspend fun updateReadingList(offset: Int, limit: Int) {
        withContext(Dispatchers.IO) {
            // A null response leaves the database untouched. This only inserts, so items missing
            // from this page are not removed locally.
            val libraryResponse = booksDataSource.getReadingList(offset, limit)

            if(libraryResponse != null) {
                insertAllLibraryItems(libraryResponse.libraryItems)
            }
        }
    }

    fun getReadingListBooksLiveData(): LiveData<List<LibraryItemDB>> {
        return qualerelDatabase.readingListDao().getReadingListBooksLiveData()
    }

    fun getReadingListItem(id: Long): LiveData<LibraryItemDB> {
        return qualerelDatabase.readingListDao().getReadingListItemLiveData(id)
    }

    //
    // filtering
    //

    fun getReadingListByAuthors(): LiveData<List<LibraryItemDB>> {
        return qualerelDatabase.readingListDao().getReadingListByAuthors()
    }

    fun getReadingListByName(): LiveData<List<LibraryItemDB>> {
        return qualerelDatabase.readingListDao().getReadingListByName()
    }

    fun getReadingListByQuery(query: String): LiveData<List<LibraryItemDB>> {
        return qualerelDatabase.readingListDao().getReadingListByQuery(query)
    }

    fun getReadingListByDate(): LiveData<List<LibraryItemDB>> {
        return qualerelDatabase.readingListDao().getReadingListByDate()
    }

    suspend fun getBook(bookId: Long): LibraryItemDB? {
        return qualerelDatabase.readingListDao().getReadingListItem(bookId)
    }

    fun getLibraryItemLD(libraryItemId: Long): LiveData<LibraryItemDB> {
        return qualerelDatabase.readingListDao().getReadingListItemLiveData(libraryItemId)
    }

    fun getLibraryItemLDByProductId(productId: Long): LiveData<LibraryItemDB?> {
        return qualerelDatabase.readingListDao().getReadingListItemLiveDataByProductId(productId)
    }

    fun getBooksForFilter(filter: AllBooksFilterEnum, value: String?): LiveData<List<LibraryItemDB>> {
        return when (filter) {
            AllBooksFilterEnum.LASTREAD -> {
                getReadingListBooksLiveData()
            }
            AllBooksFilterEnum.NAME -> {
                getReadingListByName()
            }
            AllBooksFilterEnum.CREATED -> {
                getReadingListByDate()
            }
            AllBooksFilterEnum.AUTHOR -> {
                getReadingListByAuthors()
            }
            AllBooksFilterEnum.QUERY -> {
                if (value != null) {
                    // The value is wrapped in % wildcards, e.g. "tolk" becomes "%tolk%", so it
                    // matches anywhere in the searched text. A null value falls back to the
                    // last-read list.
                    getReadingListByQuery("%$value%")
                } else {
                    getReadingListBooksLiveData()
                }
            }
        }
    }

    suspend fun getAllBooks(): List<LibraryItemDB> {
        return qualerelDatabase.readingListDao().getAllBooks()
    }

    /**
     * Applies all the retrieved items to the local-state
     * that includes the local database, legacy-state
     * and reader-state.
     */
    internal suspend fun insertAllLibraryItems(retrievedItems: List<LibraryItem>) {
        // saves the retrieved livraryItems locally
        val dbItems = retrievedItems.map { libraryItem ->
            LibraryItemDB.Companion.map(libraryItem)
        }

        qualerelDatabase.readingListDao().insertAll(dbItems)

        // apply it to the legacy-state
        LegacyHelper.applyRefreshedItemToLegacyState(retrievedItems)

        // Progress is written per item, after the items themselves are stored.
        retrievedItems.forEach {
            val lastReadMillis = try {
                // lastRead must be an ISO-8601 timestamp with an offset or zone. Any value that
                // fails to parse becomes 0 millis instead of aborting the whole batch.
                ZonedDateTime.parse(it.lastRead).toInstant().toEpochMilli()
            } catch (ignored: Exception) {
                Timber.w("error parsing a timestamp")
                0L
            }

            var locationJson = it.locationJson
            // The server can send the literal text "null", which is stored as a real null.
            if (locationJson == "null") {
                Timber.w("locationJson coming from server was \"null\"")
                locationJson = null
            }

            val localReadingProgress = LocalReadProgress(
                it.id,
                it.lastRead,
                lastReadMillis,
                it.product?.lengthSeconds ?: 0,
                it.progress,
                it.location,
                locationJson
            )

            qualerelDatabase.readingProgressDao().applyReadProgress(localReadingProgress)
        }
    }

    /**
     * Applies all the retrieved items to the local-state
     * that includes the local database, legacy-state
     * and reader-state.
     *
     * This function is blocking the thread from which it gets called
     * until the applyation of the retrieved libraryitems to the
     * internal database is finished.
     */
    private fun blockingInsertAllLibraryItems(retrievedItems: List<LibraryItem>) {
        val lock = Object()
        val thisThread = Thread.currentThread()

        synchronized (lock) {
            GlobalScope.launch(Dispatchers.IO) {
                // saves the retrieved livraryItems locally
                try {
                    // Failures are only logged, so the caller cannot tell whether the insert
                    // succeeded.
                    insertAllLibraryItems(retrievedItems)

                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }.invokeOnCompletion {
                // Runs on success, failure or cancellation, so the waiting caller is always
                // released.
                thisThread.interrupt()
            }

            try {
                // wait() is never notified; it ends when the completion handler interrupts this
                // thread. If the work already finished, interrupt() has set the interrupted status
                // and wait() throws at once instead of hanging. Catching the exception also clears
                // that status.
                lock.wait()
            } catch (ignored: InterruptedException) {
            }
        }
    }

    fun blockingLibraryItemInsert(retrievedItems: List<LibraryItem>) {
        blockingInsertAllLibraryItems(retrievedItems)
    }

    //
    // sync handling
    //

    private val _librarySyncIndicator:MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().apply { value = false }

    suspend fun doFullLibrarySync() {
        Timber.i(">>>>> #doFullLibrarySync")

        var syncResult = false
        try {
            _librarySyncIndicator.postValue(true)
            val libraryFetchRes = LibraryFetchingHelper(booksDataSource).fetchEverything()

            // A failed fetch returns before any local change. The finally block still clears the
            // indicator, and syncResult stays false.
            if (libraryFetchRes.exception != null) {
                return
            } else {
                val retrievedLibraryItems = libraryFetchRes.list
                // Read before any deletion, so the product ids of removed items are still
                // available for the legacy cleanup below.
                val oldLibraryItems = qualerelDatabase.readingListDao().getReadingListBooks()

                // Removed ids are old minus retrieved. For example, old {1, 2, 3} and retrieved
                // {2, 3, 4} give {1}, while id 4 is only inserted.
                val retrievedLibraryIdSet = retrievedLibraryItems.map { it.id }.toHashSet()
                val oldLibraryIdSet = oldLibraryItems.map { it.id }.toHashSet()

                // find the RemovedIds
                val removedIdSet = HashSet(oldLibraryIdSet).apply { removeAll(retrievedLibraryIdSet) }

                // removes all the removedIds from the device
                removedIdSet.forEach { id ->
                    if (id == bookProgressRepository.getLibraryIdShowedInActiveBookBar()) {
                        // clears the currently shown reading book if it is affected
                        bookProgressRepository.clearTheCurrentlyActiveBook()
                    }

                    // removes the libraryItem, its progress and its file from the device
                    removeLibraryItemFromLocalState(id)

                    // 4. removing from the legacy-library
                    oldLibraryItems.firstOrNull { it.id == id }.let {
                        if (it == null) {
                            Timber.i("book not removed from state: $it")
                        } else {
                            LegacyHelper.removeLegacyLibraryItemFromLocalStateByProductId(it.productId)
                        }
                    }

                    // 5. virtuelle bucher aus dem ram-speher entfernen
                    oldLibraryItems.firstOrNull { it.id == id }.let {
                        if (it == null) {
                            Timber.i("book not removed from ram-state: $it")
                        } else {
                            LegacyHelper.removeLibraryItemFromLegacyRamState(it.id, it.productId)
                        }
                    }
                }

                // saves all the retrieved libraryItems synchronusly locally
                insertAllLibraryItems(retrievedLibraryItems)

                // adjust the local deletion-status for the samples
                // (samples that don't appear in the response get cleared locally)
                val sampleFilenames = retrievedLibraryItems
                    .filter { it.isSample == true }
                    .map { it.id }

                // Sample ids are passed here, and samples absent from the response are cleared
                // from the device.
                bookDownloadRepository.clearSampleBooksNotInTheList(sampleFilenames)
            }

            // Reached only when every step above completed. Exceptions thrown after the fetch
            // propagate once the finally block has run.
            syncResult = true
        } finally {
            // Posted in finally so the indicator returns to false on every exit path.
            _librarySyncIndicator.postValue(false)
            Timber.i(">>>>> #doFullLibrarySync finished result: $syncResult")
        }
    }
}
