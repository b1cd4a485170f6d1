/*
 * Immutable snapshot of the reader's display, with flags, a total count, and a location and
 * chapter title that may be null.
 */
package com.qualerel.readiumreader

import org.readium.r2.shared.publication.Locator

data class DisplayState(val publicationId: String,
                        val allowToggleOverlay: Boolean,
                        val isOverlayShowing: Boolean,
                        val isInScrollMode: Boolean,
                        val location: Locator?,
                        val totalPositionCount: Int,
                        val prettyChapterTitle: String?)
