/*
 * Builds ReadingViewModel instances that receive a SavedStateHandle from the given registry owner.
 * Every other dependency comes from one injected Provider bundle. No default arguments are passed,
 * so the handle holds only state that was restored. create passes the Provider fields to the
 * constructor positionally, so their order must match the ReadingViewModel constructor. Any other
 * requested class throws IllegalArgumentException.
 */
package com.qualerel.readium

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.WorkManager
import com.qualerel.bookProgressBar.BookProgressRepository
import com.qualerel.data.BookmarkRepository
import com.qualerel.data.LibrarySyncRequestingLiveData
import com.qualerel.reader.reader.AppStates
import com.qualerel.readiumreader.ReaderManager
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.utils.ReadingProgressRepository
import com.qualerel.utils.SyncManager
import javax.inject.Inject

class ReadingViewModelFactory(
    savedStateRegistryOwner: SavedStateRegistryOwner,
    private val provider: Provider,
):AbstractSavedStateViewModelFactory(savedStateRegistryOwner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, and each still gets a
        // ReadingViewModel; the unchecked cast to T depends on this check.
        if(modelClass.isAssignableFrom(ReadingViewModel::class.java)) {
            return (ReadingViewModel(
                provider.appContext,handle,provider.bookmarkRepository,provider.booksRepository,provider.bookProgressRepository,provider.readingProgressRepository,provider.workManager,provider.syncManager,provider.appStates,provider.readerManager, provider.librarySyncRequestingLiveData
            ) as T)
        } else {
            throw IllegalArgumentException("Unknown class name")
        }
    }

    /**
     * Built through constructor injection, so callers need only a registry owner and this one
     * object to create the factory.
     */
    class Provider @Inject constructor(
        val appContext: Context,
        val bookmarkRepository: BookmarkRepository,
        val booksRepository: BooksRepository,
        val bookProgressRepository: BookProgressRepository,
        val readingProgressRepository: ReadingProgressRepository,
        val workManager: WorkManager,
        val syncManager: SyncManager,
        val appStates:AppStates,
        val readerManager: ReaderManager,
        val librarySyncRequestingLiveData: LibrarySyncRequestingLiveData
    )
}
