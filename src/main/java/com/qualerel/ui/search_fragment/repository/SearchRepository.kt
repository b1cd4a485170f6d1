/*
 * Runs SearchDataSource calls on the IO dispatcher and caches recommended searches in one
 * LiveData. getSearchRecommendationsLD starts a background load only on first use or forced
 * refresh, then returns that LiveData, which the load fills later. The query and suggestion
 * methods are suspend calls that return the source's result directly.
 */
package com.qualerel.ui.search_fragment.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.qualerel.api.datasource.SearchDataSource
import com.qualerel.api.models.Items
import com.qualerel.api.models.SearchResponse
import com.qualerel.api.models.SearchSuggestionResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class SearchRepository(private val searchDataSource: SearchDataSource) {

    private val _recommendedSearchesLD = MutableLiveData<List<Items>?>()

    fun getSearchRecommendationsLD(forceRefresh: Boolean = false): LiveData<List<Items>?> {
        // A failed load still posts an empty list rather than null, so later calls without
        // forceRefresh will not reload.
        if (forceRefresh || _recommendedSearchesLD.value == null) {
            refreshSearchRecommendations()
        }
        return _recommendedSearchesLD
    }


    private fun refreshSearchRecommendations() {
        // This coroutine runs off the main thread, which is why the result is delivered with
        // postValue.
        GlobalScope.launch {
            val searches: MutableList<Items> = ArrayList()
            try {
                searches.addAll(getRecommendedSearchData())
            } catch (e: Exception) {
                // On any exception the list stays empty, so observers get an empty list instead of
                // no update.
                Timber.e(e)
            }
            _recommendedSearchesLD.postValue(searches)
        }


    }

    suspend fun getRecommendedSearchData(): List<Items> {
        return withContext(Dispatchers.IO) {
            searchDataSource.getRecommendedSearch()
        }
    }


    suspend fun getQuerySearchResult(
        query: String,
        storeType: String?,
        orderBy: String?,
        category: String?
    ): SearchResponse? {
        return withContext(Dispatchers.IO) {
            searchDataSource.getQuerySearchResult(
                query,
                storeType,
                orderBy, category
            )
        }
    }

    suspend fun getSearchSuggestions(
        query: String,
        storeType: String,
        bookType: String?,
    ): SearchSuggestionResponse? {
        return withContext(Dispatchers.IO) {
            searchDataSource.getSearchSuggestions(query, storeType, bookType)
        }
    }




}
