/*
 * Loads the whole reading list from the books data source page by page, 100 items at a time, and
 * returns it as one Result. fetchEverything starts a chain in which fetchNextPageInternal requests
 * one page and stores it in pageMap under its page index. It then updates the shared meta flags
 * and calls itself until no page remains or a request fails. getList then joins the pages in index
 * order, so a helper instance serves one fetchEverything call.
 */
package com.qualerel.utils

import android.util.SparseArray
import com.qualerel.api.datasource.BooksDataSource
import com.qualerel.api.models.LibraryItem
import kotlinx.coroutines.delay
import timber.log.Timber

class LibraryFetchingHelper(private val booksDataSource: BooksDataSource) {

    private val limit = 100
    private val pageMap: SparseArray<PageModel> = SparseArray<PageModel>()
    private var isRequestRunning = false
    private val meta = Meta()
    private var completed = false

    suspend fun fetchEverything(): Result {
        // A second call after a finished run throws, because pageMap and meta still hold the first
        // run's state.
        if (completed) throw RuntimeException("calling this twice is not allowed")
        fetchNextPageInternal()
        completed = true
        val list = getList()
        return Result(list, meta.exception)
    }

    private suspend fun fetchNextPageInternal() {
        if (!meta.hasNextPage) {
            Timber.i("returning; there are no more pages")
            return
        }
        if (meta.didBreak) {
            Timber.i("returning; there was an error")
            return
        }

        val pageMapSize = pageMap.size()
        // Each page starts one limit past the last stored page: the first at 0, the second at 100,
        // the third at 200.
        val offset = if (pageMapSize == 0) 0 else pageMap[pageMapSize - 1].run { offset + limit }

        val pageModel = PageModel(offset)
        // The key equals the page index, so keys run 0..n-1 in fetch order.
        pageMap.put(pageMapSize, pageModel)

        isRequestRunning = true

        val response = try {
            booksDataSource.getReadingList(
                offset = pageModel.offset,
                limit = limit
            ).also { meta.exception = if (it == null) IllegalStateException("library page not loaded") else null }

        } catch (e: Exception) {
            Timber.e(e)
            meta.exception = e
            null
        }
        val didSucceed = meta.exception == null

        if (response != null) {
            pageModel.list.addAll(response.libraryItems)
            if (didSucceed) {
                // With totalCount 250, the page at offset 100 continues (250 > 200) and the page
                // at 200 stops (250 > 300 is false).
                meta.hasNextPage = response.meta.totalCount > pageModel.offset + limit
            }
        }
        if (!didSucceed) {
            meta.didBreak = true
        }

        isRequestRunning = false

        //build and send-off next recursion
        delay(1L)
        // Each page adds one level of recursion, and the guards at the top end it.
        fetchNextPageInternal()
    }

    private fun getList(): List<LibraryItem> {
        val list = mutableListOf<LibraryItem>()
        for (i in 0 until pageMap.size()) {
            val key = pageMap.keyAt(i)
            list.addAll(pageMap[key].list)
        }
        return list
    }


    data class PageModel(val offset: Int, val list: MutableList<LibraryItem> = ArrayList())

    data class Meta(var hasNextPage: Boolean = true, var didBreak: Boolean = false, var exception: Exception? = null)

    /**
     * After a failure, list still holds the pages loaded before it, and exception holds the error.
     */
    data class Result(val list: List<LibraryItem>, val exception: Exception? = null)
}
