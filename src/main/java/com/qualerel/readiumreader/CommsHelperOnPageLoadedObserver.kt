/*
 * When a pager page finishes loading, refreshes the highlights for that page's URL, stamped with
 * the current time. It logs each step while the fragment's isDEBUG flag is set.
 */
package com.qualerel.readiumreader

import androidx.lifecycle.Observer
import org.readium.r2.navigator.CommsViewModel
import org.readium.r2.navigator.Event
import timber.log.Timber

class CommsHelperOnPageLoadedObserver(private val helper: ReadiumEpubFragment.CommsHelper) : Observer<Event<CommsViewModel.PagerPageUrl>> {
    override fun onChanged(it: Event<CommsViewModel.PagerPageUrl>?) {
        it?.let { ev ->
            if (helper.fragment.isDEBUG) Timber.i("onPageLoadedObserver")
            ev.contentIfNotHandled?.let { pager ->
                if (helper.fragment.isDEBUG)
                // Without braces, the debug check above guards only this log call; the refresh
                // below runs for every unhandled event.
                Timber.i("onPageLoadedObserver; calling highlightProvider#refreshForPage")
                // The page URL must be non-null, because the !! throws if the loaded page has
                // none.
                helper.fragment.publicationHelper.highlightProvider.refreshForPage(pager.url!!, System.currentTimeMillis())
            }
        }
    }
}
