// Stand-in for Readium r2-navigator `Navigator` and `VisualNavigator` (no registry serves Readium); the defaulted forms
// are the app's own extensions in IR2Activity.kt.
package org.readium.r2.navigator

import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.ReadingProgression

interface Navigator {
    val currentLocation: Locator?
    fun go(locator: Locator, animated: Boolean, completion: () -> Unit): Boolean
    fun go(link: Link, animated: Boolean, completion: () -> Unit): Boolean
    fun goForward(animated: Boolean, completion: () -> Unit): Boolean
    fun goBackward(animated: Boolean, completion: () -> Unit): Boolean
}

interface VisualNavigator : Navigator {
    val readingProgression: ReadingProgression
    fun goLeft(animated: Boolean, completion: () -> Unit): Boolean
    fun goRight(animated: Boolean, completion: () -> Unit): Boolean
}
