package org.readium.r2.navigator

import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.ReadingProgression

/// Navigator

/**
 * Moves to the given [locator] in the publication.
 */
fun Navigator.go(locator: Locator, animated: Boolean = false, completion: () -> Unit = {}): Boolean {
    return go(locator, animated, completion)
}

/**
 * Moves to the given [link] in the publication.
 */
fun Navigator.go(link: Link, animated: Boolean = false, completion: () -> Unit = {}): Boolean {
    return go(link, animated, completion)
}

/**
 * Moves to the next content portion in the publication, depending on the reading progression
 * direction.
 */
fun Navigator.goForward(animated: Boolean = false, completion: () -> Unit = {}): Boolean {
    return goForward(animated, completion)
}

/**
 * Moves to the previous content portion in the publication, depending on the reading progression
 * direction.
 */
fun Navigator.goBackward(animated: Boolean = false, completion: () -> Unit = {}): Boolean {
    return goBackward(animated, completion)
}

/// VisualNavigator

/**
 * Moves to the left content portion in the publication, depending on the reading progression
 * direction.
 */
fun VisualNavigator.goLeft(animated: Boolean = false, completion: () -> Unit = {}): Boolean {
    // Left is backward for LTR, TTB and AUTO, and forward for RTL and BTT. The when is exhaustive,
    // so a new ReadingProgression value must be mapped here to compile.
    return when (readingProgression) {
        ReadingProgression.LTR, ReadingProgression.TTB, ReadingProgression.AUTO ->
            goBackward(animated, completion)
        ReadingProgression.RTL, ReadingProgression.BTT ->
            goForward(animated, completion)
    }
}

/**
 * Moves to the right content portion in the publication, depending on the reading progression
 * direction.
 */
fun VisualNavigator.goRight(animated: Boolean = false, completion: () -> Unit = {}): Boolean {
    // Mirror of goLeft: right is forward for LTR, TTB and AUTO, and backward for RTL and BTT.
    return when (readingProgression) {
        ReadingProgression.LTR, ReadingProgression.TTB, ReadingProgression.AUTO ->
            goForward(animated, completion)
        ReadingProgression.RTL, ReadingProgression.BTT ->
            goBackward(animated, completion)
    }
}
