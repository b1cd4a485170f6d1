/*
 * Holds the state of the active ebook and the active audiobook shown in a book progress bar, and
 * publishes it through LiveData. Each book is a private data-class snapshot that updateEbook and
 * updateAudioBook replace; they post the new copy and recompute activeLibraryItemLD, which prefers
 * the ebook's id. The ebook and audiobook bar heights feed a MediatorLiveData that posts the
 * larger of the two. A libraryItemId of zero or less, reset to Long.MIN_VALUE when a book is
 * cleared, marks that book as absent.
 */
package com.qualerel.bookProgressBar

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.qualerel.mediaplayer.others.AudioPlaybackService
import com.qualerel.readiumreader.ReaderManager
import kotlin.math.max

/**
 * Manages actions/data related to the Book progress bar
 */
class BookProgressRepository(
    private val appContext: Context,
    private val readerManager: ReaderManager,
) {
    /**
     * These are written from outside this class. The init block seeds both with 0 so that
     * refreshFinalBookBarHeight can unwrap them with !!.
     */
    val _ebookProgressBarHeightLD = MutableLiveData<Int>()
    val _audiobookProgressBarHeightLD = MutableLiveData<Int>()
    val bookProgressBarHeightLD = MediatorLiveData<Int>()

    private val _activeBookLD = MutableLiveData<ActiveEbook>()
    val activeEbookLD: LiveData<ActiveEbook> get() = _activeBookLD

    private var _activeBook = ActiveEbook(
        title = null,
        isSample = false,
        chapterProgress = 0.0,
        currentPage = 0,
        showRateAppDialog = false,
        bookPath = null,
        bookLocalDbId = Long.MIN_VALUE,
        libraryItemId = Long.MIN_VALUE,
        author = null,
    )

    /**
     * Reads the stored snapshot directly, so it is current even before a posted LiveData update
     * has been delivered. It returns a copy, so callers cannot replace the stored value.
     */
    val activeEbook get() = _activeBook.copy()

    private val _activeAudioBookLD = MutableLiveData<ActiveAudioBook>()
    val activeAudioBookLD: LiveData<ActiveAudioBook> get() = _activeAudioBookLD

    private var _activeAudioBook = ActiveAudioBook(
        libraryItemId = Long.MIN_VALUE,
        productId = Long.MIN_VALUE,
        title = null,
    )

    val activeAudioBook get() = _activeAudioBook.copy()

    private val _activeLibraryItemLD = MutableLiveData<Long?>()
    val activeLibraryItemLD: LiveData<Long?> get() = _activeLibraryItemLD

    init {
        bookProgressBarHeightLD.addSource(_ebookProgressBarHeightLD) {
            refreshFinalBookBarHeight()
        }
        bookProgressBarHeightLD.addSource(_audiobookProgressBarHeightLD) {
            refreshFinalBookBarHeight()
        }

        // These use setValue, so the constructor must run on the main thread.
        _ebookProgressBarHeightLD.value = 0
        _audiobookProgressBarHeightLD.value = 0
        _activeBookLD.value = _activeBook
        _activeAudioBookLD.value = _activeAudioBook
    }

    /**
     * Clears the active book bar and releases any resources related to the publication
     */
    fun clearActiveEbook() {
        if (_activeBook.libraryItemId <= 0L) return // means there's no ebook active

        // The publication is released before the snapshot's path is cleared, because the path is
        // gone afterwards.
        _activeBook.bookPath?.let { bookPath ->
            readerManager.releasePublication(bookPath)
        }

        updateEbook {
            it.copy(
                title = null, chapterProgress = 0.0, currentPage = 0, bookPath = null,
                bookLocalDbId = Long.MIN_VALUE, libraryItemId = Long.MIN_VALUE, author = null,
            )
        }

        // Posts only when the height changes, which avoids a redundant emission into
        // bookProgressBarHeightLD.
        if (_ebookProgressBarHeightLD.value != 0)
            _ebookProgressBarHeightLD.postValue(0)
    }

    /**
     * Sends a stop service signal which will send an update to us via [onClearedActiveAudioBook]
     */
    fun clearActiveAudioBook() {
        val stopIntent = AudioPlaybackService.newStopServiceIntent(appContext)
        appContext.startService(stopIntent)
    }

    /**
     * Called when the media playback and its corresponding foreground service was cleared/stopped
     */
    fun onClearedActiveAudioBook() {
        if (_activeAudioBook.libraryItemId <= 0L) return // means there's no audiobook active

        updateAudioBook {
            ActiveAudioBook(libraryItemId = Long.MIN_VALUE, productId = Long.MIN_VALUE, title = null)
        }

        if (_audiobookProgressBarHeightLD.value != 0)
            _audiobookProgressBarHeightLD.postValue(0)
    }

    fun onDeletingBookFromDevice(libraryItemId: Long) {
    }

    /**
     * The ebook wins when both books are active. Otherwise this returns the audiobook id, which is
     * Long.MIN_VALUE when neither book is active.
     */
    fun getLibraryIdShowedInActiveBookBar(): Long {
        if (activeEbook.libraryItemId > 0L) return activeEbook.libraryItemId
        return activeAudioBook.libraryItemId
    }

    fun clearTheCurrentlyActiveBook() {
        clearActiveEbook()
        clearActiveAudioBook()
    }

    /**
     * Consumes the flag: it returns true once and clears the flag, so each set flag is reported
     * only one time.
     */
    fun handleRateAppShowing(): Boolean {
        if (_activeBook.showRateAppDialog) {
            updateEbook { it.copy(showRateAppDialog = false) }
            return true
        }
        return false
    }

    /**
     * The lambda receives a copy, and its result is copied again before it is stored. Because of
     * postValue this can be called off the main thread, but observers see the change later.
     */
    fun updateEbook(applyingLambda: (ActiveEbook) -> ActiveEbook) {
        val newValue = applyingLambda(_activeBook.copy())
        _activeBook = newValue.copy()
        _activeBookLD.postValue(_activeBook)
        refreshActiveLibraryItemLD()
    }

    fun updateAudioBook(applyingLambda: (ActiveAudioBook) -> ActiveAudioBook) {
        val newValue = applyingLambda(_activeAudioBook.copy())
        _activeAudioBook = newValue.copy()
        _activeAudioBookLD.postValue(_activeAudioBook)
        refreshActiveLibraryItemLD()
    }

    private fun refreshActiveLibraryItemLD() {
        // Example: ebook id 12 and audiobook id 40 give 12. With the ebook cleared to
        // Long.MIN_VALUE, the result is 40. With both books cleared, the result is null.
        val itemId = if (_activeBook.libraryItemId > 0L) _activeBook.libraryItemId
        else if (_activeAudioBook.libraryItemId > 0L) _activeAudioBook.libraryItemId else null

        _activeLibraryItemLD.postValue(itemId)
    }

    private fun refreshFinalBookBarHeight() {
        // Example: an ebook bar of 0 and an audiobook bar of 56 give 56.
        val finalHeight = max(_ebookProgressBarHeightLD.value!!, _audiobookProgressBarHeightLD.value!!)
        if (bookProgressBarHeightLD.value != finalHeight) {
            bookProgressBarHeightLD.postValue(finalHeight)
        }
    }

    data class ActiveEbook(
        val title: String?,
        val isSample: Boolean,
        val chapterProgress: Double,
        val currentPage: Int,
        val showRateAppDialog: Boolean,
        val bookPath: String?,
        val bookLocalDbId: Long = Long.MIN_VALUE,
        val libraryItemId: Long = Long.MIN_VALUE,
        val author: String?,
    ) {
        /**
         * Elvis binds tighter than &&, so a null bookPath counts as false. A valid ebook needs a
         * title, an author, a non-empty path, a chapterProgress other than -1.0 and a
         * bookLocalDbId of at least 0.
         */
        fun isValid() =
            title != null && chapterProgress != -1.0 && bookPath?.isNotEmpty() ?: false
                    && bookLocalDbId > -1 && author != null
    }

    data class ActiveAudioBook(
        val libraryItemId: Long,
        val productId: Long,
        val title: String?,
    )
}
