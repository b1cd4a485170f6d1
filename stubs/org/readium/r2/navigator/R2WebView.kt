// Stand-in for Readium r2-navigator `R2BasicWebView` and `R2WebView` (no registry serves Readium): a web view that renders
// no book content. It splits its resource into pages (one per position), keeps the user settings it is given, and reports
// page changes, page ends and taps to the app's CommsViewModel as the Readium view does.
package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.ValueCallback
import android.webkit.WebView

open class R2BasicWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    /** The user settings applied (CSS variable to value); nothing answers them, as nothing is rendered. */
    val properties = HashMap<String, String>()

    fun setProperty(key: String, value: String, callback: ValueCallback<String>) { properties[key] = value }

    // Selections and highlights need rendered text: none is there, so nothing is selected and no callback comes.
    fun getCurrentSelectionInfo(callback: (String) -> Unit) {}
    fun createHighlight(locator: String, color: String, callback: (String) -> Unit) {}
    fun createAnnotation(id: String) {}
    fun destroyHighlight(id: String) {}
    fun rectangleForHighlightWithID(id: String, callback: (String) -> Unit) {}
}

class R2WebView(context: Context, attrs: AttributeSet? = null) : R2BasicWebView(context, attrs) {
    var comms: CommsViewModel? = null
    var resourceUrl = ""
    var numPages = 1
    var currentPage = 0
        private set
    var progression = 0.0

    fun setCurrentItem(item: Int, animated: Boolean) {
        currentPage = item.coerceIn(0, numPages - 1)
        progression = currentPage.toDouble() / numPages
        comms?.onPageChanged(CommsViewModel.PageChanged(currentPage, numPages, resourceUrl))
    }

    fun scrollToStart() = setCurrentItem(0, false)
    fun scrollToEnd() = setCurrentItem(numPages - 1, false)

    /** A (re)load shows the location the reader was sent to when it lies in this resource. */
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        comms?.let { showPendingLocation() }
    }

    fun showPendingLocation() {
        val comms = comms ?: return
        val location = comms.providerStateLD.value?.currentLocation?.takeIf { resourceUrl.endsWith(it.href) }
        comms.onPageLoaded(resourceUrl, resourceUrl)
        setCurrentItem(location?.let { ((it.locations.progression ?: 0.0) * numPages).toInt() } ?: currentPage, false)
    }

    /** A tap on the left or right fifth turns the page (the resource at its ends), elsewhere it toggles the bars. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A WebView takes its frame from a renderer; where there is none it stays 0 wide, and the page fills its pager.
        val width = if (width > 0) width else (parent as? android.view.View)?.width ?: 0
        if (event.actionMasked == MotionEvent.ACTION_UP) when {
            event.x < width * 0.2f -> if (currentPage > 0) setCurrentItem(currentPage - 1, true) else comms?.goBackward(true)
            event.x > width * 0.8f -> if (currentPage < numPages - 1) setCurrentItem(currentPage + 1, true) else comms?.goForward(true)
            else -> comms?.toggleActionBar()
        }
        return true
    }
}
