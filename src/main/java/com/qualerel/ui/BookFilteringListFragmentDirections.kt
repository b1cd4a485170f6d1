/*
 * Gives the argument-free navigation action from the list screen to the filtering options screen.
 */
package com.qualerel.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bokon.android.R

class BookFilteringListFragmentDirections private constructor() {
    companion object {
        fun actionBookFilteringListFragmentToBookFilteringOptionsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_bookFilteringListFragment_to_bookFilteringOptionsFragment)
    }
}
