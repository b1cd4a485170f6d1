/*
 * Implements the library view contract without a screen. Each callback except showBooks only
 * writes an info log line through Timber, while showBooks hands the cursor to
 * MainActivity.refreshAllBooks.
 */
package com.qualerel.legacy

import android.database.Cursor

import com.qualerel.ui.MainActivity
import com.qualerel.ui.library.LibraryContract

import timber.log.Timber

class DummyLibraryView : LibraryContract.View {
    override fun showLoadingIndicator(active: Boolean) {
        Timber.i("showLoadingIndicator active:$active")
    }

    override fun showToastMessage(message: String) {
        Timber.i("showToastMessage message:$message")
    }

    /**
     * The cursor, possibly null, is passed on unchanged; no null check happens here.
     */
    override fun showBooks(booksCursor: Cursor?) {
        MainActivity.refreshAllBooks(booksCursor)
    }

    override fun onSuccessBooksScan() {
        Timber.i("onSuccessBooksScan")
    }

    override fun showAlertMessage(message: String) {
        Timber.i("showAlertMessage message:$message")
    }

    override fun updateMiniPlayer() {
        Timber.i("updateMiniPlayer")
    }
}
