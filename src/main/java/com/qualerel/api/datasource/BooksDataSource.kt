/*
 * Wraps the suspend pubfront calls for the home layout, the reading list and single library items,
 * turning each Response into a parsed body or null. A successful response with no body throws
 * EmptyResponse rather than returning null. Callers therefore see null only for an unsuccessful
 * status.
 */
package com.qualerel.api.datasource

import com.google.gson.Gson
import com.qualerel.api.PubfrontApi
import com.qualerel.api.models.EmptyResponse
import com.qualerel.api.models.LibraryItem
import com.qualerel.api.models.LibraryItemsResponse
import com.qualerel.api.models.ProductLayoutResponse

import timber.log.Timber

/**
 * Helper that contains the use cases that fill the different 'Books'
 */
class BooksDataSource(private val pubfrontApi: PubfrontApi, private val gson: Gson) {

    suspend fun getHomeData(slug: String?, storeType: String?): ProductLayoutResponse? {
        val response = pubfrontApi.getHomeData(slug, storeType)
        return if (response.isSuccessful) {
            response.body() ?: throw EmptyResponse()
        } else {
            // Logs a fresh Exception only for its stack trace; the response's status code and
            // error body are not included.
            Timber.e(Exception(), "Handle error")
            null
        }
    }

    suspend fun getReadingList(offset: Int, limit: Int): LibraryItemsResponse? {
        val response = pubfrontApi.getReadingList(offset, limit)
        return if (response.isSuccessful) {
            response.body() ?: throw EmptyResponse()
        } else {
            Timber.e(Exception(), "Handle error")
            null
        }
    }

    suspend fun getReadingItem(libraryItemId: Long): LibraryItem? {
        val response = pubfrontApi.getLibraryItem(libraryItemId)
        return if (response.isSuccessful) {
            response.body() ?: throw EmptyResponse()
        } else {
            Timber.e(Exception(), "Handle error")
            null
        }
    }

    /**
     * Reports only the HTTP success flag and ignores any response body.
     */
    suspend fun removeReadingListItemFromLibrary(libraryItemId: Long): Boolean {
        return pubfrontApi.removeReadingListItemFromLibrary(libraryItemId).isSuccessful
    }
}
