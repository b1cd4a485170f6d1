/*
 * Exposes adding one book to a collection as a suspend function. It starts a
 * CollectionsHttpRequestTask and suspends until the observer passed to that task reports success
 * or failure.
 */
package com.qualerel.utils.httpAsync

import com.qualerel.utils.CollectionUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Endpoint to [CollectionsHttpRequestTask].
 */
class CollectionsHttpRequestTaskHelper {

	/**
	 * Shortens the collection URI with CollectionUtils.getShortUrl and sends both ids as decimal
	 * strings, so an archiveId of 42 becomes "42". The result is true on success and false on
	 * failure.
	 */
	suspend fun addBookToCollection(
		collectionUri: String,
		archiveId: Long,
		bookQualerelID: Long
	) : Boolean = suspendCoroutine { cont ->
		CollectionsHttpRequestTask(
			null,
			object : CollectionAddBooksObserver, CollectionsObserver {
				override fun onCollectionAddBooksSuccess() {
					cont.resume(true)
				}

				override fun onCollectionAddBooksFailure() {
					cont.resume(false)
				}

				override fun showMessage(error: Boolean, message: String) {
					throw RuntimeException()
				}
			} as CollectionsObserver
		).execute(
			4,
			CollectionUtils.getShortUrl(collectionUri),
			archiveId.toString(),
			bookQualerelID.toString()
		)
	}
}
