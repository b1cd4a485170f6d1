/*
 * Creating this view model starts the logout: it wipes the signed-in user's stored and cached
 * data, then tells the UI to go to onboarding. clearDataAndLogout runs the steps in a fixed order:
 * Room tables and the downloaded book folder, the legacy content provider tables, a network and
 * flavor check, image caches in memory and on external storage, and finally static lists and user
 * and session state. Only after every step returns does actionLD get GO_TO_ONBOARDING. The work is
 * launched on appCoroutineScope, not viewModelScope, so its lifetime follows that scope rather
 * than this view model.
 */
package com.qualerel.ui.logout

import android.content.Context
import android.os.Environment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bokon.android.R
import com.bumptech.glide.Glide
import com.qualerel.bookDownload.OAuth1Helper
import com.qualerel.bookProgressBar.BookProgressRepository
import com.qualerel.data.ReaderDataCommon
import com.qualerel.data.UserSignedInLiveData
import com.qualerel.database.QualerelDatabase
import com.qualerel.reader.ReaderApplication
import com.qualerel.shared.Event
import com.qualerel.ui.MainActivity
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.utils.AppCoroutineScope
import com.qualerel.utils.CurrentFlavor
import com.qualerel.utils.NetworkUtil
import com.qualerel.utils.Utils
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask
import com.qualerel.utils.httpAsync.LibraryItemsTask
import com.qualerel.utils.httpAsync.StoreCategoryRequestTask
import com.qualerel.utils.httpAsync.StoreMainPageRequestTask

import java.io.File
import java.net.URI
import java.net.URISyntaxException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class LogoutInProgressViewModel @Inject constructor(
    private val appContext: Context,
    private val userRepository: UserRepository,
    private val booksRepository: BooksRepository,
    private val bookProgressRepository: BookProgressRepository,
    private val qualerelDatabase: QualerelDatabase,
    private val userSignedInLiveData: UserSignedInLiveData,
    private val oAuth1Helper: OAuth1Helper,
    private val appCoroutineScope: AppCoroutineScope
) : ViewModel() {

    enum class Action {
        GO_TO_ONBOARDING
    }

    /**
     * The mutable backing field is private, so only this class can emit actions; observers get the
     * read-only actionLD.
     */
    private val _actionLD: MutableLiveData<Event<Action>> = MutableLiveData()
    val actionLD: LiveData<Event<Action>>
        get() = _actionLD

    /**
     * The cleanup begins as soon as the instance is built, on Dispatchers.Default, so database and
     * disk work stays off the main thread.
     */
    init {
        appCoroutineScope.scope.launch(Dispatchers.Default) {
            clearDataAndLogout()
        }
    }

    /**
     * Each step finishes before the next starts, so the navigation event is sent only after all
     * data is gone. An exception that a step doesn't catch ends the coroutine, which skips the
     * later steps and the event. The function is public, and calling it again repeats the whole
     * wipe.
     */
    suspend fun clearDataAndLogout() {
        Timber.i("start of #clearDataAndLogout")
        wipeTablesOfNewDatabase()
        wipeTablesOfLegacyDatabase()
        spidSpecificLogoutStep()
        moreCleanupOfDisk()
        ramStateCleanup()
        // postValue is needed here because this runs on a background dispatcher, where setValue
        // would throw.
        _actionLD.postValue(Event(Action.GO_TO_ONBOARDING))
        Timber.i("end of #clearDataAndLogout")
    }

    private fun spidSpecificLogoutStep() {
        val context: Context = ReaderApplication.getAppContext()
        if (!NetworkUtil.isConnected(context)) {
            return;
        }
        if (CurrentFlavor.isEbok()) return
    }

    /**
     * This clears the reading list, collections, both the synced and local reading progress, and
     * downloaded book rows, then deletes the book files on disk.
     */
    suspend fun wipeTablesOfNewDatabase() {
        qualerelDatabase.readingListDao().deleteReadingList()
        qualerelDatabase.collectionDao().deleteCollections()
        qualerelDatabase.readingProgressDao().deleteReadingProgressTable()
        qualerelDatabase.readingProgressDao().deleteLocalReadingProgressTable()
        qualerelDatabase.downloadedBookDao().deleteAllBooks()
        deleteDownloadedBooks()
    }

    /**
     * A null selection and null arguments make each delete remove every row of that provider URI.
     * The calls run one after another on the caller's thread.
     */
    private fun wipeTablesOfLegacyDatabase() {
        appContext.contentResolver.delete(ReaderDataCommon.Books.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.Bookmarks.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.QualerelArchive.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.QualerelURLs.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.QualerelBooksURLs.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.QualerelAuthors.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.QualerelImages.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.QualerelProducts.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.QualerelProductFormats.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.Collections.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.BooksCollection.CONTENT_URI, null, null)
        appContext.contentResolver.delete(ReaderDataCommon.ArchiveItems.CONTENT_URI, null, null)
    }

    /**
     * getDir creates the directory if it is missing, so the exists check normally passes. Only a
     * URISyntaxException is caught and logged; any other exception goes up to clearDataAndLogout.
     */
    private fun deleteDownloadedBooks() {
        try {
            val booksFolder: File = appContext.getDir("unlimited", Context.MODE_PRIVATE)
            if (booksFolder.exists()) {
                Utils.delete(booksFolder)
            }
        } catch (e: URISyntaxException) {
            Timber.e(e)
        }
    }

    suspend fun moreCleanupOfDisk() {
        // Glide's clearMemory must be called on the main thread, so this call alone switches
        // dispatcher.
        withContext(Dispatchers.Main) {
            Glide.get(appContext).clearMemory()
        }

        try {
            // Each path joins the external storage root, a relative path from resources and a
            // folder name. A URISyntaxException while building the first folder also skips the
            // second one.
            val localImageCacheFolder =  File(
                URI(null, null,
                    Environment.getExternalStorageDirectory().toURI().toString()
                        + ReaderApplication.getAppContext().getString(R.string.QUALEREL_BOOKS_RELATIVE_PATH)
                        + "LocalImageCacheDir",
                    null, null
                ))
            Utils.deleteFolder(localImageCacheFolder)
            val onlineImageCacheFolder =  File(
                URI(null, null,
                    Environment.getExternalStorageDirectory().toURI().toString()
                        + ReaderApplication.getAppContext().getString(R.string.QUALEREL_BOOKS_RELATIVE_PATH)
                        + "OnlineImageCacheDir",
                    null, null
                )
            )
            Utils.deleteFolder(onlineImageCacheFolder)
        } catch (e: URISyntaxException) {
            Timber.e(e)
        }
    }

    /**
     * This empties static lists held by MainActivity and the HTTP task classes, sets the home view
     * refresh time to 0L, and then releases user, progress and OAuth state.
     */
    private fun ramStateCleanup() {
        MainActivity.libraryBooks.clear()
        LibraryItemsTask.clearBookList()
        CollectionsHttpRequestTask.clearAllLists()
        StoreCategoryRequestTask.clearAllLists()
        StoreMainPageRequestTask.clearAllLists()
        LibraryItemsTask.clearBookList()
        LibraryItemsTask.setHomeviewLastTimeRefresh(0L)
        bookProgressRepository.clearTheCurrentlyActiveBook()
        userRepository.onUserLoggedOut()
        // This runs after onUserLoggedOut, so any state it reads is taken after the repository's
        // logout.
        userSignedInLiveData.refreshState()
        oAuth1Helper.release()
    }
}
