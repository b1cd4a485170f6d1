/*
 * Keeps one status LiveData per library item id that a caller asked to track, fed by two
 * repository LiveData streams. Both are observed forever from construction and released in
 * onCleared. A download status update replaces the tracked item's StatusModel but keeps its
 * wasOpened flag. An active-item change sets wasOpened to true once. Updates for ids that are not
 * tracked are dropped, so trackOpeningOfLibraryItem must come before the events that matter.
 * stopTracking pushes null and then forgets the id.
 */
package com.qualerel.ui.home_fragment.repository

import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.qualerel.bookProgressBar.BookProgressRepository
import com.qualerel.data.LibrarySyncProgressLiveData
import javax.inject.Inject

/**
 * Tracks status of:
 * - library (full) sync
 * - opening of library items (download status, whether opened)
 */
class BookOpenSpyingViewModel @Inject constructor(
        private val booksRepository: BooksRepository,
        private val bookProgressRepository: BookProgressRepository,
        val syncProgressLiveData: LibrarySyncProgressLiveData
) : ViewModel() {

    /**
     * Holds an entry only between trackOpeningOfLibraryItem and stopTracking for that id.
     */
    private val trackedLibraryItemsMap = LongSparseArray<MutableLiveData<StatusModel>>()

    private val downloadStatusUpdateObserver = DownloadStatusUpdateObserver()
    private val activeLibraryItemUpdateObserver = ActiveLibraryItemUpdateObserver()

    /**
     * observeForever has no lifecycle owner, so these observers must be removed in onCleared or
     * the repositories would keep referencing this view model.
     */
    init {
        booksRepository.bookDownloadStatusUpdateLD.observeForever(downloadStatusUpdateObserver)
        bookProgressRepository.activeLibraryItemLD.observeForever(activeLibraryItemUpdateObserver)
    }

    override fun onCleared() {
        booksRepository.bookDownloadStatusUpdateLD.removeObserver(downloadStatusUpdateObserver)
        bookProgressRepository.activeLibraryItemLD.removeObserver(activeLibraryItemUpdateObserver)
    }


    /**
     * Repeated calls for the same id return the existing LiveData, keeping its current status. A
     * new entry starts as StatusModel(id, null) with wasOpened false.
     */
    fun trackOpeningOfLibraryItem(libraryItemId: Long): LiveData<StatusModel> {
        val existingLD = trackedLibraryItemsMap[libraryItemId]
        if (existingLD != null) return existingLD

        val libraryItemLD = MutableLiveData<StatusModel>()
        libraryItemLD.value = StatusModel(libraryItemId, null)
        trackedLibraryItemsMap.put(libraryItemId, libraryItemLD)

        return libraryItemLD
    }

    fun getOpenTrackingLiveData(libraryItemId: Long): LiveData<StatusModel>? = trackedLibraryItemsMap[libraryItemId]

    fun stopTracking(libraryItemId: Long) {
        val existingLD = trackedLibraryItemsMap[libraryItemId]
        if (existingLD != null) {
            // Anyone still holding this LiveData receives null as the end-of-tracking signal, so
            // its observers must accept a null value.
            existingLD.value = null
            trackedLibraryItemsMap.remove(libraryItemId)
        }
    }


    inner class DownloadStatusUpdateObserver : Observer<DownloadStatusModel?> {
        override fun onChanged(downloadStatus: DownloadStatusModel?) {
            if (downloadStatus != null) {
                // Example: item 7 is tracked and already opened, and then a status for 7 arrives.
                // The new value is StatusModel(7, thatStatus, true).
                trackedLibraryItemsMap[downloadStatus.libraryItemId]?.let { it.value = StatusModel(downloadStatus.libraryItemId, downloadStatus, it.value?.wasOpened ?: false) }
            }
        }
    }

    inner class ActiveLibraryItemUpdateObserver : Observer<Long?> {
        override fun onChanged(activeLibraryItemId: Long?) {
            if (activeLibraryItemId != null) {
                // Ids that are not tracked are ignored.
                val libraryItemLD = trackedLibraryItemsMap[activeLibraryItemId] ?: return
                val status = libraryItemLD.value
                // The flag is written only on the first activation, so activating the same item
                // again does not re-emit.
                if (status != null && !status.wasOpened) {
                    libraryItemLD.value = status.copy(wasOpened = true)
                }
            }
        }
    }

    /**
     * status stays null until the first download update for this id arrives.
     */
    data class StatusModel(
            val libraryItemId: Long,
            val status: DownloadStatusModel?,
            val wasOpened: Boolean = false
    )
}
