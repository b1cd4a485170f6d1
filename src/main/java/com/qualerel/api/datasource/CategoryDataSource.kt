/*
 * Fetches categories and returns the body on success, throws EmptyResponse when a successful
 * response has no body, and logs and returns null on any error status.
 */
package com.qualerel.api.datasource

import com.qualerel.api.PubfrontApi
import com.qualerel.api.models.CategoryResponse
import com.qualerel.api.models.EmptyResponse

import timber.log.Timber

/**
 * Loads the book categories from the pubfront API.
 */
class CategoryDataSource(private val pubfrontApi: PubfrontApi) {

    suspend fun getCategories(): CategoryResponse? {
        val response = pubfrontApi.getCategories()
        return if (response.isSuccessful) {
            response.body() ?: throw EmptyResponse()
        } else {
            Timber.e("handle error")
            null
        }
    }
}
