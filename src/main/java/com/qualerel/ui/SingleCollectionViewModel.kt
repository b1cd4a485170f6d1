/*
 * Turns the repository lists of reading progress and downloaded books into LiveData maps keyed by
 * library item id, and passes download, delete and remove actions on to the repositories. The
 * mediators observe their sources only while they have active observers. Work launched in
 * viewModelScope is cancelled when the ViewModel is cleared.
 */
package com.qualerel.ui

import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.database.models.DownloadedBook
import com.qualerel.database.models.LocalReadProgress
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.utils.ReadingProgressRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SingleCollectionViewModel @Inject constructor(
    private val booksRepository: BooksRepository,
    private val readingProgressRepository: ReadingProgressRepository,
    private val bookDownloadRepository: BookDownloadRepository
) : ViewModel() {

    /**
     * Fetched once at construction; the mediator below reacts to each of its emissions.
     */
    private val readProgressListLD = readingProgressRepository.getAllProgressEntries()
    val readProgressLiveData = MediatorLiveData<LongSparseArray<LocalReadProgress>>()
    val downloadedBooksLiveData = MediatorLiveData<LongSparseArray<DownloadedBook>>()

    init {
        // Every emission rebuilds the whole map; a null list leaves the previous map in place.
        readProgressLiveData.addSource(readProgressListLD) { readProgressList ->
            readProgressList?.let { rpl ->
                readProgressLiveData.value = LongSparseArray<LocalReadProgress>().apply {
                    // When two entries share a libraryItemId, the later one in list order wins,
                    // because put replaces the earlier one.
                    rpl.forEach { readProgressEntry ->
                        put(readProgressEntry.libraryItemId, readProgressEntry)
                    }
                }
            }
        }
        // Works the same way as the progress map, rebuilt per emission and keyed by libraryItemId.
        downloadedBooksLiveData.addSource(bookDownloadRepository.getAllDownloadedBooks()) { downloadedBooksList ->
            downloadedBooksLiveData.value = LongSparseArray<DownloadedBook>().apply {
                downloadedBooksList.forEach { downloadedBooks ->
                    put(downloadedBooks.libraryItemId, downloadedBooks)
                }
            }
        }
    }

    fun downloadBook(
        libraryItemId: Long,
        productId: Long,
        isSample: Boolean,
        isUnlimited: Boolean,
        targetType: String
    ) {
        // Launched without a dispatcher, so it starts on viewModelScope's main dispatcher.
        viewModelScope.launch {
            bookDownloadRepository.downloadBook(
                libraryItemId,
                productId,
                isSample,
                isUnlimited,
                targetType
            )
        }
    }

    fun deleteBookFromDevice(libraryItemId: Long) {
        // The blocking delete runs on the IO dispatcher so it does not stall the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            bookDownloadRepository.deleteLibraryBookBlocking(libraryItemId)
        }
    }

    /**
     * Returns the repository's LiveData as is; callers observe it for the result.
     */
    fun removeReadingListItemFromLibrary(libraryId: Long): LiveData<Boolean> {
        return booksRepository.removeReadingListItemFromLibrary(libraryId)
    }

    override fun onCleared() {
    }
}
