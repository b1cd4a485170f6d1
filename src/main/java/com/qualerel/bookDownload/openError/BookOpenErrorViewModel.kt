/*
 * Exposes one library item's database row to an error screen. The first call to setLibraryItemId
 * asks BooksRepository for that item's LiveData and forwards each emission into stateLD through a
 * MediatorLiveData.
 */
package com.qualerel.bookDownload.openError

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.ui.home_fragment.repository.BooksRepository
import javax.inject.Inject

class BookOpenErrorViewModel @Inject constructor(
    val appContext: Context,
    val booksRepository: BooksRepository,
) : ViewModel() {
    private val _stateLD = MediatorLiveData<LibraryItemDB>()
    val stateLD: LiveData<LibraryItemDB> get() = _stateLD

    private lateinit var libraryItemLD: LiveData<LibraryItemDB>
    private var libraryItemId: Long? = null

    fun setLibraryItemId(itemId: Long) {
        // Only the first id is used: a later call, even with a different id, returns here, so
        // addSource is never called twice.
        if (libraryItemId != null) return
        libraryItemId = itemId

        setup()
    }

    private fun setup() {
        libraryItemLD = booksRepository.getReadingListItem(libraryItemId!!)
        _stateLD.addSource(libraryItemLD) {
            _stateLD.value = it
        }
    }
}
