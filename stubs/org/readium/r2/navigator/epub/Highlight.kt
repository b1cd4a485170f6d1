// Stand-in for Readium r2-navigator `epub.Highlight`, `epub.Style` and `epub.IR2Highlightable` (no registry serves Readium).
package org.readium.r2.navigator.epub

import android.graphics.Rect
import org.readium.r2.shared.publication.Locator

/**
 * Only highlight is defined here; Readium's Style also has underline and strikethrough.
 */
enum class Style { highlight }

data class Highlight(
    val id: String,
    val locator: Locator,
    val color: Int,
    val style: Style,
    val annotationMarkStyle: String? = null
)

interface IR2Highlightable {
    fun showHighlight(highlight: Highlight)
    fun showHighlights(highlights: Array<Highlight>)
    fun hideHighlightWithID(id: String)
    fun hideAllHighlights()
    fun rectangleForHighlightWithID(id: String, callback: (Rect?) -> Unit)
    fun rectangleForHighlightAnnotationMarkWithID(id: String): Rect?
    fun registerHighlightAnnotationMarkStyle(name: String, css: String)
    fun highlightActivated(id: String)
    fun highlightAnnotationMarkActivated(id: String)
}
