/*
 * Runs a library refresh through a LibraryPresenter wired to a DummyLibraryView instead of a real
 * screen. Call setup first so the presenter has its API and view; startRefresh then installs a
 * listener whose onRefreshSettled invokes the caller's callback.
 */
package com.qualerel.legacy

import com.qualerel.api.PubfrontApi
import com.qualerel.ui.library.LibraryPresenter
import com.qualerel.utils.httpAsync.LibraryItemsTask

class LegacySyncHelper(val pubfrontApi: PubfrontApi) {

    private val dummyView = DummyLibraryView()
    private val libraryPresenter = LibraryPresenter()

    fun setup() {
        libraryPresenter.api = pubfrontApi
        libraryPresenter.takeView(dummyView)
    }

    fun startRefresh(callback: () -> Unit) {
        libraryPresenter.listener = object : LibraryPresenter.Listener {
            override fun onRefreshSettled() {
                callback()
            }
        }
        // Reset the last refresh time before refreshing the library.
        LibraryItemsTask.setHomeviewLastTimeRefresh(0L)
        libraryPresenter.refreshLibrary(false, false)
    }
}
