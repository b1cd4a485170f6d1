/*
 * Catches an uncaught failure from a book download coroutine, logs it, and then, on the manager's
 * scope, stores the book as failed and pushes that failed step to the progress LiveData.
 */
package com.qualerel.bookDownload

import androidx.lifecycle.MutableLiveData
import com.qualerel.database.models.DownloadedBook
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber

class DownloadBookExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val manager: LcpFulfillmentManager,
    private val libraryItemId: Long,
    private val productId: Long,
    private val targetType: String,
    private val itemType: BookType,
    private val ld: MutableLiveData<Progress>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.d(exception, "crash when downloading a book libraryItem:" + this.libraryItemId)

        // The database write and the LiveData post run in a new coroutine on the manager's scope,
        // not in the context that failed.
        this.manager.scope.launch {
            val book = DownloadedBook(
                this@DownloadBookExceptionHandler.libraryItemId,
                this@DownloadBookExceptionHandler.productId,
                this@DownloadBookExceptionHandler.targetType,
                DownloadState.ERROR_OTHER,
                this@DownloadBookExceptionHandler.itemType,
                null,
                null
            )

            // The failed row is written before the post, so an observer reacting to ERROR_OTHER
            // runs after the row has been stored.
            manager.downloadedBookDao.insert(book)

            // The other Progress fields are kept and only step changes; the !! requires ld to
            // already hold a value.
            this@DownloadBookExceptionHandler.ld.postValue(
                this@DownloadBookExceptionHandler.ld.value!!.copy(
                    step = book.state
                )
            )
        }
    }
}
