package com.qualerel.readiumreader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.readium.r2.navigator.HighlightDisplayingHelper

/**
 * Collects the highlights of each loaded page from the listener and publishes them keyed by the
 * page URL, the key HighlightDisplayingHelper looks its page up with.
 */
class HighlightProvider(private val listener: Listener?) {

    interface Listener {
        suspend fun findHighlights(chapterUrl: String): List<HighlightDisplayingHelper.Highlight>
    }

    private val highlights = HashMap<String, HighlightDisplayingHelper.ResourceHighlights>()

    private val _highlightLD = MutableLiveData<HashMap<String, HighlightDisplayingHelper.ResourceHighlights>>()
    val highlightLD: LiveData<HashMap<String, HighlightDisplayingHelper.ResourceHighlights>>
        get() = _highlightLD

    /**
     * Asks the listener again for the page's highlights; without a listener there are none.
     */
    fun refreshForPage(url: String, refreshToken: Long) {
        val listener = listener ?: return
        GlobalScope.launch(Dispatchers.Main) {
            highlights[url] = HighlightDisplayingHelper.ResourceHighlights(url, refreshToken, listener.findHighlights(url))
            _highlightLD.value = HashMap(highlights)
        }
    }
}
