/*
 * Supplies the navigation action from the reading settings dialog to the font dialog; the private
 * constructor leaves only the companion factory usable.
 */
package com.qualerel.reader.dialogs

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bokon.android.R

class ReadingSettingsDialogDirections private constructor() {
  companion object {
    public fun actionReadingSettingsDialogToReadingFontDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_readingSettingsDialog_to_readingFontDialog)
  }
}
