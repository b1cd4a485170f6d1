/*
 * Asks the current fragment's web view to draw a highlight at the locator in the given color. It
 * builds a Highlight from the id the web view returns and passes it to the callback.
 */
package com.qualerel.readiumreader

import android.graphics.Color
import org.json.JSONObject
import org.readium.r2.navigator.epub.Highlight
import org.readium.r2.navigator.epub.Style
import org.readium.r2.shared.publication.Locator

internal class CreateHighlightFunction(private val fragment: ReadiumEpubFragment, private val color: Int, private val callback: (Highlight) -> Unit) : Function1<Locator?, Unit> {
    override fun invoke(locator: Locator?) {
        val rgba = JSONObject()
        // Only the red, green and blue channels are sent; any alpha in color is left out.
        rgba.put("red", Color.red(color)); rgba.put("green", Color.green(color)); rgba.put("blue", Color.blue(color))
        // With no current fragment or web view, nothing is drawn and the callback never runs.
        fragment.getCurrentFragment()?.webView?.createHighlight(locator?.toJSON().toString(), rgba.toString(), callback = {
            callback(Highlight(JSONObject(it).getString("id"), locator!!, color, Style.highlight))
        })
    }
}
