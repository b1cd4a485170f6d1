package org.readium.r2.navigator

import android.util.Base64
import android.webkit.WebView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import java.io.IOException
import java.io.InputStream

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

/**
 * Shows the highlights of one resource (resourceUrl) in webView. Updates from commsViewModel are
 * applied only after the highlight script has been injected for that URL.
 */
class HighlightDisplayingHelper(val commsViewModel: CommsViewModel,
                                val webView: R2WebView,
                                val lifecycleOwner: LifecycleOwner,
                                val resourceUrl: String) {

    class ResourceHighlights(val url: String, val refreshToken: Long, val highlights: List<Highlight>)

    /**
     * represents a Highlight between two markers
     *
     * @param start the start marker
     * @param end the end marker
     * @param bookmarkId the id of the related bookmark
     */
    data class Highlight(val start: String, val end: String, val bookmarkId: String)

    //keys of the JSON objects fed to the Highlight JavaScript
    companion object {

        private const val KEY_START = "start"
        private const val KEY_END = "end"
        private const val KEY_BOOKMARK_ID = "bookmarkId"
    }

    /**
     * Set only by a page-loaded event for resourceUrl. Until then the observer drops every update,
     * and the page-load handler replays the latest value. It is set before injection runs, so a
     * failed injection is never retried.
     */
    var hasHighlightJsBeenInjected = false
    /**
     * Null until the first non-empty list is fed; an empty list is never stored here.
     */
    private var lastAppliedHighlights: List<Highlight>? = null

    private val sourceOfTruthObserver = object: Observer<HashMap<String,ResourceHighlights>?> {
        override fun onChanged(highlightsByResourceUrl: HashMap<String, ResourceHighlights>?) {

            highlightsByResourceUrl?.let {

                if (!hasHighlightJsBeenInjected) {
                    //WebView not yet ready, highlights will be injected when page is loaded
                    Timber.w("HighlightDisplayingHelper#Observer#onChanged the chapter is not yet loaded")
                    return
                }

                // Maps for other resources are ignored; a missing entry leaves the page unchanged.
                val knownHighlightsForThisChapter = highlightsByResourceUrl[resourceUrl]

                knownHighlightsForThisChapter?.highlights?.apply {
                    displayHighlights(this)
                }
            }

        }

    }

    init {
        //monitor highlight's source of truth
        commsViewModel.highlightProvidingLD
                .observe(lifecycleOwner, sourceOfTruthObserver)

        //the page is loaded, we can load the Highlight JavaScript
        commsViewModel.onPageLoadedLD.observe(lifecycleOwner,
                object: Observer<Event<CommsViewModel.PagerPageUrl>> {
                    override fun onChanged(it: Event<CommsViewModel.PagerPageUrl>?) {

                        it?.let {
                            // Load events for other pages are ignored.
                            if (it.peekContent().url != resourceUrl) {
                                //not concerned with this resourceUrl
                            } else {
                                //inject Highlight JS functions - ONLY ONCE
                                if (!hasHighlightJsBeenInjected){
                                    hasHighlightJsBeenInjected = true
                                    injectHighlightScriptInWebView()
                                }

                                //manually trigger the observer to reapply highlights
                                sourceOfTruthObserver.onChanged(
                                        commsViewModel.highlightProvidingLD.value)
                            }
                        }

                    }

                })

    }

    fun displayHighlights(highlights: List<Highlight>) {

        // Checked before the empty case, so repeating the same list is a no-op.
        if (!areDifferentFromLastApplied(highlights)) {
            //stop, those Highlights are the ones we just applied
            return
        }

        if (highlights.isEmpty()) {
            //doing nothing
            return
        }

        if (lastAppliedHighlights?.isNotEmpty() == true) {
            Timber.w("reapplied highlights without removing previous ones !!!!!!!!!!!!!!")
            //TODO reapply => remove previous before placing new ones
        }

        //cache (the source of truth may change, but we want to keep track)
        lastAppliedHighlights = highlights


        val highlightArray = JSONArray()
        highlights.forEach { highlight: Highlight ->
            val highlightJsonObject = JSONObject().apply {
                put(KEY_START, highlight.start)
                put(KEY_END, highlight.end)
                put(KEY_BOOKMARK_ID, highlight.bookmarkId)
            }

            highlightArray.put(highlightJsonObject)
        }

        //time to show the highlights
        feedHighlightsToWebView(highlightArray)
    }

    /**
     * Order is ignored: with [A, B] applied, [B, A] is treated as unchanged; [A, B, C] differs by
     * size.
     */
    private fun areDifferentFromLastApplied(highlights: List<Highlight>): Boolean {

        return lastAppliedHighlights?.let {
            if (it.size != highlights.size){
                true
            } else {
                !highlights.containsAll(it)
            }
        } ?: true //true because never applied
    }


    private fun feedHighlightsToWebView(highlightArray: JSONArray) {

        // The JSONArray's string form is a JSON literal and valid JS. Entries are sorted by start,
        // compared as strings, in descending order, then passed to placeHighlight from the
        // injected script.
        val finalJs = """
            var HIGHLIGHTS = $highlightArray;
              HIGHLIGHTS.sort(function(a, b) { return a.start > b.start ? -1 : 1; })
              HIGHLIGHTS.forEach(placeHighlight);
              console.log("highlights have been injected");
        """.trimIndent()

        Timber.d("#feedHighlightsToWebView resourceUrl:$resourceUrl finalJs:$finalJs")

        // No result callback; the script runs asynchronously in the page.
        webView.evaluateJavascript(finalJs, null)
    }

    /*
     * Once the page is loaded add script to inject the Highlights
     */
    fun injectHighlightScriptInWebView() {
        injectScriptFile(webView, "scripts/qualerelHighlight.js")
    }

    /**
     * load JavaScript into the WebView
     *
     * @param view
     * @param scriptFile path to JS file into your Assets dir
     */
    private fun injectScriptFile(view: WebView, scriptFile: String) {
        val input: InputStream
        try {
            input = view.resources.assets.open(scriptFile)
            val buffer = ByteArray(input.available())
            input.read(buffer)
            input.close()

            // String-ify the script byte-array using BASE64 encoding !!!
            val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
            view.loadUrl(
                ("javascript:(function() {" +
                        "var parent = document.getElementsByTagName('head').item(0);" +
                        "var script = document.createElement('script');" +
                        "script.type = 'text/javascript';" +
                        // Tell the browser to read it as BASE64 encoded !
                        "script.innerHTML = window.atob('" + encoded + "');" +
                        "parent.appendChild(script)" + "})()")
            )
        } catch (e: IOException) {
            // On failure the script is not injected and the error is only printed.
            e.printStackTrace()
        } catch (e: IllegalStateException) {
        }
    }

}
