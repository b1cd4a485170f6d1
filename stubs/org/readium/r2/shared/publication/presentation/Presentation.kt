// Stand-in for Readium r2-shared `publication.presentation` (no registry serves Readium): the layout hints of a publication.
package org.readium.r2.shared.publication.presentation

import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.epub.EpubLayout

data class Presentation(val layout: EpubLayout? = null)

val Metadata.presentation: Presentation
    get() = otherMetadata["presentation"] as? Presentation ?: Presentation()
