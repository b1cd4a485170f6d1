/*
 * Runs a one-time cleanup on an IO coroutine: unless a flag in the viewerPreferences preferences
 * says it already ran, it deletes the app's private "unlimited" directory and then stores that
 * flag.
 */
package com.qualerel.utils

import android.content.Context
import com.qualerel.reader.ReaderApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class AppUpgradeHelper {
    fun start() {
        GlobalScope.launch(Dispatchers.IO) {
            val preferences = ReaderApplication.getAppContext().getSharedPreferences("viewerPreferences", Context.MODE_PRIVATE)
            val isNonMigration_0_fulfilled = preferences.getBoolean(KEY_APP_NONMIGRATION_0_FULFILLED, false)
            if (isNonMigration_0_fulfilled) return@launch
            try {
                Utils.deleteFolder(ReaderApplication.getAppContext().getDir("unlimited", Context.MODE_PRIVATE))
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            preferences.edit().also {
                it.putBoolean(KEY_APP_NONMIGRATION_0_FULFILLED, true)
                it.apply()
            }
        }
    }

    companion object {
        private const val KEY_APP_NONMIGRATION_0_FULFILLED = "nonmigration_0_fulfilled"
    }
}
