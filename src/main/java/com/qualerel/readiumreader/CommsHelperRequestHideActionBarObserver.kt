/*
 * Turns each unhandled hide-action-bar event into a requestHideOverlay call on the publication
 * helper; the Unit payload only signals the request.
 */
package com.qualerel.readiumreader

import androidx.lifecycle.Observer
import kotlin.Unit
import org.readium.r2.navigator.Event

class CommsHelperRequestHideActionBarObserver(private val helper: ReadiumEpubFragment.CommsHelper) : Observer<Event<Unit>> {
    override fun onChanged(it: Event<Unit>?) {
        it?.apply {
            if (!hasBeenHandled) {
                contentIfNotHandled?.let { helper.fragment.publicationHelper.requestHideOverlay() }
            }
        }
    }
}
