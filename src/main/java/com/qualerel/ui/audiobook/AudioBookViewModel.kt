/*
 * Looks up the saved listening position for an audiobook item in a coroutine tied to the view
 * model's lifetime.
 */
package com.qualerel.ui.audiobook

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualerel.shared.Event
import com.qualerel.utils.SyncManager
import javax.inject.Inject
import kotlinx.coroutines.launch

class AudioBookViewModel @Inject constructor(private val syncManager: SyncManager) : ViewModel() {

    data class BookLocation(val bookArchiveId: Long, val secondsInBook: Int)

    /**
     * Each call returns a new LiveData that later receives one Event, using itemId as
     * bookArchiveId and 0 seconds when no position is found.
     */
    fun findLastListenLocation(itemId: Long): LiveData<Event<BookLocation>> =
        MutableLiveData<Event<BookLocation>>().apply {
            viewModelScope.launch {
                val lastLocation = syncManager.findLastListenLocation(itemId)
                postValue(Event(BookLocation(itemId, lastLocation ?: 0)))
            }

        }
}
