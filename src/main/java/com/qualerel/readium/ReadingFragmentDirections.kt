/*
 * Builds navigation directions from the reading screen to its settings, more-actions and
 * navigation dialogs. Each one wraps only an action id, so no arguments travel with it, and the
 * private constructor leaves just the companion functions usable.
 */
package com.qualerel.readium

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bokon.android.R

class ReadingFragmentDirections private constructor() {
    companion object {
        fun actionReadingFragmentToReadingSettingsDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_readingFragment_to_readingSettingsDialog)

        fun actionReadingFragmentToReadingActionMoreDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_readingFragment_to_readingActionMoreDialog)

        fun actionReadingFragmentToReadingNavigationDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_readingFragment_to_readingNavigationDialog)
    }
}
