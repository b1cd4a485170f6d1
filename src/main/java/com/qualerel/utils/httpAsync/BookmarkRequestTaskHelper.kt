/*
 * Turns two callback-based bookmark operations into suspend functions that return true or false:
 * syncing offline bookmarks, and removing one bookmark by its server id. Each call builds a fresh
 * BookmarkRequestTask and starts it with executeMulthithreaded. It then suspends until an observer
 * callback resumes the coroutine.
 */
package com.qualerel.utils.httpAsync

import com.qualerel.reader.MessageObserver
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * Endpoint to [BookmarkRequestTask].
 */
class BookmarkRequestTaskHelper {
	/**
	 * Only the sync success and failure callbacks resume the coroutine, and a failure is also
	 * logged before it returns false.
	 */
	suspend fun syncNow() : Boolean = suspendCoroutine { cont ->
		BookmarkRequestTask(
			null,
			object : BookmarkRequestTask.SyncOfflineBookmarksCallback {
				override fun onSuccessSyncOfflineBookmarks() {
					cont.resume(true)
				}

				override fun onFailSyncOfflineBookmarks() {
					Timber.i("#syncNow; callback#onFailSyncOfflineBookmarks")
					cont.resume(false)
				}

				override fun showMessage(error: Boolean, message: String) {
					throw RuntimeException()
				}
			} as MessageObserver
		).executeMulthithreaded(BookmarkRequestTask.SYNC_OFFLINE_BOOKMARKS)
	}

	suspend fun removeNow(
		serverId: Int
	) : Boolean {
		// An id of zero or below returns false at once, without creating a task or suspending; for
		// example, -1 is logged and rejected.
		if (serverId <= 0) {
			Timber.i("#removeNow; invalid serverId:$serverId")
			return false
		}
		return suspendCoroutine { cont ->
			BookmarkRequestTask(
				null,
				null
			).executeMulthithreaded(
				1,
				serverId,
				-1,
				object : BookmarkRequestTask.UpdateBookmarkObserver {
					override fun refreshBookmarksCursor() {
					}

					override fun onFailRefreshBookmarksCursor() {
						cont.resume(false)
					}

					// updateBookmark resumes with true and onFailRefreshBookmarksCursor with
					// false, while refreshBookmarksCursor and showMessage do nothing here.
					override fun updateBookmark() {
						cont.resume(true)
					}

					override fun showMessage(error: Boolean, message: String) {
					}
				}
			)
		}
	}
}
