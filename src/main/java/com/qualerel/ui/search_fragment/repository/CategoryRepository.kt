/*
 * Loads categories on the IO dispatcher and keeps the first non-null response in memory for as
 * long as the repository lives.
 */
package com.qualerel.ui.search_fragment.repository

import com.qualerel.api.datasource.CategoryDataSource
import com.qualerel.api.models.CategoryResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryRepository(private val categoryDataSource: CategoryDataSource) {

    var cachedCategoryResponse: CategoryResponse? = null
        private set

    suspend fun getCategories(): CategoryResponse? = withContext(Dispatchers.IO) {
        // A null result is not cached, so the next call asks the data source again.
        cachedCategoryResponse ?: categoryDataSource.getCategories().also {
            cachedCategoryResponse = it
        }
    }
}
