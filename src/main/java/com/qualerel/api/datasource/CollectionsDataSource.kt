/*
 * Wraps the collection endpoints of PubfrontApi in suspend calls that turn each HTTP response into
 * a plain result. Whenever a method reads the body, a successful response without one throws
 * EmptyResponse. On failure, listing and creating return null, deleting returns false, and
 * renaming returns the error text.
 */
package com.qualerel.api.datasource

import com.qualerel.api.PubfrontApi
import com.qualerel.api.models.Collection
import com.qualerel.api.models.CollectionResponse
import com.qualerel.api.models.CreateCollectionRequest
import com.qualerel.api.models.EmptyResponse
import java.io.IOException
import timber.log.Timber

class CollectionsDataSource(private val pubfrontApi: PubfrontApi) {

    suspend fun getLibraryCollections(): CollectionResponse? {
        val response = pubfrontApi.getLibraryCollections()
        if (response.isSuccessful) {
            // A success with no body is treated as an error, so callers get null only for non-2xx
            // responses.
            return response.body() ?: throw EmptyResponse()
        } else {
            Timber.e("Handle error")
            return null
        }

    }

    suspend fun createNewCollection(collectionName: String): Collection? {
        val request = CreateCollectionRequest(collectionName)
        val response = pubfrontApi.createNewCollection(request)
        return if (response.isSuccessful) {
            response.body() ?: throw EmptyResponse()
        } else
            null
    }

    suspend fun deleteCollection(slug: String): Boolean {
        val response = pubfrontApi.deleteCollection(slug)
        // Only the status is checked, so a 2xx response with no content still counts as deleted.
        return response.isSuccessful
    }

    @Throws(IOException::class)
    suspend fun renameCollection(slug: String, newCollectionName: String): CollectionRenameResponse {
        val request = CreateCollectionRequest(newCollectionName)

        val response = pubfrontApi.renameCollection(slug, request)
        return if (response.isSuccessful) {
            if (response.body() == null) {
                throw EmptyResponse()
            }
            // Only one of the two fields is ever set: the body on success, or the error text on
            // failure.
            CollectionRenameResponse(response.body(), null)
        } else {
            // On failure the raw error body is passed back to the caller
            response.errorBody()?.let {
                // This return exits the whole function from inside the let block.
                return CollectionRenameResponse(null, it.string())
            } ?: run {
                // A failure with no error body leaves nothing to report, so it throws just like an
                // empty success.
                throw EmptyResponse()
            }
        }
    }
}
