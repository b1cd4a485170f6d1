/*
 * Wraps the callback-based archive request task in a suspend function, so a caller can await the
 * outcome of deleting a book from the device as a Boolean.
 */
package com.qualerel.utils.httpAsync

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Endpoint to [ArchiveHttpRequestTask].
 */
class ArchiveHttpRequestTaskHelper {

	/**
	 * Suspends until the observer reports back: success resumes with true and ignores the returned
	 * book id, while failure resumes with false.
	 */
	suspend fun deleteBookFromDevice(
		bookIdHolder: BookIdHolder
	) : Boolean = suspendCoroutine { cont ->
		ArchiveHttpRequestTask(
			false,
			null,
			object : BookDeleteRequestObserver {
				override fun onDeleteBookReqSuccess(aBookId: Long) {
					cont.resume(true)
				}

				override fun onDeleteBookReqFailure() {
					cont.resume(false)
				}

				override fun showMessage(error: Boolean, message: String) {
					throw RuntimeException()
				}
			} as ArchiveObserver
		).execute(ArchiveHttpRequestTask.DELETE_BOOK_FROM_DEVICE, null, bookIdHolder)
	}
}
