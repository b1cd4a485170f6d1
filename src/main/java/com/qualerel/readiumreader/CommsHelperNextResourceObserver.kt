/*
 * Passes each next-resource event's Boolean payload to the fragment's nextResource once, then
 * treats the event as handled.
 */
package com.qualerel.readiumreader

import androidx.lifecycle.Observer
import org.readium.r2.navigator.Event

class CommsHelperNextResourceObserver(private val helper: ReadiumEpubFragment.CommsHelper) : Observer<Event<Boolean>> {
    override fun onChanged(it: Event<Boolean>?) {
        it?.apply {
            if (!hasBeenHandled) contentIfNotHandled?.let { helper.fragment.nextResource(it) }
        }
    }
}
