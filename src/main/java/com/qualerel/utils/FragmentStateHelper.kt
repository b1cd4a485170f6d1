/*
 * Keeps one saved fragment state per tab number, so the fragment for a tab can get its state back
 * after switching tabs. The whole map can also be written to a Bundle and read back across
 * recreation. saveState only works while the fragment is added, and restoreState only before it is
 * added. In the Bundle, tab 3 is stored under the key "key;3".
 */
package com.qualerel.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import timber.log.Timber

class FragmentStateHelper(private val fragmentManager: FragmentManager) {
   companion object {
      const val PREFIX = "key;"
   }

   /**
    * Saving again for the same tab replaces the earlier state.
    */
   private val savedStates = mutableMapOf<Int, Fragment.SavedState?>()

   fun saveState(fragment: Fragment, tab: Int) {
      if (fragment.isAdded)
         savedStates[tab] = fragmentManager.saveFragmentInstanceState(fragment)
      else
         Timber.w("state not saved because fragment.isAdded==true")
   }


   /**
    * Returns true only when a state exists for the tab and the fragment is not yet added.
    * Otherwise nothing is applied and it returns false.
    */
   fun restoreState(fragment: Fragment, tab: Int): Boolean {
      savedStates[tab]?.let {
         if (fragment.isAdded)
            Timber.w("state not restored because fragment.isAdded==true")
         else {
            fragment.setInitialSavedState(it)
            return true
         }
      }
      return false
   }

   fun saveHelperState(): Bundle {
      val savedState = Bundle()
      for ((key, value) in savedStates)
         savedState.putParcelable(tabIdToString(key), value)
      return savedState
   }

   /**
    * Replaces the whole map. The class loader is set so the SavedState parcelables can be read. A
    * key that fails to parse, such as "other" or "key;x", is logged and skipped, so the remaining
    * keys still load.
    */
   fun restoreHelperState(savedState: Bundle) {
      var key = ""
      savedStates.clear()
      savedState.classLoader = javaClass.classLoader
      for (stringKey in savedState.keySet()) {
         try {
            key = stringKey
            savedStates[tabStringToId(stringKey)] = savedState.getParcelable(stringKey)
         } catch (e: Exception) {
            Timber.w("error restoring state for key: $key")
         }
      }
   }

   private fun tabIdToString(id: Int) = PREFIX + id

   private fun tabStringToId(idString: String): Int {
      val split = idString.split(";")
      // the separator is dropped by split, so compare with it appended
      if (split.size != 2 || split[0] + ";" != PREFIX)
         throw RuntimeException()
      // For example, "key;3" splits into "key" and "3" and yields 3.
      return split[1].toInt()
   }
}
