/*
 * Runs a one-time finish flow for a book and reports its progress as FinishResult values through
 * bookFinishLiveData. The init method stores the book and starts onInit, which posts ACTIVE,
 * clears the active book and cancels the book's download. A coroutine then syncs offline
 * bookmarks, starts deleting the local copy, sends the finish request, signals a library sync and
 * posts SUCCESS. The first failing step posts its error and stops the flow.
 */
package com.qualerel.finishBook

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.bookProgressBar.BookProgressRepository
import com.qualerel.data.LibrarySyncRequestingLiveData
import com.qualerel.reader.LibraryBook
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.utils.ReadingProgressRepository
import com.qualerel.utils.httpAsync.BookmarkRequestTask

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class FinishBookViewModel @Inject constructor(
    private val bookProgressRepository: BookProgressRepository,
    private val booksRepository: BooksRepository,
    internal val readingProgressRepository: ReadingProgressRepository,
    internal val librarySyncRequestingLiveData: LibrarySyncRequestingLiveData,
    internal val bookDownloadRepository: BookDownloadRepository
): ViewModel() {

    private lateinit var  book : LibraryBook

    internal val _bookFinishLiveData = MutableLiveData<FinishResult>()
    val bookFinishLiveData: LiveData<FinishResult> = _bookFinishLiveData

    enum class FinishResult {
        ACTIVE,
        SUCCESS,
        ERROR_BOOKMARK_SYNC,
        ERROR_DELETE_LOCAL,
        ERROR_FINISH_REQUEST,
        ERROR_OTHER
    }

    fun init(book: LibraryBook) {
        // A second call returns here, so the flow runs only once per view model instance and any
        // later book is ignored.
        if (::book.isInitialized) return

        this.book = book

        onInit()
    }

    private fun onInit() {
        _bookFinishLiveData.value = FinishResult.ACTIVE

        bookProgressRepository.clearTheCurrentlyActiveBook()
        bookDownloadRepository.cancelDownload(book.archiveId)


        // Posts ERROR_OTHER with postValue for any exception thrown in the coroutines below,
        // because these may run off the main thread.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
            _bookFinishLiveData.postValue(FinishResult.ERROR_OTHER)
        }
        viewModelScope.launch(coroutineExceptionHandler) {
            //Sync offline bookmarks first
            if (!syncOfflineBookmarks()) {
                // The flow stops before anything is deleted or finished, so the local copy and the
                // finish request stay untouched.
                _bookFinishLiveData.postValue(FinishResult.ERROR_BOOKMARK_SYNC)
                return@launch
            }

            //Delete local book
            viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
                bookDownloadRepository.deleteLibraryBookBlocking(book.archiveId)
            }

            // A false result stops the flow with ERROR_FINISH_REQUEST, so no library sync is
            // signalled.
            if (!readingProgressRepository.finishBook(book.archiveId)) {
                _bookFinishLiveData.postValue(FinishResult.ERROR_FINISH_REQUEST)
                return@launch
            }

            librarySyncRequestingLiveData.postValue(true)

            _bookFinishLiveData.postValue(FinishResult.SUCCESS)
        }
    }

    /**
     * Suspends until the task invokes one of its two result callbacks: success resumes with true
     * and failure with false, while showMessage only logs and does not resume.
     */
    internal suspend fun syncOfflineBookmarks(): Boolean = suspendCoroutine {
        val bookmarkResultCallback = object : BookmarkRequestTask.SyncOfflineBookmarksCallback{
            override fun onSuccessSyncOfflineBookmarks() {
                Timber.i("syncOfflineBookmarks - success")
                it.resume(true)
            }

            override fun onFailSyncOfflineBookmarks() {
                Timber.i("syncOfflineBookmarks - fail")
                it.resume(false)
            }

            override fun showMessage(error: Boolean, message: String) {
                Timber.i("$error $message")
            }
        }
        BookmarkRequestTask(null, bookmarkResultCallback).executeMulthithreaded(BookmarkRequestTask.SYNC_OFFLINE_BOOKMARKS)
    }

}
