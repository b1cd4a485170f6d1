/*
 * Fetches recommended items, query results and suggestions from PubfrontApi. On a failed response,
 * recommendations give an empty list and the other two give null. Only recommendations throw
 * EmptyResponse when a successful response has no body.
 */
package com.qualerel.api.datasource

import com.google.gson.Gson
import com.qualerel.api.PubfrontApi
import com.qualerel.api.models.EmptyResponse
import com.qualerel.api.models.Items
import com.qualerel.api.models.SearchResponse
import com.qualerel.api.models.SearchSuggestionResponse
import java.util.ArrayList
import timber.log.Timber

class SearchDataSource(private val pubfrontApi: PubfrontApi, private val gson: Gson) {

    suspend fun getRecommendedSearch(): List<Items> {
        val response = pubfrontApi.getRecommendedSearch()
        return if (response.isSuccessful) {
            (response.body() ?: throw EmptyResponse()).items
        } else {
            // A failed request looks the same as a search with no recommendations.
            ArrayList()
        }

    }

    suspend fun getQuerySearchResult(
        query: String,
        storeType: String?,
        orderBy: String?,
        category: String?
    ): SearchResponse? {
        // The two leading numbers and "none" are fixed, so every search sends them unchanged. Only
        // the query and the three optional filters vary.
        val response = pubfrontApi.getQuerySearch(50, 0, query, "none", storeType, orderBy, category)


        return if (response.isSuccessful) {
            Timber.d("Response is success")
            // A missing body maps to null, the same result as a failed request, so callers cannot
            // tell the two apart.
            if (response.body() == null) {
                null
            } else response.body()
        } else {
            null
        }
    }

    suspend fun getSearchSuggestions(
        query: String,
        storeType: String,
        bookType: String?
    ): SearchSuggestionResponse? {
        // storeType is required here, while bookType may be null and is passed on unchanged.
        val response = pubfrontApi.getSearchSuggestions(query, storeType, bookType)
        return if (response.isSuccessful) {
            if (response.body() == null) {
                null
            } else response.body()
        } else {
            null
        }
    }
}
