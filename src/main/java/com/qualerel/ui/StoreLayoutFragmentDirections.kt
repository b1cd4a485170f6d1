/*
 * Builds the NavDirections for the two actions leaving the store layout screen: one with no
 * arguments toward the book filtering list, and one that reopens the same screen with a book type
 * and an optional title.
 */
package com.qualerel.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bokon.android.R

class StoreLayoutFragmentDirections private constructor() {
    private data class ActionStoreLayoutFragmentSelf(val bookType: String, val layoutTitle: String?) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_storeLayoutFragment_self
        /**
         * Uses the same keys as StoreLayoutFragmentArgs, so fromBundle on the destination can read
         * them back.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("book_type", this.bookType)
                result.putString("layout_title", this.layoutTitle)
                return result
            }
    }

    companion object {
        fun actionStoreLayoutFragmentToBookFilteringList(): NavDirections =
            ActionOnlyNavDirections(R.id.action_storeLayoutFragment_to_bookFilteringList)

        fun actionStoreLayoutFragmentSelf(bookType: String, layoutTitle: String?): NavDirections =
            ActionStoreLayoutFragmentSelf(bookType, layoutTitle)
    }
}
