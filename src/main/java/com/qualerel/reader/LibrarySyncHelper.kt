/*
 * Decides when a full library sync should run, and runs it. setup combines the foreground and
 * signed-in LiveData in a MediatorLiveData. When both are true, considerSynchronizing checks the
 * minimum gap since the last successful sync, and synchronizeNow hands the LibrarySyncResult
 * callback to the SyncRequestListener. DefaultSyncRequestListener runs the sync steps on an IO
 * coroutine and reports back through onFinished. That callback clears the progress flag and stamps
 * the time on success. All mutable state is guarded by lock, and setup must run exactly once
 * before any trigger can arrive.
 */
package com.qualerel.reader

import android.util.Log

import androidx.lifecycle.MediatorLiveData

import com.bokon.android.R
import com.qualerel.data.LibrarySyncProgressLiveData
import com.qualerel.data.LibrarySyncRequestingLiveData
import com.qualerel.data.UserSignedInLiveData
import com.qualerel.legacy.LegacySyncHelper
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.library_fragment.repository.CollectionsRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.ui.search_fragment.repository.CategoryRepository
import com.qualerel.utils.AppForegroundLiveData
import com.qualerel.utils.Constants
import com.qualerel.utils.HomeFilterSlug
import com.qualerel.utils.httpAsync.BookmarkRequestTask

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

class LibrarySyncHelper {
    /**
     * The resource value is in seconds and is converted to milliseconds here, so a value of 300
     * gives 300000.
     */
    private val syncGapMillis: Int
    /**
     * Set when a foreground or sign-in trigger arrives during a running sync. Only a failed sync
     * acts on it; a successful sync simply clears it.
     */
    private var moreSyncingWasRequested = false
    private var isSetup = false
    /**
     * Updated only after a successful sync and reset to 0 on sign-out, so after a failure or a
     * sign-out the next trigger passes the gap check.
     */
    private var lastSyncMillis: Long = 0
    private var isSyncInProgress = false
    private lateinit var syncRequestListener: SyncRequestListener
    private lateinit var syncProgressLiveData: LibrarySyncProgressLiveData
    private val syncFinishedListener = LibrarySyncResult()
    /**
     * Every state change synchronizes on this monitor. Because synchronized is reentrant,
     * synchronizeNow and considerSynchronizing can nest inside blocks that already hold it.
     */
    private val lock: Any = true

    init {
        syncGapMillis = ReaderApplication.getAppContext().resources.getInteger(R.integer.library_full_sync_min_gap) * 1000
    }

    /**
     * postValue is used because onFinished is called from the IO coroutine. The equality check
     * means observers see each transition only once.
     */
    private fun setSyncInProgress(value: Boolean) {
        if (value == isSyncInProgress) {
            return
        }
        isSyncInProgress = value
        syncProgressLiveData.postValue(value)
        Timber.d("isSyncInProgress was set to $value")
    }

    fun setup(appForegroundLiveData: AppForegroundLiveData,
              userSignedInLiveData: UserSignedInLiveData,
              manualSyncRequestingLiveData: LibrarySyncRequestingLiveData,
              syncProgressLiveData: LibrarySyncProgressLiveData,
              syncRequestListener: SyncRequestListener) {
        // The lateinit fields are assigned only here, and every observer that reaches them is
        // registered below, so nothing can touch them before setup.
        if (isSetup) throw RuntimeException()
        isSetup = true
        this.syncProgressLiveData = syncProgressLiveData
        this.syncRequestListener = syncRequestListener
        // The mediator is only ever set to true. LiveData dispatches every set, even a repeated
        // true, so each qualifying emission reaches considerSynchronizing.
        val mediatorLD = MediatorLiveData<Boolean>()
        // For example, foregrounding with signed-in already true emits true. If signed-in is still
        // null nothing happens, and the sign-in source covers that case when its value arrives.
        mediatorLD.addSource(appForegroundLiveData) { isFocused: Boolean? ->
            Timber.d("addSource appForegroundLiveData $isFocused")
            if (isFocused != null) {
                val isSignedIn = userSignedInLiveData.value
                Timber.d("addSource appForegroundLiveData isSignedIn:$isSignedIn")
                if (isSignedIn != null) {
                    if (isFocused && isSignedIn) {
                        mediatorLD.value = true
                    }
                }
            }
        }
        mediatorLD.addSource(userSignedInLiveData) { isSignedIn: Boolean? ->
            Timber.d("addSource userSignedInLiveData isSignedIn:$isSignedIn")
            if (isSignedIn != null) {
                if (!isSignedIn) {
                    // Signing out forgets the last sync time, so the next sign-in syncs without
                    // waiting for the gap.
                    lastSyncMillis = 0
                }
                val isFocused = appForegroundLiveData.value
                Timber.d("addSource userSignedInLiveData isFocused:${isFocused}")
                if (isFocused != null) {
                    if (isFocused && isSignedIn) {
                        mediatorLD.value = true
                    }
                }
            }
        }
        mediatorLD.observeForever {
            considerSynchronizing()
        }
        // Any non-null value triggers a sync, false included. A manual request skips the gap
        // check, and if a sync is already running it is dropped rather than queued.
        manualSyncRequestingLiveData.observeForever { requestingIt ->
            requestingIt?.let {
                synchronized(lock) {
                    if (!isSyncInProgress) {
                        synchronizeNow()
                    }
                }
            }
        }
    }

    private fun considerSynchronizing() {
        synchronized(lock) {
            Timber.d("considerSynchronizing")
            if (!isSyncInProgress) {
                // With a gap of 300000 and a last sync at 1000000, a trigger at 1250000 gives a
                // difference of 250000, which is within the gap, so it is skipped.
                if (millis - lastSyncMillis <= syncGapMillis) {
                    Timber.i("library syncing will not be done as not enough time has passed since the last sync")
                    return
                }
                synchronizeNow()
            } else {
                moreSyncingWasRequested = true
            }
        }
    }

    private fun synchronizeNow() {
        Timber.d("synchronizeNow")
        // The lock is held while start runs. The default listener only launches a coroutine, so
        // the lock is not held for the sync itself.
        synchronized(lock) {
            setSyncInProgress(true)
            syncRequestListener.start(syncFinishedListener)
        }
    }

    private val millis: Long
        get() = System.currentTimeMillis()

    inner class LibrarySyncResult : SyncResult {
        override fun onFinished(didSucceed: Boolean) {
            synchronized(lock) {
                setSyncInProgress(false)
                Timber.i("LibrarySyncResult.onFinished($didSucceed)")
                // On failure, a trigger that arrived meanwhile is retried through
                // considerSynchronizing. lastSyncMillis was not advanced, so the gap check usually
                // passes.
                if (!didSucceed) {
                    if (!didSucceed) {
                        if (moreSyncingWasRequested) {
                            moreSyncingWasRequested = false
                            considerSynchronizing()
                        }
                    }
                    return
                }
                lastSyncMillis = millis
                moreSyncingWasRequested = false
            }
        }
    }

    interface SyncRequestListener {
        fun start(callback: SyncResult)
    }

    interface SyncResult {
        fun onFinished(didSucceed: Boolean)
    }

    class DefaultSyncRequestListener(val booksRepository: BooksRepository,
                                     val userRepository: UserRepository,
                                     val categoryRepository: CategoryRepository,
                                     val collectionsRepository: CollectionsRepository,
                                     val legacySyncHelper: LegacySyncHelper) : SyncRequestListener {
        private var hasExecutedOnce = false

        init {
            legacySyncHelper.setup()
        }

        override fun start(callback: SyncResult) {
            Timber.d("start of start of full sync")
            // Any exception escaping the steps below ends the job and reports failure. Examples
            // are doFullLibrarySync, the refreshProductLayout calls or the cast in onFirstStart.
            // The collections, categories and bookmark steps catch their own exceptions, so those
            // only get logged.
            val errorHandler = CoroutineExceptionHandler { _, throwable: Throwable? ->
                Timber.d("CoroutineExceptionHandler" + Log.getStackTraceString(throwable))
                Timber.e(throwable)
                callback.onFinished(false)
            }
            GlobalScope.launch(Dispatchers.IO + errorHandler) {
                Timber.d("pre new-sync")
                booksRepository.doFullLibrarySync()
                Timber.d("post new-sync")
                try {
                    collectionsRepository.getLibraryCollections()
                } catch (e: Exception) {
                    Timber.d(e, "post getLibraryCollections with exception")
                }
                Timber.d("post getLibraryCollections")
                syncUnsyncedBookmarks()
                // The flag is set before onFirstStart runs, so if it throws, the first-start work
                // is not repeated on later syncs.
                if (!hasExecutedOnce) {
                    Timber.d("pre onFirstStart")
                    hasExecutedOnce = true
                    onFirstStart()
                }
                Timber.d("pre doLegacySync")
                doLegacySync()
                Timber.d("post doLegacySync")
                callback.onFinished(true)
                Timber.d("post onFinished")
            }
        }

        private suspend fun onFirstStart() {
            // Requires storeContentTypeLD to already hold a QualerelThemes. A null or another type
            // throws, and the error handler reports the sync as failed.
            val theme = userRepository.storeContentTypeLD.value!! as Constants.QualerelThemes
            val storeContentType = Constants.getStoreContentTypeConst(theme)
            // Layouts are refreshed for the lower-cased ALL, TEXT and AUDIO slugs, for example
            // "all". A categories failure between these calls is only logged.
            booksRepository.refreshProductLayout(HomeFilterSlug.ALL.name.toLowerCase(), storeContentType)
            try {
                categoryRepository.getCategories()
            } catch (e: Exception) {
                Timber.d("#getCategories crashed " + Log.getStackTraceString(e))
            }
            booksRepository.refreshProductLayout(HomeFilterSlug.TEXT.name.toLowerCase(), storeContentType)
            booksRepository.refreshProductLayout(HomeFilterSlug.AUDIO.name.toLowerCase(), storeContentType)
        }

        private fun syncUnsyncedBookmarks() {
            try {
                // Errors from the offline bookmark sync are logged and never fail the library
                // sync.
                val bookmarkRequestTask = BookmarkRequestTask(null, null)
                bookmarkRequestTask.runNow(BookmarkRequestTask.SYNC_OFFLINE_BOOKMARKS)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        /**
         * Suspends until startRefresh invokes its callback. That callback must fire exactly once,
         * because resuming twice throws. Without it, onFinished is never reached and
         * isSyncInProgress stays true.
         */
        suspend fun doLegacySync() : Unit = suspendCoroutine { continuation ->
            legacySyncHelper.startRefresh {
                continuation.resume(Unit)
            }
        }
    }
}
