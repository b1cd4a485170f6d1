/*
 * On each unhandled progression event, asks the fragment to report its current location. The
 * PagerPageProgression payload is consumed but not read, just as with page-changed events.
 */
package com.qualerel.readiumreader

import androidx.lifecycle.Observer
import org.readium.r2.navigator.CommsViewModel
import org.readium.r2.navigator.Event

class CommsHelperStoreProgressionObserver(private val helper: ReadiumEpubFragment.CommsHelper) : Observer<Event<CommsViewModel.PagerPageProgression>> {
    override fun onChanged(it: Event<CommsViewModel.PagerPageProgression>?) {
        it?.apply {
            if (!hasBeenHandled) {
                contentIfNotHandled?.let { helper.fragment.notifyCurrentLocation() }
            }
        }
    }
}
