package com.qualerel.bookDownload

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualerel.database.models.DownloadedBook
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.utils.ConnectivityLiveData
import com.qualerel.utils.Constants
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BookDownloadViewModel @Inject constructor(
    val appContext: Context,
    val bookDownloadRepository: BookDownloadRepository,
    val userRepository: UserRepository,
    val booksRepository: BooksRepository,
    val connectivityLD: ConnectivityLiveData
) : ViewModel() {

    private var libraryItemId: Long? = null
    private lateinit var downloadedBookLD: LiveData<DownloadedBook?>
    private lateinit var libraryItemLD: LiveData<out LibraryItemDB?>

    private lateinit var storeContentTypeLD: LiveData<Constants.QualerelThemes>

    private var activeDownloadLD: LiveData<Progress>? = null
    private var userConfirmedDownloadingOnMeteredNetwork = false

    private val _stateLD = MediatorLiveData<Model>()
    val stateLD: LiveData<Model>
        get() = _stateLD

    fun setLibraryItemId(libraryItemId: Long) {
        // Only the first id is used; later calls return early, so the sources below are registered
        // once per view model.
        if (this.libraryItemId != null) {
            return
        }
        this.libraryItemId = libraryItemId
        setup()
    }

    private fun setup() {
        // Safe to assert: setup runs only from setLibraryItemId, after the id is assigned.
        val libraryItemId = libraryItemId!!
        downloadedBookLD = bookDownloadRepository.getDownloadedBook(libraryItemId)
        libraryItemLD = booksRepository.getReadingListItem(libraryItemId)
        storeContentTypeLD = userRepository.storeContentTypeLD

        // Observe the state of the book and the download progress to update the UI accordingly
        _stateLD.addSource(downloadedBookLD) {
            // While a download is tracked, progress comes from activeDownloadLD. Stored-row
            // updates are dropped until the download reaches a non-running step and
            // activeDownloadLD is cleared.
            if (activeDownloadLD != null) {
                // ignore this update for Now, have a download in progress
                return@addSource
            }
            refreshStateModel()
        }
        _stateLD.addSource(libraryItemLD) {
            refreshStateModel()
        }
        _stateLD.addSource(connectivityLD) {
            refreshStateModel()
        }
        _stateLD.addSource(storeContentTypeLD) {
            refreshStateModel()
        }

        // Check if the book is currently in the process of being downloaded
        val activeDownloadLD: LiveData<Progress>? =
            bookDownloadRepository.getActiveDownload(libraryItemId)
        // A download already registered in the repository for this id is followed instead of a new
        // one being started.
        if (activeDownloadLD != null) {
            this.activeDownloadLD = activeDownloadLD
            _stateLD.addSource(activeDownloadLD) {
                refreshStateModel()
            }
        } else {
            // no active download, set state to initialising, library item will come soon
            setStateInitialising()
        }
    }

    /**
     * Recomputes the state model from the library item, the active download,
     * the connectivity and the stored download state
     */
    internal fun refreshStateModel() {
        val libraryItem = libraryItemLD.value
        // Without the library item there is no title, cover or ids to show or download with.
        if (libraryItem == null) {
            setStateInitialising()
            return
        }
        // Local copy of the mutable property so the null check smart-casts.
        val activeDownloadLD = activeDownloadLD
        if (activeDownloadLD != null) {
            // an active download with progress takes precedence
            val downloadState = activeDownloadLD.value
            // A tracked download with no emitted progress yet keeps the current state until it emits.
            if (downloadState != null) {
                setStateActiveDownload(downloadState, libraryItem)
            }
            return
        }
        // Checks run in this order: library item, active progress, connectivity, metered
        // confirmation, stored state. The !! requires connectivityLD to already hold a value once
        // the library item has loaded.
        val connectivity = connectivityLD.value!!
        val isConnected = connectivity.isConnected
        if (!isConnected) {
            setStateRequireInternetConnection(libraryItem)
            return
        }
        if (connectivity.isMetered && !userConfirmedDownloadingOnMeteredNetwork) {
            // connected to metered network and user has not confirmed downloading over metered network
            setStateRequireMeteredNetworkConfirmation(libraryItem)
            return
        }

        // no active download, retrieve latest db state
        // if there is no db state, either because it has been deleted, it's a new book, not downloaded before etc, then start download
        val bookDownloadState = downloadedBookLD.value
        // A missing row or NOT_STARTED starts a download. This happens only after the connectivity
        // and metered checks have passed.
        if (bookDownloadState == null || DownloadState.NOT_STARTED == bookDownloadState.state) {
            startDownload(libraryItem)
            return
        }
        setStateOfBookDownloadStatus(libraryItem, bookDownloadState)
    }

    private fun setStateInitialising() {
        _stateLD.setValue(
            Model(
                state = State.INITIALISING,
                libraryItemId = libraryItemId!!
            )
        )
    }

    private fun setStateActiveDownload(download: Progress, libraryItem: LibraryItemDB) {
        val bookTitle = libraryItem.name
        _stateLD.setValue(
            Model(
                State.DOWNLOADING_NOW,
                libraryItemId = libraryItem.id,
                bookTitle = bookTitle,
                libraryItem.imageResourceUri,
                download.path,
                libraryItem.fileSize,
                downloadState = download.step,
                downloadProgress = download.progress
            )
        )
    }

    private fun setStateRequiresUnlimitedSubscription(libraryItem: LibraryItemDB) {
        _stateLD.setValue(
            Model(
                State.ERROR_UNLIMITED_REQUIRED,
                libraryItemId = libraryItem.id,
                bookTitle = libraryItem.name,
                libraryItem.imageResourceUri,
                bookPath = null,
                libraryItem.fileSize,
                downloadState = DownloadState.ERROR_BOOK_REQUIRES_UNLIMITED
            )
        )
    }

    private fun setStateRequireInternetConnection(libraryItem: LibraryItemDB) {
        val bookTitle = libraryItem.name
        _stateLD.setValue(
            Model(
                State.ERROR_INTERNET_REQUIRED,
                libraryItemId = libraryItem.id,
                bookTitle = bookTitle,
                libraryItem.imageResourceUri,
                bookPath = null,
                libraryItem.fileSize
            )
        )
    }

    private fun setStateRequireMeteredNetworkConfirmation(libraryItem: LibraryItemDB) {
        val bookTitle = libraryItem.name
        _stateLD.setValue(
            Model(
                State.CONFIRM_METERED_NETWORK,
                libraryItemId = libraryItem.id,
                bookTitle = bookTitle,
                libraryItem.imageResourceUri,
                bookPath = null,
                libraryItem.fileSize
            )
        )
    }

    private fun setStateOfBookDownloadStatus(
        libraryItem: LibraryItemDB,
        bookDownloadState: DownloadedBook
    ) {
        _stateLD.setValue(
            Model(
                State.DOWNLOAD_STATUS,
                libraryItemId = libraryItem.id,
                bookTitle = libraryItem.name,
                bookCover = libraryItem.imageResourceUri,
                bookPath = bookDownloadState.relativeFilePath,
                bookSizeLabel = libraryItem.fileSize,
                downloadState = bookDownloadState.state,
                humanReadableError = bookDownloadState.serverError
            )
        )
    }

    private fun startDownload(libraryItem: LibraryItemDB) {
        val contentType = libraryItem.targetType
        val source = bookDownloadRepository.downloadBook(
            libraryItem.id,
            libraryItem.productId,
            libraryItem.isSample,
            libraryItem.isUnlimited,
            contentType
        )
        activeDownloadLD = source
        _stateLD.addSource(source) {
            val step = it.step
            // True only for REQUESTING_DOWNLOAD_LINK, DOWNLOADING and NOT_STARTED, the steps where
            // the download is still running. Any other step ends tracking in the else branch.
            val isStillRunning = step != DownloadState.COMPLETED && (DownloadState.REQUESTING_DOWNLOAD_LINK == step
                    || DownloadState.DOWNLOADING == step
                    || DownloadState.NOT_STARTED == step)
            if (isStillRunning) {
                // Refreshes from a coroutine on viewModelScope, so it happens after this source
                // callback returns.
                viewModelScope.launch { // force update the state model to show the new state
                    refreshStateModel()
                }
            } else {
                // if the download is completed or error, remove the active download and set the state to show the book is downloaded or the error
                activeDownloadLD = null
                _stateLD.removeSource(source) // Stop listening to this download
                bookDownloadRepository.cancelDownload(libraryItemId!!)
            }
        }
    }

    fun onUserConfirmedDownloadOnMeteredNetwork() {
        // User made the decision to download the book over the metered network, let's proceed with the download.
        userConfirmedDownloadingOnMeteredNetwork = true
        val libraryItem = libraryItemLD.value
        if (libraryItem != null) {
            // Goes back through refreshStateModel so stored and active download state are honoured.
            // Nothing happens if the library item has not loaded yet.
            refreshStateModel()
        }
    }

    fun onUserRequestedCancelOfDownload() {
        bookDownloadRepository.cancelDownload(libraryItemId!!)
    }

    fun onUserRequestedRetryOfDownload() {
        viewModelScope.launch {
            // Cancel runs first, then the blocking delete runs off the main thread. The refresh
            // afterwards runs back on the main dispatcher, because MediatorLiveData.setValue must
            // be called there.
            bookDownloadRepository.cancelDownload(libraryItemId!!)
            withContext(Dispatchers.IO) {
                Timber.d("del book")
                bookDownloadRepository.deleteLibraryBookBlocking(libraryItemId!!)
            }
            // With the stored row removed, the refresh can reach startDownload, if connectivity
            // and metered checks allow it.
            refreshStateModel()
        }
    }

    /**
     * Unset fields keep their defaults: NOT_STARTED for downloadState and 0 for downloadProgress.
     */
    data class Model(
        val state: State,
        val libraryItemId: Long,
        val bookTitle: String? = null,
        val bookCover: String? = null,
        val bookPath: String? = null,
        val bookSizeLabel: String? = null,
        val downloadState: DownloadState = DownloadState.NOT_STARTED,
        val hasMeteredInternetConnection: Boolean = false,
        val downloadProgress: Int = 0,
        val humanReadableError: String? = null
    )

    enum class State {
        INITIALISING,
        DOWNLOADING_NOW,
        ERROR_UNLIMITED_REQUIRED,
        ERROR_INTERNET_REQUIRED,
        DOWNLOAD_STATUS,
        CONFIRM_METERED_NETWORK
    }

}
