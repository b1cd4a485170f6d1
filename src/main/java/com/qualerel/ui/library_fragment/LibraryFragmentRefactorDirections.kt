/*
 * Builds the argument-free navigation action from the library screen to the home tab, reached only
 * through the companion function.
 */
package com.qualerel.ui.library_fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bokon.android.R

class LibraryFragmentRefactorDirections private constructor() {
  companion object {
    fun actionLibraryFragmentRefactorToHomeTab(): NavDirections =
        ActionOnlyNavDirections(R.id.action_libraryFragmentRefactor_to_homeTab)
  }
}
