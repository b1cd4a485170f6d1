/*
 * Watches the display state and calls the overlay or scroll handler only when its flag differs
 * from the previous state. It keeps each state for the next comparison; for example, overlay false
 * then true fires only the overlay handler.
 */
package com.qualerel.readiumreader

import androidx.lifecycle.Observer

class CommsHelperSourceOfTruthObserver(private val helper: ReadiumEpubFragment.CommsHelper) : Observer<DisplayState> {
    /**
     * Holds the last state received and stays uninitialized until the first non-null state
     * arrives.
     */
    internal lateinit var lastDisplayState: DisplayState

    override fun onChanged(it: DisplayState?) {
        it ?: return
        // On the first state, compare against inverted flags so both change handlers fire
        val ds = if (!::lastDisplayState.isInitialized) {
            it.copy(isOverlayShowing = !it.isOverlayShowing, isInScrollMode = !it.isInScrollMode)
        } else {
            lastDisplayState
        }
        lastDisplayState = it
        if (ds.isOverlayShowing != it.isOverlayShowing) helper.onOverlayVisibilityChanged()
        if (ds.isInScrollMode != it.isInScrollMode) {
            helper.fragment.commsHelper.onScrollStateChanged()
        }
    }
}
