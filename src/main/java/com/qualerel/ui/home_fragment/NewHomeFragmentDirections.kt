/*
 * Builds navigation directions for leaving the new home screen toward three destinations, each
 * tied to an action id from R. Two carry no arguments; the store-layout one also passes the book
 * type and an optional layout title in a Bundle.
 */
package com.qualerel.ui.home_fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bokon.android.R

/**
 * The private constructor leaves the companion factories as the only way to get these directions.
 */
class NewHomeFragmentDirections private constructor() {
  private data class ActionNewHomeFragmentToStoreLayoutFragment(
    val bookType: String,
    val layoutTitle: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_newHomeFragment_to_storeLayoutFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("book_type", this.bookType)
      result.putString("layout_title", this.layoutTitle)
      return result
    }
  }

  companion object {
    fun actionNewHomeFragmentToHomeFiltersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_newHomeFragment_to_homeFiltersFragment)

    fun actionNewHomeFragmentToStoreLayoutFragment(bookType: String, layoutTitle: String?):
        NavDirections = ActionNewHomeFragmentToStoreLayoutFragment(bookType, layoutTitle)

    fun actionNewHomeFragmentToBookFilteringList(): NavDirections =
        ActionOnlyNavDirections(R.id.action_newHomeFragment_to_bookFilteringList)
  }
}
