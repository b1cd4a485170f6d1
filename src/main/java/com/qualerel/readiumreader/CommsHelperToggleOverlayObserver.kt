/*
 * Turns each unhandled toggle-overlay event into a requestToggleOverlay call on the publication
 * helper.
 */
package com.qualerel.readiumreader

import androidx.lifecycle.Observer
import kotlin.Unit
import org.readium.r2.navigator.Event

class CommsHelperToggleOverlayObserver(private val helper: ReadiumEpubFragment.CommsHelper) : Observer<Event<Unit>> {
    override fun onChanged(it: Event<Unit>?) {
        it?.let { ev ->
            if (!ev.hasBeenHandled) {
                // Marks the event handled; the Unit value itself is discarded.
                ev.contentIfNotHandled
                helper.fragment.publicationHelper.requestToggleOverlay()
            }
        }
    }
}
