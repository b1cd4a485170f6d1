/*
 * Runs book searches and turns each result into list rows and filter facets, and also renames
 * collections, removes reading-list items, starts book downloads and deletions, and wipes the
 * download folders once. A search goes from the search repository through prepareDataForUi into
 * searchResponseLivedata, with the spinner raised for the whole call. Facets and the stored sort
 * and genre positions change only when the query text differs from the last one that returned a
 * result. The all-books filter starts at LASTREAD and is set back to it whenever a reading-list
 * removal succeeds.
 */
package com.qualerel.ui

import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.qualerel.api.models.EmptyResponse
import com.qualerel.api.models.Facet
import com.qualerel.api.models.SearchResponse
import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.data.LibrarySyncRequestingLiveData
import com.qualerel.reader.ReaderApplication
import com.qualerel.reader.StorageUtil
import com.qualerel.shared.Event
import com.qualerel.ui.home_fragment.AllBooksFilterEnum
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.library_fragment.repository.CollectionsRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.ui.search_fragment.repository.SearchRepository
import com.qualerel.utils.Constants
import com.qualerel.utils.SyncManager
import com.qualerel.utils.Utils
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.SearchItemType
import com.qualerel.utils.resource_provider.AndroidResourceProvider
import java.io.File
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class MainActivityViewModel @Inject constructor(
    private val searchRepository: SearchRepository,
    private val collectionsRepository: CollectionsRepository,
    private val booksRepository: BooksRepository,
    private val userRepository: UserRepository,
    private val syncManager: SyncManager,
    private val gson: Gson,
    private val resourceProvider: AndroidResourceProvider,
    private val librarySyncRequestingLiveData: LibrarySyncRequestingLiveData,
    private val bookDownloadRepository: BookDownloadRepository
) : ViewModel() {

    /**
     * Public and mutable, but this class writes it only when a search returns a result for a new
     * query text.
     */
    val _facetsMutableLiveData = MutableLiveData<List<Facet>>()
    val facetsLiveData: LiveData<List<Facet>> get() = _facetsMutableLiveData

    val _createCollection: MutableLiveData<Event<String>> = MutableLiveData()
    val _deleteCollection: MutableLiveData<Event<String>> = MutableLiveData()
    /**
     * Holds an ordinal of AllBooksFilterEnum, not the enum itself.
     */
    val _allBooksFilter: MutableLiveData<Int> = MutableLiveData()
    val _allBooksQuery: MutableLiveData<String> = MutableLiveData()

    private val _searchResponseMutableLiveData = MutableLiveData<List<AdapterTypes>>()
    val searchResponseLivedata: LiveData<List<AdapterTypes>> get() = _searchResponseMutableLiveData

    private val _spinner = MutableLiveData<Boolean>()

    val spinner: LiveData<Boolean> get() = _spinner

    val createCollection: LiveData<Event<String>> get() = _createCollection
    val deleteCollection: LiveData<Event<String>> get() = _deleteCollection
    val allBooksFilter: LiveData<Int> get() = _allBooksFilter
    val allBooksQuery: LiveData<String> get() = _allBooksQuery

    /**
     * Starts empty and is updated only after a non-null result, so a failed search does not count
     * as the previous query.
     */
    private var previousQuery = ""
    /**
     * These two positions are reset to 1 and 6 together whenever the query text changes.
     */
    var previousSortedPosition: Int = 1
    var previousGenrePosition: Int = 6

    init {
        //default
        _allBooksFilter.value = AllBooksFilterEnum.LASTREAD.ordinal
    }

    fun getSearchQuery(query: String, storeType: String?, orderBy: String?, category: String?) {
        viewModelScope.launch {
            try {
                // The finally block clears the spinner on every path, including the two caught
                // exceptions.
                _spinner.value = true
                val result: SearchResponse? =
                    searchRepository.getQuerySearchResult(query, storeType, orderBy, category)
                // A null result leaves the list, the facets and previousQuery as they were.
                result?.let {
                    prepareDataForUi(it)
                    // a new query resets the sort and genre selection and the facets
                    if (previousQuery != query) {
                        previousSortedPosition = 1
                        previousGenrePosition = 6
                        _facetsMutableLiveData.value = result.facets
                        previousQuery = query
                    }
                }
            } catch (exception: EmptyResponse) {
                // no results: the list is left unchanged
            } catch (exception: IOException) {
                // connection failure: the list is left unchanged
            } finally {
                _spinner.value = false
            }
        }
    }

    private fun prepareDataForUi(searchResponse: SearchResponse) {
        val searchItemTypes = ArrayList<AdapterTypes>()
        // Reads the current value once, so every row in one result uses the same mode.
        val isStoreMode = userRepository.storeContentTypeLD.value == Constants.QualerelThemes.THEME_STORE
        searchResponse.objects.forEach {
            // A price that does not parse becomes 0.0 and is then shown as a dash followed by the
            // currency.
            val priceValue = try {
                it.formats.price.toDouble()
            } catch (e: Exception) {
                 0.0
            }
            // Rounds to whole units in the default locale, so a price of "12.5" becomes "13"
            // followed by the currency string.
            var priceString = String.format("%.0f", priceValue)
            val currency = resourceProvider.figureOutCurrency(it.formats.priceCurrency)
            priceString = if (priceValue == 0.0) "- $currency" else "$priceString $currency"
            // The score is scaled by 5 and printed with one decimal in Locale.US, so 0.84 becomes
            // "4.2" with a dot; a zero or unparsable score shows "-".
            var rating = try {
                val floatResult = it.ratingScore.toFloat()
                if (floatResult == 0.0f) {
                    "-"
                } else {
                   String.format(Locale.US, "%.1f", (floatResult * 5))
                }
            } catch (e: Exception) {
                "-"
            }
            // Any bookType other than exactly "text" gets the audiobook label.
            val bookType: String = if ("text" == it.bookType){
                resourceProvider.getEbookType
            } else {
                resourceProvider.getAudibookType
            }
            /**
             * in store mode all the books show their price,
             * otherwise only those not in the unlimited lib
             */
            val mustDisplayPrice = if (isStoreMode) {
                true
            } else {
                !it.includeInUnlimited
            }

            // An item with no authors gets an empty author string.
            searchItemTypes.add(SearchItemType(
                bookImage = it.image.resourceUri,
                bookTitle = it.name,
                bookAuthor = it.authors.firstOrNull()?.name ?: "",
                price = priceString,
                mustDisplayPrice = mustDisplayPrice,
                score = rating,
                bookType = bookType,
                includedInUnlimited = it.includeInUnlimited,
                bookId = it.id,
                resourceUri = it.resourceUri
            ))
        }
        // Replaces the whole list in one write, so observers never see a partly built list.
        _searchResponseMutableLiveData.value = searchItemTypes
    }

    /**
     * Each call returns its own LiveData, filled once from the coroutine. A thrown exception gives
     * ERROR_OTHER through the handler. A response without a collection has its error body parsed
     * for name issues.
     */
    fun renameUserCollection(slug: String, name: String): LiveData<CollectionRenameResponseUI> {
        val result: MutableLiveData<CollectionRenameResponseUI> = MutableLiveData()

        viewModelScope.launch(CoroutineExceptionHandler { coroutineContext, throwable ->
            Timber.e(throwable, "renameUserCollection")
            result.postValue(CollectionRenameResponseUI(null, listOf("ERROR_OTHER")))
        }) {
            val response = collectionsRepository.renameCollection(slug, name)
            if (
                response.collection != null
            ) {
                result.postValue(CollectionRenameResponseUI(response.collection))
            } else {
                val responseUI = ArrayList<String>()
                try {
                    // If the error body cannot be parsed, or has no name issues, the catch block
                    // adds ERROR_OTHER in their place.
                    val collectionValidationIssueWrapper = gson.fromJson(response.errorResponse, CollectionValidationIssueWrapper::class.java)
                    responseUI.addAll(collectionValidationIssueWrapper.issues.name)
                } catch (e: Exception) {
                    Timber.e(e)
                    responseUI.add("ERROR_OTHER")
                }
                result.postValue(CollectionRenameResponseUI(null, responseUI))
            }
        }

        return result
    }

    /**
     * Uses observeForever because there is no lifecycle owner here. The observer removes itself
     * after the first non-null value, and the caller gets the same LiveData to observe.
     */
    fun removeReadingListItemFromLibrary(libraryId: Long): LiveData<Boolean> {
        val liveData = booksRepository.removeReadingListItemFromLibrary(libraryId)
        liveData.observeForever(object : Observer<Boolean> {
            private fun stopObserving() {
                liveData.removeObserver(this)
            }

            override fun onChanged(it: Boolean?) {
                // A null value is ignored and the observer stays attached until a real result
                // arrives.
                if (it == null) {return}
                // Only a successful removal resets the filter. A false result just detaches the
                // observer.
                if (it) {
                   _allBooksFilter.value = AllBooksFilterEnum.LASTREAD.ordinal
                }
                stopObserving()
            }
        })
        return liveData
    }

    fun deleteBookFromDevice(libraryItemId: Long) {
        // Runs on the IO dispatcher because the repository call blocks while deleting.
        viewModelScope.launch(Dispatchers.IO) {
            bookDownloadRepository.deleteLibraryBookBlocking(libraryItemId)
        }
    }

    fun downloadBook(libraryItemId: Long, productId: Long, isSample: Boolean, isUnlimited: Boolean, targetType: String) {
        // Launched on the ViewModel scope, so the call is cancelled if the ViewModel is cleared
        // before it finishes.
        viewModelScope.launch {
            bookDownloadRepository.downloadBook(libraryItemId, productId, isSample, isUnlimited, targetType)
        }
    }

    companion object {
        /**
         * Preference key for the flag that records whether the one-time wipe still has to run.
         */
        private const val DELETE_ALL_FILES_NAME = "DELETE_ALL_FILES_NAME"
    }

    fun deleteAllDataIfNecessary() {
        // Launched in GlobalScope, so the wipe keeps running after this ViewModel is cleared.
        GlobalScope.launch {
            val preferences = PreferenceManager.getDefaultSharedPreferences(ReaderApplication.getAppContext())
            // The default is true, so the wipe runs when the flag has never been stored and stops
            // once it is saved as false.
            if (preferences.getBoolean(DELETE_ALL_FILES_NAME, true)) {

                //delete download folder
                val storageUtil = StorageUtil.getInstance()
                val newFolder = storageUtil.customBooksFolder
                val downloadFolderPath = newFolder.absolutePath
                val downloadFolderObj = File(downloadFolderPath)
                //delete unlimited folder
                val unlimitedFolderObj = ReaderApplication.getAppContext().getDir("unlimited", 0)

                // Removes the custom books folder and the private "unlimited" directory. A folder
                // that does not exist is skipped.
                listOf(downloadFolderObj, unlimitedFolderObj).forEach { folderObj ->
                    if (folderObj.exists()) {
                        Utils.delete(folderObj)
                    }
                }

                // The flag is cleared only after the deletion loop, and apply() writes it
                // asynchronously.
                val editor = preferences.edit()
                editor.putBoolean(DELETE_ALL_FILES_NAME, false)
                editor.apply()
            }
        }
    }
}
