/*
 * Holds back book-related actions while a library sync runs and replays them once it ends. setup
 * must run first: it stores the fragment manager and view model and observes the sync-progress
 * LiveData. While sync is in progress, executeSafelyOutsideSync and doDeferredAction queue the
 * action and show a deferring dialog. The observer drains the queue when progress turns false.
 */
package com.qualerel.ui.home_fragment

import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.qualerel.reader.LibraryBook
import com.qualerel.ui.home_fragment.repository.BookOpenDeferringDialog
import com.qualerel.ui.home_fragment.repository.BookOpenSpyingViewModel
import timber.log.Timber

class SyncAwareActionDeferringHelper {

    private lateinit var fragmentManager: FragmentManager
    private lateinit var spyingViewModel: BookOpenSpyingViewModel
    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Actions waiting for sync to end, run in the order they were added.
     */
    private val execAfterSyncCallbacks = mutableListOf<() -> Unit>()
    private val execAfterSyncObserver = object : Observer<Boolean> {
        override fun onChanged(inProgress: Boolean) {
            when (inProgress) {
                true -> {
                    Timber.i("execAfterSyncObserver inProgress:$inProgress ...returning")
                    return
                }
                false -> {
                    Timber.i("execAfterSyncObserver inProgress:$inProgress")
                    // Copying and clearing first empties the list before any callback runs, so a
                    // callback that touches the queue does not change the list being iterated.
                    val execAfterSyncCallbacksCopy =
                        ArrayList(execAfterSyncCallbacks)
                    execAfterSyncCallbacks.clear()
                    for (callback in execAfterSyncCallbacksCopy) {
                        Timber.i("execAfterSyncObserver callback")
                        callback()
                    }
                }
            }
        }
    }

    fun setup(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        spyingViewModel: BookOpenSpyingViewModel
    ) {
        this.lifecycleOwner = lifecycleOwner
        this.spyingViewModel = spyingViewModel
        this.fragmentManager = fragmentManager

        spyingViewModel.syncProgressLiveData.observe(lifecycleOwner, execAfterSyncObserver)
    }

    /**
     * The !! needs the LiveData to hold a value already, and setup must have run first, or the
     * lateinit view model throws.
     */
    fun isSyncInProgress() = spyingViewModel.syncProgressLiveData.value!!

    /**
     * Precondition: a sync must be in progress, or this throws IllegalStateException; the dialog
     * is shown only if it is not already showing.
     */
    fun executeSafelyAfterSync(callback: () -> Unit) {
        when {
            isSyncInProgress() -> {
                Timber.i("executeSafelyAfterSync")
                execAfterSyncCallbacks.add(callback)
                BookOpenDeferringDialog.newInstance().showIfNotShowing(fragmentManager)
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Runs the action right away if the item is found or no sync is running.
     *
     * Otherwise the action is deferred until sync finishes, and the item is looked up again then.
     */
    fun doDeferredAction(
        libraryItemId: Long,
        findItemMissingDuringSync: (Long) -> LibraryBook?,
        doDeferredAction: (LibraryBook?) -> Boolean
    ) {
        // Example: if the book is found, the action runs now. If it is missing and no sync is
        // running, the action runs with null. If it is missing during a sync, a retry is queued
        // that looks the id up again and skips the action if the book is still missing.
        val book = findItemMissingDuringSync(libraryItemId)
        when {
            book != null || !isSyncInProgress() -> doDeferredAction(book)
            else -> executeSafelyAfterSync {
                val realBook = findItemMissingDuringSync(libraryItemId)
                when (realBook) {
                    null -> Timber.w("executing deferred book-opening - returning; book not found")
                    else -> {
                        Timber.w("executing deferred book-opening now")
                        doDeferredAction(realBook)
                    }
                }
            }
        }
    }

    fun executeSafelyOutsideSync(callback: () -> Unit) {
        Log.w(">>>>", "executeSafelyOutsideSync")
        when {
            !isSyncInProgress() -> {
                Timber.i("executeSafelyOutsideSync executing callback immediately")
                callback()
            }
            else -> executeSafelyAfterSync(callback)
        }
    }
}
