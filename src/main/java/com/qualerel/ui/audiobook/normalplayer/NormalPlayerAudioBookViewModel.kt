package com.qualerel.ui.audiobook.normalplayer

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bokon.android.R
import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.bookDownload.DownloadState
import com.qualerel.bookDownload.Progress
import com.qualerel.bookProgressBar.BookProgressRepository
import com.qualerel.data.BookmarkRepository
import com.qualerel.data.QualerelArchiveItem
import com.qualerel.data.QualerelBookmark
import com.qualerel.database.models.DownloadedBook
import com.qualerel.reader.LibraryBook
import com.qualerel.reader.LibraryBookState
import com.qualerel.reader.ReaderApplication
import com.qualerel.shared.Event
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.utils.ReadingProgressRepository
import com.qualerel.utils.httpAsync.BookmarkRequestTask
import com.qualerel.utils.resource_provider.AndroidResourceProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class NormalPlayerAudioBookViewModel @Inject constructor(
    private val readingProgressRepository: ReadingProgressRepository,
    private val booksRepository: BooksRepository,
    val bookmarkRepository: BookmarkRepository,
    val bookDownloadRepository: BookDownloadRepository,
    val resourceProvider: AndroidResourceProvider
) : ViewModel() {

    internal var libraryItemId = INVALID_LOCAL_BOOK_ID

    /**
     * The [Progress] for a certain [QualerelArchiveItem] may exist in the database (finished
     * progress) or via a live-data (for the active download).
     * This source is used until the download has finished
     */
    internal var activeDownloadLD: LiveData<Progress>? = null

    private val _snackbarMessageLD: MutableLiveData<Event<String>> = MutableLiveData()
    val snackbarMessageLD: LiveData<Event<String>>
        get() = _snackbarMessageLD

    private val _bookDownloadInfoLD: MediatorLiveData<Progress> = MediatorLiveData()
    val bookDownloadInfoLD: LiveData<Progress>
        get() = _bookDownloadInfoLD

    private lateinit var downloadedBookLD: LiveData<DownloadedBook?>
    private var libraryItemDbId: Long = INVALID_LOCAL_BOOK_ID

    var bookRemovalDetectingObserver: BookRemovalDetectingObserver? = null
    val bookRemovalDetectingLD: MediatorLiveData<Boolean> = MediatorLiveData()

    private var millisInitialized: Long = 0

    internal lateinit var book: LibraryBook

    companion object {
        private const val INVALID_LOCAL_BOOK_ID: Long = -1

        /**
         * time period (ms) within which a repeated fetch of the bookmarks is to be avoided
         */
        private val PERIOD_BOOKMARK_FETCH_AVOIDANCE: Long = ReaderApplication.getAppContext()
                .resources.getInteger(R.integer.audiobook_screen_bookmark_fetch_avoidance_period)*1000L
    }


    /**
     * stops listening for the removal of the active audiobook
     */
    override fun onCleared() {
        // Detaches the active-audiobook source when the view model is cleared.
        bookRemovalDetectingLD.removeSource(booksRepository.bookProgressRepository.activeAudioBookLD)
    }

    fun startListeningForRemovalOfCurrentBook(){
        // Keeps the call idempotent; MediatorLiveData.addSource throws IllegalArgumentException if
        // the same source is added again with a different observer.
        if(bookRemovalDetectingObserver != null){
            //zero change
            return
        }
        val o = BookRemovalDetectingObserver()
        bookRemovalDetectingObserver = o
        bookRemovalDetectingLD.addSource(booksRepository.bookProgressRepository.activeAudioBookLD, o)
    }



    /**
     * for each distinct library-book we want to use the ViewModel for a new purpose,
     * we keep the view-model attached to the activity. We therefore have to reset the
     * cached state on-call with a new book, the [libraryItemDbId] will often stay the same.
     */
    fun initActiveBook(libraryItemDbId: Long, book: LibraryBook){
        //todo, yet we have to think about the module-boundary,
        // do we even want to talk in [ReadingProgress]-entities across here
        val hasChanged = this.libraryItemDbId == INVALID_LOCAL_BOOK_ID
                || (this.libraryItemDbId != libraryItemDbId)
        this.libraryItemDbId = libraryItemDbId //they may stay the same
        this.libraryItemId = book.archiveId
        this.book = book

        onInit(hasChanged)
    }

    /**
     * re-entrant function,
     * Whenever we enter the screen:
     *  1. we may start listen to further changes to the database-row
     *  2. we may fetch the most recent bookmarks from webservice
     */
    fun onInit(forceRefresh: Boolean = false) {
        //the bookmark-repository contains the most recent copy
        if(forceRefresh){ //first initialization or a different book
            // A changed book refetches its bookmarks and follows a new download row; an unchanged
            // book only considers a fetch.
            bookmarkRepository.fetchBookmarksFromServer(libraryItemDbId)
            if(::downloadedBookLD.isInitialized){
                _bookDownloadInfoLD.removeSource(downloadedBookLD)
            }
            downloadedBookLD = bookDownloadRepository.getDownloadedBook(libraryItemId)
            _bookDownloadInfoLD.addSource(downloadedBookLD) {
                //we observe the data from db
                Timber.d("refresh triggered by db-source")
                refreshBookDownloadInfo() //the value-object within the tarfet-live-date gets a recent copy
            }
        }else{
            bookmarkRepository.considerFetchingBookmarks(libraryItemId)
        }
    }

    fun getBookmarks(): List<QualerelBookmark> {
        val time1 = System.nanoTime()
        val bookmarks = bookmarkRepository.readByBookId(libraryItemDbId)
        val time2 = System.nanoTime()
        // Logs whether the read blocked the main thread and for how many nanoseconds.
        Timber.i("isMainThread: ${Looper.myLooper() == Looper.getMainLooper()} nanos blocked:${time2 - time1}")
        return bookmarks
    }


    fun createBookmark(timePositionSeconds: Long, comment: String?) {
        //todo, this is a flipping mess here
        val product_format: String = try {
            // Without a product format no bookmark is created and only the sync error is shown.
            book.archiveItem?.product_format
                    ?: throw Exception()
        } catch (e: Exception) {
            Timber.w(e)
            _snackbarMessageLD.postValue(
                Event(
                    resourceProvider.resources.getString(
                        R.string.error_bookmark_sync
                    )
                )
            )
            return
        }
        // Any non-null comment, even an empty one, makes the entry an annotation.
        val type_postfix: String = when (comment) {
            null -> "bookmark"
            else -> "annotation"
        }
        // A position of 125 seconds is stored as 125.0 and as "125" for both of the two string
        // fields.
        val bookmark = QualerelBookmark(
            book.qualerel_id,
            timePositionSeconds.toFloat(),
            type_postfix,  //todo this is not how we want it to be,
            timePositionSeconds.toString(),
            timePositionSeconds.toString(),
            book.archiveId,
            comment,
            product_format
        )
        viewModelScope.launch(Dispatchers.IO) {
            // The bookmark is stored locally before the sync task runs, so a failed sync still
            // leaves the local copy.
            bookmarkRepository.create(bookmark)
            BookmarkRequestTask(null, object : BookmarkRequestTask.SyncOfflineBookmarksCallback {
                override fun showMessage(isError: Boolean, msg: String?) {

                }

                override fun onSuccessSyncOfflineBookmarks() {
                    // postValue is required because this callback may run off the main thread.
                    _snackbarMessageLD.postValue(Event(resourceProvider.resources.getString(R.string.bookmark_added)))
                }

                override fun onFailSyncOfflineBookmarks() {
                    _snackbarMessageLD.postValue(Event(resourceProvider.resources.getString(R.string.error_bookmark_sync)))
                }

            }).executeMulthithreaded(BookmarkRequestTask.SYNC_OFFLINE_BOOKMARKS)
        }
    }

    fun removeBookmark(bookmark: QualerelBookmark) {
        bookmarkRepository.requestRemove(bookmark)
    }


    /**
     * Writes with setValue, so it must run on the main thread; it is called from MediatorLiveData
     * callbacks and from viewModelScope, whose default dispatcher is the main one.
     */
    private fun refreshBookDownloadInfo() {
        val db_value = downloadedBookLD.value
        val active_value = activeDownloadLD?.value
        // Neither source has a value yet, so the book is reported as NOT_STARTED with progress 0.
        if(db_value == null && active_value == null){
            _bookDownloadInfoLD.value = Progress(
                book.archiveItem.product_id,
                book.archiveId,
                DownloadState.NOT_STARTED,
                null,
                0
            )
            Timber.d("assemble not-initialized ${_bookDownloadInfoLD.value}")
            return
        }
        // While a download runs its live progress takes precedence over the stored row.
        if(active_value != null ){
            //we prefer the active download value
            _bookDownloadInfoLD.value = active_value
            Timber.d("assemble from active-value ${active_value}")
            return
        }


        // The returns above guarantee a non-null db value here, so this throw is never reached.
        if(db_value == null) throw TypeCastException("null cannot be cast to non-null type com.qualerel.database.models.DownloadedBook")

        //--Starting from here, DB-value is not null and ACTIVE is null

        _bookDownloadInfoLD.value = Progress(
            book.archiveItem.product_id,
            book.archiveId,
            db_value.state,
            db_value.relativeFilePath,
            100 //we just have that progress
        )

        Timber.d("assemble from db-value ${_bookDownloadInfoLD.value}")
    }

    /**
     * starts the download of the book and follows its progress
     */
    fun onUserRequestedDownloadBook() {
        val progressLD = bookDownloadRepository.downloadBook(
            book.archiveId, book.archiveItem.product_id,
            book.archiveItem.isSample(), book.isInUnlimited, book.archiveItem.target_type
        )
        activeDownloadLD = progressLD
        _bookDownloadInfoLD.addSource(progressLD) { progress ->

                //we have to calculate the states of the enum here differently,
                // we react on changes of the active-download-live-date
                val ldCopy = activeDownloadLD;
                // The step is read from the field rather than the callback argument; both !! throw
                // if the field or its value is null here.
                val step = ldCopy!!.value!!.step

                // True for COMPLETED and for any step other than REQUESTING_DOWNLOAD_LINK,
                // DOWNLOADING and NOT_STARTED, so every step that ends the attempt detaches the
                // active source.
                val waitForFinishedOrFaild = (DownloadState.COMPLETED == step
                        || (DownloadState.REQUESTING_DOWNLOAD_LINK != step
                        && DownloadState.DOWNLOADING != step
                        && DownloadState.NOT_STARTED != step));

                if(waitForFinishedOrFaild){
                    //when we have a failed download-attempt, the active source shall be detached and release the reference
                    //to allow the user another try
                    Timber.d("disconnecting the active source")
                    // With the field cleared, later refreshes triggered by the db source use the
                    // stored row, and a new download can install a fresh source.
                    activeDownloadLD = null
                    _bookDownloadInfoLD.removeSource(progressLD)
                    bookDownloadRepository.cancelDownload(libraryItemId)
                }else{
                    //download still running: mirror its step onto the state of the book
                    val state: LibraryBookState = when (progress.step) {
                        DownloadState.COMPLETED -> LibraryBookState.DOWNLOADED
                        DownloadState.NOT_STARTED -> LibraryBookState.DOWNLOADABLE
                        DownloadState.REQUESTING_DOWNLOAD_LINK -> LibraryBookState.IS_GETING_URL
                        DownloadState.DOWNLOADING -> LibraryBookState.IS_DOWNLOADING
                        else -> LibraryBookState.DOWNLOADABLE
                    }

                    book.state = state
                    viewModelScope.launch{
                        refreshBookDownloadInfo()
                    }
                }
            }
    }

    fun onUserRequestedCancelDownload() {
        bookDownloadRepository.cancelDownload(libraryItemId)
    }

    fun onUserRequestedDeleteOfDownload() {
        viewModelScope.launch(Dispatchers.IO) {
            // The blocking delete is kept off the main thread.
            bookDownloadRepository.deleteLibraryBookBlocking(libraryItemId)
        }
    }


    /**
     * if the player is shut down or switches to another book we need to detect this
     * and close the screen accordingly
     */
    inner class BookRemovalDetectingObserver
        : Observer<BookProgressRepository.ActiveAudioBook?> {
        override fun onChanged(activeBook: BookProgressRepository.ActiveAudioBook?) {
            // A null active book does not close the screen; only a different book id does, and the
            // source is removed so the signal is posted once.
            if(activeBook != null && libraryItemId != activeBook.libraryItemId){
                //new value, and the old one is gone
                bookRemovalDetectingLD.postValue(true)
                bookRemovalDetectingLD.removeSource(booksRepository.bookProgressRepository.activeAudioBookLD)
                bookRemovalDetectingObserver = null
            }
        }
    }


}
