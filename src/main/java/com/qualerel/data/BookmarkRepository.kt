package com.qualerel.data

import android.content.Context
import android.os.SystemClock
import android.util.LongSparseArray
import androidx.core.util.forEach
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bokon.android.R
import com.qualerel.data.local.dao.BookmarkDao
import com.qualerel.shared.Event
import com.qualerel.utils.httpAsync.BookmarkRequestTask
import com.qualerel.utils.httpAsync.BookmarkRequestTaskHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class BookmarkRepository(val appContext: Context, val bookmarkDao: BookmarkDao) {

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * This threshold is to avoid fetching bookmarks if the last fetching occurred recently.
     */
    private val PERIOD_BOOKMARK_FETCH_AVOIDANCE: Long =
            appContext.resources.getInteger(R.integer.audiobook_screen_bookmark_fetch_avoidance_period).toLong() * 1000

    /**
     * Elapsed realtime of the last fetch request, per book.
     */
    private val bookmarkSyncMetadataCache = LongSparseArray<Long>()

    /**
     * Holds one [LiveData] per book, refreshed from the [bookmarkDao] when invalidated.
     */
    private val bookmarkLiveDataCache = BookmarkLiveDataCache()

    private val bookmarkRequestTaskHelper = BookmarkRequestTaskHelper()

    /**
     * Result of a bookmark fetch from the server.
     */
    data class FetchResult(val success : Boolean, val list : List<QualerelBookmark>)

    /**
     * Checks if there was a recent bookmark fetch to decide if another is needed.
     * @param libraryItemId bookmarks for the item book
     */
    fun considerFetchingBookmarks(libraryItemId : Long) {
        // elapsedRealtime only moves forward and keeps counting during sleep, so changing the wall
        // clock does not affect the throttle.
        val now = SystemClock.elapsedRealtime()
        val lastFetchAttempt : Long? = bookmarkSyncMetadataCache.get(libraryItemId, null)
        // A fetch runs when this book has no recorded attempt, or when its last attempt is older
        // than the avoidance period. With a 30 s period and a last attempt at 100000 ms, the next
        // fetch needs now above 130000 ms; exactly 130000 still skips.
        if (lastFetchAttempt == null || (lastFetchAttempt + PERIOD_BOOKMARK_FETCH_AVOIDANCE < now)) {
            fetchBookmarksFromServer(libraryItemId)
        }
    }

    /**
     * Fetch bookmarks from the server using a [BookmarkRequestTask] using the legacy behavior
     * @param bookArchiveId identifies the book whose bookmarks are fetched
     */
    fun fetchBookmarksFromServer(bookArchiveId : Long) : LiveData<Event<FetchResult>> {
        val liveData = MutableLiveData<Event<FetchResult>>()
        val task = BookmarkRequestTask(null,null)
        task.executeMulthithreaded(BookmarkRequestTask.GET_BOOKMARKS, null, bookArchiveId, null,
                object : BookmarkRequestTask.GetBookmarksObserver {

            // this observer is not expected to show messages
            override fun showMessage(error: Boolean, message: String?) {
                throw RuntimeException()
            }

            override fun onGetBookmarksSuccess(bookmarks: List<QualerelBookmark>) {
                liveData.postValue(Event<FetchResult>(FetchResult(true, bookmarks)))
                // Rereads the cached list for this book from bookmarkDao. This does nothing if no
                // one has asked for the book yet.
                bookmarkLiveDataCache.invalidate(bookArchiveId)
            }

            override fun onGetBookmarksFailed() {
                liveData.postValue(Event<FetchResult>(FetchResult(false, emptyList())))
            }

        })

        // The time is stored when the request starts, not when it ends, so a failed or
        // still-running fetch also blocks new fetches for the whole period.
        bookmarkSyncMetadataCache.put(bookArchiveId, SystemClock.elapsedRealtime())
        return liveData
    }

    /**
     * Returns the cached [LiveData] for the book, or creates one loaded from the local database.
     * @param libraryItemId identifies the book for which bookmarks will be returned
     * @return [LiveData] connected to the cachedValue (and will be updated)
     */
    fun getBookmarksForBook(libraryItemId: Long): LiveData<List<QualerelBookmark>> {
        val existingEntry = bookmarkLiveDataCache.getEntry(libraryItemId)
        if (existingEntry != null) {
            return existingEntry
        }

        // The entry is created only on first request. The list is read in the background, so the
        // returned LiveData has no value until that read posts one.
        return bookmarkLiveDataCache.createEntry(libraryItemId) {
            data -> data.postValue(readByBookId(libraryItemId))
        }
    }

    /**
     * Stores a bookmark locally and refreshes the cached [LiveData] of its book.
     * Does not sync with the server.
     * @param bookmark
     */
    fun create(bookmark: QualerelBookmark) {
        bookmarkDao.create(bookmark)
        bookmarkLiveDataCache.invalidate(bookmark.bookId)
    }

    /**
     * Safely 'spawns' a coroutine to remove the [bookmark] in the server.
     * A [CoroutineExceptionHandler] is used.
     */
    fun requestRemove(bookmark: QualerelBookmark) {
        val handler = CoroutineExceptionHandler {
            _, exception -> Timber.i(exception,"#requestRemoveNow; exception; $bookmark")
        }
        scope.launch(handler) {
            removeNow(bookmark)
        }
    }

    /**
     * Removes the bookmark from the server and invalidates the [LiveData] associated with that local book.
     */
    internal suspend fun removeNow(bookmark: QualerelBookmark) {
        if (bookmark.serverId <= 0) {
            // Never synced, so the local row is all there is to remove.
            bookmarkDao.delete(bookmark)
        } else if (!bookmarkRequestTaskHelper.removeNow(bookmark.serverId)) {
            Timber.i("#removeNow; removal failed; $bookmark")
        }
        // The list is invalidated even when removal failed, so the cached list is reread from
        // bookmarkDao either way.
        bookmarkLiveDataCache.invalidate(bookmark.bookId)
    }

    fun readByBookId(localBookId : Long) : List<QualerelBookmark> = bookmarkDao.readByBookId(localBookId)

    /**
     * Safely 'spawns' a coroutine to synchronize the bookmarks with the server.
     * A [CoroutineExceptionHandler] is used.
     */
    fun requestSync() {
        val handler = CoroutineExceptionHandler {
            _, exception -> Timber.i(exception,"#requestSync; exception;")
        }
        scope.launch(handler) {
            syncNow()
        }
    }

    suspend fun syncNow() {
        bookmarkRequestTaskHelper.syncNow()
        // Every cached book is refreshed, because a sync can change bookmarks of any book.
        bookmarkLiveDataCache.invalidateAll()
    }

    /**
     * Caches one [LiveData] per book and refreshes it in the background.
     */
    class BookmarkLiveDataCache {

        private val cache = LongSparseArray<Holder>()
        private val scope = CoroutineScope(Dispatchers.Default)

        data class Holder (
            val ld : MutableLiveData<List<QualerelBookmark>>,
            val refresh : (data : MutableLiveData<List<QualerelBookmark>>) -> Unit)

        @Synchronized
        fun getEntry(libraryItemId: Long): LiveData<List<QualerelBookmark>>? {
            return cache.get(libraryItemId, null)?.ld
        }

        @Synchronized
        fun createEntry(libraryItemId: Long, refresh : (data: MutableLiveData<List<QualerelBookmark>>) -> Unit):
                LiveData<List<QualerelBookmark>> {
            val data = MutableLiveData<List<QualerelBookmark>>()
            val holder = Holder(data, refresh)
            cache.put(libraryItemId, holder)
            refreshLiveData(holder)
            return data
        }

        @Synchronized
        fun invalidate(libraryItemId : Long) {
            val holder = cache.get(libraryItemId, null) ?: return
            refreshLiveData(holder)
        }

        @Synchronized
        fun invalidateAll() {
            cache.forEach { _, holder -> refreshLiveData(holder) }
        }

        private fun refreshLiveData(holder: Holder) {
            // Runs on Dispatchers.Default, so refresh must use postValue. A thrown exception is
            // only logged, and the LiveData keeps its previous value.
            scope.launch(CoroutineExceptionHandler { _, exception -> Timber.w(exception,"BookmarkLiveDataCache#refresh did not finish")}) {
                holder.refresh (holder.ld)
            }
        }

    }
}
