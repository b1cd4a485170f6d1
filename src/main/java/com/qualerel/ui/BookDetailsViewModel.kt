/*
 * Builds one LiveData view of a book details screen by merging three sources: the library item
 * found by product id, its download entry, and whether an unlimited subscription is active. init
 * stores the id once and registers the library item and subscription sources. The first non-null
 * library item adds the download entry as a third source. Every source change calls refreshModel,
 * which rebuilds the whole Model from the latest value of each source. deleteSampleBook reads
 * those same cached values.
 */
package com.qualerel.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.bookDownload.BookType
import com.qualerel.bookDownload.DownloadState
import com.qualerel.bookProgressBar.BookProgressRepository
import com.qualerel.data.BookOpeningSetting
import com.qualerel.database.models.DownloadedBook
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.reader.dialogs.UnsupportedBookFormatDialog
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class BookDetailsViewModel @Inject constructor(
    private val appContext: Context,
    private val booksRepository: BooksRepository,
    private val bookProgressRepository: BookProgressRepository,
    val bookDownloadRepository: BookDownloadRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    private val unlimitedSubscriptionActiveLD: LiveData<Boolean> =
        userRepository.unlimitedSubscriptionActiveLD
    private val _modelLD = MediatorLiveData<Model>()
    // One observer for every doInit, so a second init adds the same source again without throwing.
    private val unlimitedSubscriptionObserver = Observer<Boolean> { refreshModel() }
    val modelLD: LiveData<Model> = _modelLD
    /**
     * -1 marks the view model as not yet initialized, and init replaces it with the real id.
     */
    private var productId: Long = -1

    fun init(productId: Long) {
        // Only the first call takes effect; later calls, even with a different id, are ignored and
        // keep the original sources.
        if (this.productId != -1L) {
            Timber.d("already initialized; returning")
            return
        }
        this.productId = productId
        doInit()
    }

    private fun doInit() {
        matchingLibraryItemLD = booksRepository.getLibraryItemLDByProductId(productId)
        // MediatorLiveData only observes its sources while modelLD itself has an active observer,
        // so nothing is emitted before the screen observes it.
        _modelLD.addSource(matchingLibraryItemLD) { libraryItem ->
            if (libraryItem != null && matchingLibraryItemDownloadEntryLD == null) {
                startObservingDownloadState(libraryItem.id)
            }
            refreshModel()
        }
        _modelLD.addSource(unlimitedSubscriptionActiveLD, unlimitedSubscriptionObserver)
    }

    private lateinit var matchingLibraryItemLD: LiveData<LibraryItemDB?>
    /**
     * Stays null until a non-null library item arrives, and refreshModel treats null here as no
     * download yet.
     */
    private var matchingLibraryItemDownloadEntryLD: LiveData<DownloadedBook?>? =
        null

    private fun startObservingDownloadState(libraryId: Long) {
        matchingLibraryItemDownloadEntryLD =
            bookDownloadRepository.getDownloadedBook(libraryId)
        _modelLD.addSource(matchingLibraryItemDownloadEntryLD!!) { downloadedBook ->
            refreshModel()
        }
    }

    private fun refreshModel() {
        val libraryItem = matchingLibraryItemLD.value
        val downloadedBook = matchingLibraryItemDownloadEntryLD?.value
        if (libraryItem == null) {
            // A missing library item publishes null, so observers of modelLD must handle a null
            // model.
            _modelLD.value = null
            return
        }
        val downloadState =
            downloadedBook?.state ?: DownloadState.NOT_STARTED
        val relativeFilePath = downloadedBook?.relativeFilePath
        // Waits until the subscription LiveData holds a value; its source triggers a refresh then.
        val unlimitedSubscriptionActive = unlimitedSubscriptionActiveLD.value ?: return
        val projectNoteSupported: Boolean =
            UnsupportedBookFormatDialog.isSupportedTargetType(libraryItem.targetType)
        val bookOpeningSetting: BookOpeningSetting
        // The branch order sets precedence: an unlimited-only item without an active subscription
        // gets REQUIRES_UNLIMITED even when its target type is also unsupported.
        bookOpeningSetting = if (!unlimitedSubscriptionActive && libraryItem.isUnlimited) {
            BookOpeningSetting.REQUIRES_UNLIMITED
        } else if (!projectNoteSupported) {
            BookOpeningSetting.UNSUPPORTED_TYPE
        } else {
            BookOpeningSetting.ALLOWED
        }

        _modelLD.value = Model(
            libraryItem.id,
            relativeFilePath,
            libraryItem.bookType,
            downloadState,
            bookOpeningSetting,
            libraryItem
        )
    }

    //when this fragment is about showing a sample book and that book is currently opened in the reader, we close it first
    //we also delete the downloaded file
    fun deleteSampleBook() {
        val libraryItem = matchingLibraryItemLD.value
        // Clears the active ebook only when it is this screen's library item.
        if (libraryItem != null && libraryItem.id == bookProgressRepository.activeEbook.libraryItemId) {
            bookProgressRepository.clearActiveEbook()
        }
        val associatedDownloadedBook = matchingLibraryItemDownloadEntryLD?.value
        // Only entries typed SAMPLE are deleted; a full book download is left in place.
        if (associatedDownloadedBook != null && BookType.SAMPLE == associatedDownloadedBook.type) {
            // The blocking delete runs on the IO dispatcher inside viewModelScope, off the main
            // thread.
            viewModelScope.launch(Dispatchers.IO) {
                bookDownloadRepository.deleteLibraryBookBlocking(associatedDownloadedBook.libraryItemId)
            }
        }
    }

    /**
     * Holds everything the screen needs. When refreshModel builds it, libraryItem is always
     * non-null despite its nullable type.
     */
    data class Model(
        val libraryItemId: Long,
        val bookPath: String?,
        val bookType: String,
        val downloadBookStatus: DownloadState,
        val bookOpeningSetting: BookOpeningSetting,
        val libraryItem: LibraryItemDB?
    )
}
