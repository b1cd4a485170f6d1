/*
 * Logs every theme-initialized notification while debugging, even a null one, because logging
 * happens before the null check. It then consumes the event without using its String payload.
 */
package com.qualerel.readiumreader

import androidx.lifecycle.Observer
import org.readium.r2.navigator.Event
import timber.log.Timber

class CommsHelperOnThemeInitializedObserver(private val helper: ReadiumEpubFragment.CommsHelper) : Observer<Event<String>> {
    override fun onChanged(it: Event<String>?) {
        if (helper.fragment.isDEBUG) Timber.i("onThemeInitializedObserver")
        it?.let { ev ->
            // Consumes the event; the theme itself is not used
            ev.contentIfNotHandled
        }
    }
}
