/*
 * Marks the highlight's id as an annotation in the web view, but only when its annotation mark
 * style is non-empty; the String argument is ignored.
 */
package com.qualerel.readiumreader

import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.epub.Highlight

internal class ShowHighlightFunction(private val view: R2BasicWebView, private val highlight: Highlight) : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (highlight.annotationMarkStyle?.isNotEmpty() == true) view.createAnnotation(highlight.id)
    }
}
