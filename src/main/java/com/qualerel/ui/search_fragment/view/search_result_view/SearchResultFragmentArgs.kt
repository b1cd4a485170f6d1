/*
 * Carries the search-result screen's two arguments through a Bundle. toBundle writes them under
 * fixed string keys, and fromBundle reads the same keys back. fromBundle rejects a bundle that
 * lacks either key or holds a null query.
 */
package com.qualerel.ui.search_fragment.view.search_result_view

import android.os.Bundle

import androidx.navigation.NavArgs

data class SearchResultFragmentArgs(
    val searchQuery: String,
    val storeType: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("search_query", this.searchQuery)
        result.putString("store_type", this.storeType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchResultFragmentArgs {
            bundle.classLoader = SearchResultFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("search_query")) {
                throw IllegalArgumentException("Required argument \"search_query\" is missing and does not have an android:defaultValue")
            } else {
                // A key that is present but mapped to null still fails below, because searchQuery
                // is non-null.
                val searchQuery = bundle.getString("search_query")
                if (searchQuery == null) {
                    throw IllegalArgumentException("Argument \"search_query\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("store_type")) {
                    throw IllegalArgumentException("Required argument \"store_type\" is missing and does not have an android:defaultValue")
                } else {
                    // store_type must exist as a key, but its value may be null, which matches the
                    // nullable storeType.
                    return SearchResultFragmentArgs(searchQuery, bundle.getString("store_type"))
                }
            }
        }
    }
}
