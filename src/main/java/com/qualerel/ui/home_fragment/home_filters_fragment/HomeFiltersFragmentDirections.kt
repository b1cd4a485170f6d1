/*
 * Builds the navigation request from the home filters screen to the store layout screen, pairing
 * the action id with a Bundle of arguments. The private constructor leaves the companion factory
 * as the only entry point, and it returns the private data class typed as NavDirections.
 */
package com.qualerel.ui.home_fragment.home_filters_fragment

import android.os.Bundle

import androidx.navigation.NavDirections

import com.bokon.android.R

class HomeFiltersFragmentDirections private constructor() {
  private data class ActionHomeFiltersFragmentToStoreLayoutFragment(
    val bookType: String,
    val layoutTitle: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_homeFiltersFragment_to_storeLayoutFragment

    /**
     * Builds a new Bundle on each call, and a null layoutTitle is still stored under its key as a
     * null string.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("book_type", this.bookType)
      result.putString("layout_title", this.layoutTitle)
      return result
    }
  }

  companion object {
    fun actionHomeFiltersFragmentToStoreLayoutFragment(bookType: String, layoutTitle: String?):
        NavDirections = ActionHomeFiltersFragmentToStoreLayoutFragment(bookType, layoutTitle)
  }
}
