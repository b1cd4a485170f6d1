/*
 * Builds the navigation actions that leave the search screen. One passes a query and an optional
 * store type to the search results, and the other goes to the book filtering list with no
 * arguments.
 */
package com.qualerel.ui.search_fragment.view.search_view

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bokon.android.R

class SearchFragmentDirections private constructor() {
    /**
     * Packs its values under the same "search_query" and "store_type" keys that
     * SearchResultFragmentArgs.fromBundle reads, so renaming a key here breaks that reader.
     */
    private data class ActionSearchFragmentToSearchResultFragment(
        val searchQuery: String,
        val storeType: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_searchFragment_to_searchResultFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("search_query", this.searchQuery)
                // A null storeType is still written, so the key exists and fromBundle's
                // containsKey check passes.
                result.putString("store_type", this.storeType)
                return result
            }
    }

    companion object {
        fun actionSearchFragmentToSearchResultFragment(
            searchQuery: String,
            storeType: String?
        ): NavDirections {
            return ActionSearchFragmentToSearchResultFragment(searchQuery, storeType)
        }

        /**
         * ActionOnlyNavDirections supplies an empty argument bundle, so only the action id is
         * carried.
         */
        fun actionSearchFragmentToBookFilteringList(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_searchFragment_to_bookFilteringList)
        }
    }
}
