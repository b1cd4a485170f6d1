/*
 * Wraps the fragment's createAnnotation as a function of a Highlight, forwarding each resulting
 * highlight to the given callback.
 */
package com.qualerel.readiumreader

import org.readium.r2.navigator.epub.Highlight

internal class CreateAnnotationFunction(private val fragment: ReadiumEpubFragment, private val callback: (Highlight) -> Unit) : Function1<Highlight, Unit> {
    override fun invoke(it: Highlight) {
        fragment.createAnnotation(it) { hlt -> callback.invoke(hlt) }
    }
}
