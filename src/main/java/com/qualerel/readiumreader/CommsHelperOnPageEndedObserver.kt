/*
 * Consumes end-of-page events and discards their Boolean payload, so each event is only marked
 * handled.
 */
package com.qualerel.readiumreader

import androidx.lifecycle.Observer
import org.readium.r2.navigator.Event

class CommsHelperOnPageEndedObserver : Observer<Event<Boolean>> {
    override fun onChanged(it: Event<Boolean>?) {
        it?.apply {
            if (!hasBeenHandled) contentIfNotHandled?.let { }
        }
    }
}
