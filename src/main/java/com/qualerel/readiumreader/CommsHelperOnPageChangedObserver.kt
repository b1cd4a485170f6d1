/*
 * On each page-changed event, asks the fragment to report its current location. The PageChanged
 * payload is consumed but not read, and an event that was already handled does nothing.
 */
package com.qualerel.readiumreader

import androidx.lifecycle.Observer
import org.readium.r2.navigator.CommsViewModel
import org.readium.r2.navigator.Event

class CommsHelperOnPageChangedObserver(private val helper: ReadiumEpubFragment.CommsHelper) : Observer<Event<CommsViewModel.PageChanged>> {
    override fun onChanged(it: Event<CommsViewModel.PageChanged>?) {
        it?.apply {
            if (!hasBeenHandled) {
                contentIfNotHandled?.let { helper.fragment.notifyCurrentLocation() }
            }
        }
    }
}
