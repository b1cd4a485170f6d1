/*
 * Navigation directions from the more-actions dialog, made up of one action with no arguments that
 * leads to the copy-books dialog.
 */
package com.qualerel.reader.dialogs

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bokon.android.R

class ReadingActionMoreDialogDirections private constructor() {
  companion object {
      fun actionReadingActionMoreDialogToCopyBooksDialog(): NavDirections = ActionOnlyNavDirections(
              R.id.action_readingActionMoreDialog_to_copyBooksDialog)
  }
}
