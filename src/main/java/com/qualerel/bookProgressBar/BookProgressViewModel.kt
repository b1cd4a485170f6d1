/*
 * Turns the repository's active ebook and active audiobook streams into two progress-bar LiveData
 * holders, enriched with database rows, subscription state and connectivity. Each stream has an
 * observer attached with observeForever in init. When the active library id changes, that observer
 * removes the MediatorLiveData sources of the previous book, adds sources for the new one and
 * rebuilds the holder. Every later emission from those sources rebuilds the holder as well.
 * onCleared detaches the sources before removing the observers, and the height setters only
 * forward values to the repository.
 */
package com.qualerel.bookProgressBar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.bookDownload.DownloadState
import com.qualerel.data.BookOpeningSetting
import com.qualerel.database.models.DownloadedBook
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.database.models.LocalReadProgress
import com.qualerel.reader.dialogs.UnsupportedBookFormatDialog
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.utils.ConnectivityLiveData
import com.qualerel.utils.ReadingProgressRepository
import javax.inject.Inject

class BookProgressViewModel
@Inject
constructor(
    private val booksRepository: BooksRepository,
    val bookProgressRepository: BookProgressRepository,
    private val readingProgressRepository: ReadingProgressRepository,
    private val userRepository: UserRepository,
    private val bookDownloadRepository: BookDownloadRepository,
    private val connectivityLiveData: ConnectivityLiveData
) : ViewModel() {
    // Exposed as the repository's own LiveData instance, so this ViewModel adds no transformation
    // to the height.
    val bookProgressBarHeightLD: LiveData<Int> = bookProgressRepository.bookProgressBarHeightLD

    // Holds null when no ebook is active. The database sources added by the observer only deliver
    // while this mediator itself has an active observer.
    val textBookProgressLD = MediatorLiveData<TextBookProgressHolder>()

    val audioBookProgressLD = MediatorLiveData<AudioBookProgressHolder>()

    fun getLibraryIdShowedInActiveBookBar(): Long {
        return bookProgressRepository.getLibraryIdShowedInActiveBookBar()
    }

    // Keeps the id whose sources are currently attached, together with those source LiveData, so
    // that a later id change can remove exactly them.
    private val activeBookObserver =
        object : Observer<BookProgressRepository.ActiveEbook?> {
            private var activeBookId: Long? = null
            private var readProgressDatabaseLD: LiveData<LocalReadProgress?>? = null
            private var libraryItemDatabaseLD: LiveData<LibraryItemDB>? = null

            // A null value is ignored, an id of zero or less clears everything, the same id only
            // refreshes, and a new id swaps sources. For example, going from id 5 to id 7 removes
            // the two sources for 5, adds the two for 7, then refreshes.
            override fun onChanged(value: BookProgressRepository.ActiveEbook?) {
                if (value == null) {
                    return
                }

                if (value.libraryItemId <= 0) {
                    // No active book
                    activeBookId = null
                    disconnectLD()
                    refreshBookProgressLD()
                    return
                }

                // Disconnect runs only when a previous book existed. The new sources are attached
                // before the first refresh, so that refresh and every later source emission read
                // the new book's LiveData.
                if (activeBookId == null || activeBookId!! != value.libraryItemId) {
                    if (activeBookId != null) {
                        disconnectLD()
                    }

                    activeBookId = value.libraryItemId
                    connectLD(value.libraryItemId)
                    refreshBookProgressLD()
                } else {
                    refreshBookProgressLD()
                }
            }

            // The addSource callbacks ignore the emitted value and rebuild from the stored
            // LiveData fields. The fields are therefore assigned before their source is added.
            private fun connectLD(libraryItemId: Long) {
                readProgressDatabaseLD = readingProgressRepository.getProgressLDForBook(libraryItemId)
                textBookProgressLD.addSource(readProgressDatabaseLD!!) {
                    refreshBookProgressLD()
                }
                libraryItemDatabaseLD = booksRepository.getLibraryItemLD(libraryItemId)
                textBookProgressLD.addSource(libraryItemDatabaseLD!!) {
                    refreshBookProgressLD()
                }
            }

            // The fields are nulled after removal so that refresh and a later connect never see a
            // stale book's LiveData.
            private fun disconnectLD() {
                readProgressDatabaseLD?.let {
                    textBookProgressLD.removeSource(it)
                    readProgressDatabaseLD = null
                }
                libraryItemDatabaseLD?.let {
                    textBookProgressLD.removeSource(it)
                    libraryItemDatabaseLD = null
                }
            }

            fun onCleared() {
                disconnectLD()
            }

            // Uses postValue, so the update is dispatched to the main thread asynchronously, and
            // only the last of several quick posts is delivered.
            fun refreshBookProgressLD() {
                if (activeBookId == null) {
                    textBookProgressLD.postValue(null)
                    return
                }

                val libraryItem = libraryItemDatabaseLD?.value
                // Stays null until the library item LiveData holds a value, which tells the UI
                // that it cannot yet decide whether the book opens.
                val openingSetting =
                    if (libraryItem == null) {
                        null
                    } else {
                        val supportedFormat =
                            UnsupportedBookFormatDialog.isSupportedTargetType(
                                libraryItem.targetType
                            )
                        // Requires the subscription LiveData to already hold a value; otherwise
                        // the !! throws.
                        val userHasUnlimitedSubscription =
                            userRepository.unlimitedSubscriptionActiveLD.value!!
                        // The subscription check comes first, so an unlimited item in an
                        // unsupported format, viewed without a subscription, reports
                        // REQUIRES_UNLIMITED rather than UNSUPPORTED_TYPE.
                        if (!userHasUnlimitedSubscription && libraryItem.isUnlimited) {
                            BookOpeningSetting.REQUIRES_UNLIMITED
                        } else if (!supportedFormat) {
                            BookOpeningSetting.UNSUPPORTED_TYPE
                        } else {
                            BookOpeningSetting.ALLOWED
                        }
                    }

                // The book comes from the repository's current value, which must be non-null
                // whenever activeBookId is set.
                textBookProgressLD.postValue(
                    TextBookProgressHolder(
                        book = bookProgressRepository.activeEbookLD.value!!,
                        readProgress = readProgressDatabaseLD?.value,
                        openingSetting = openingSetting
                    )
                )
            }
        }

    // Follows the same id-swap rules as the ebook observer, but also listens to connectivity and
    // reports the download state instead of read progress.
    private val activeAudioBookObserver =
        object : Observer<BookProgressRepository.ActiveAudioBook?> {
            private var activeBookId: Long? = null
            private var downloadedBookDatabaseLD: LiveData<DownloadedBook?>? = null
            private var libraryItemDatabaseLD: LiveData<LibraryItemDB>? = null

            override fun onChanged(value: BookProgressRepository.ActiveAudioBook?) {
                if (value == null) {
                    return
                }

                if (value.libraryItemId <= 0) {
                    // No active book
                    activeBookId = null
                    disconnectLD()
                    refreshBookProgressLD()
                    return
                }

                if (activeBookId == null || activeBookId!! != value.libraryItemId) {
                    if (activeBookId != null) {
                        disconnectLD()
                    }

                    activeBookId = value.libraryItemId
                    connectLD(value.libraryItemId)
                    refreshBookProgressLD()
                } else {
                    refreshBookProgressLD()
                }
            }

            private fun connectLD(libraryItemId: Long) {
                downloadedBookDatabaseLD =
                    bookDownloadRepository.getDownloadedBook(libraryItemId)
                audioBookProgressLD.addSource(downloadedBookDatabaseLD!!) {
                    refreshBookProgressLD()
                }
                libraryItemDatabaseLD = booksRepository.getLibraryItemLD(libraryItemId)
                audioBookProgressLD.addSource(libraryItemDatabaseLD!!) {
                    refreshBookProgressLD()
                }
                // Connectivity is re-added for each new book and removed in disconnectLD, so it is
                // registered at most once per attached book.
                audioBookProgressLD.addSource(connectivityLiveData) {
                    refreshBookProgressLD()
                }
            }

            private fun disconnectLD() {
                downloadedBookDatabaseLD?.let {
                    audioBookProgressLD.removeSource(it)
                    downloadedBookDatabaseLD = null
                }
                libraryItemDatabaseLD?.let {
                    audioBookProgressLD.removeSource(it)
                    libraryItemDatabaseLD = null
                }
                // Removed unconditionally; MediatorLiveData.removeSource does nothing for a source
                // that is not registered.
                audioBookProgressLD.removeSource(connectivityLiveData)
            }

            fun onCleared() {
                disconnectLD()
            }

            // Posts null both when no book is active and when the library item has not loaded yet,
            // so the UI cannot tell these two cases apart.
            fun refreshBookProgressLD() {
                if (activeBookId == null) {
                    audioBookProgressLD.postValue(null)
                    return
                }

                val downloadedItem = downloadedBookDatabaseLD?.value
                val libraryItem = libraryItemDatabaseLD?.value
                if (libraryItem == null) {
                    audioBookProgressLD.postValue(null)
                    return
                }
                // A missing downloaded-book row is reported as NOT_STARTED.
                val itemDownloadState = downloadedItem?.state ?: DownloadState.NOT_STARTED
                // Requires connectivityLiveData to already hold a value; otherwise the !! throws.
                val hasInternet = connectivityLiveData.value!!.isConnected

                audioBookProgressLD.postValue(
                    AudioBookProgressHolder(
                        item = libraryItem,
                        itemDownloadState = itemDownloadState,
                        hasInternet = hasInternet
                    )
                )
            }
        }

    // observeForever is not tied to a lifecycle, so these observers stay attached until onCleared
    // removes them.
    init {
        bookProgressRepository.activeEbookLD.observeForever(activeBookObserver)
        bookProgressRepository.activeAudioBookLD.observeForever(activeAudioBookObserver)
    }

    fun clearTheCurrentlyActiveBook() {
        bookProgressRepository.clearTheCurrentlyActiveBook()
    }

    fun setEbookProgressBarHeight(height: Int) {
        // Written with postValue into the repository's mutable LiveData, so callers may be on any
        // thread.
        bookProgressRepository._ebookProgressBarHeightLD.postValue(height)
    }

    fun setAudioBookProgressBarHeight(height: Int) {
        bookProgressRepository._audiobookProgressBarHeightLD.postValue(height)
    }

    // The sources are detached before each observer is removed, so no source callback remains
    // registered on the mediators.
    override fun onCleared() {
        activeBookObserver.onCleared()
        bookProgressRepository.activeEbookLD.removeObserver(activeBookObserver)
        activeAudioBookObserver.onCleared()
        bookProgressRepository.activeAudioBookLD.removeObserver(activeAudioBookObserver)
        super.onCleared()
    }

    // openingSetting is null while the library item is still unknown.
    data class TextBookProgressHolder(
        val book: BookProgressRepository.ActiveEbook,
        val readProgress: LocalReadProgress?,
        val openingSetting: BookOpeningSetting?
    )

    // Only built once the library item is loaded; itemDownloadState defaults to NOT_STARTED when
    // the book has no download record.
    data class AudioBookProgressHolder(
        val item: LibraryItemDB,
        val itemDownloadState: DownloadState,
        val hasInternet: Boolean
    )
}
