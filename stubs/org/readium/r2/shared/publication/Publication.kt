// Stand-in for Readium r2-shared `publication.Publication` (no registry serves Readium): what EpubParser reads from a book.
package org.readium.r2.shared.publication

data class Metadata(
    val identifier: String?,
    val title: String,
    val otherMetadata: Map<String, Any> = emptyMap()
)

class ContentLayout(val readingProgression: ReadingProgression)

class Publication(
    val metadata: Metadata,
    val readingOrder: List<Link>,
    val tableOfContents: List<Link>,
    /** Every position of the book, in reading order; `locations.position` is 1-based. */
    val positionList: List<Locator>,
    val contentLayout: ContentLayout = ContentLayout(ReadingProgression.AUTO),
    val cssStyle: String? = null
) {
    enum class TYPE { EPUB, FXL }

    /** Positions keyed by the `readingOrder` href they lie in. */
    val positionListByResource: Map<String, List<Locator>> = positionList.groupBy { it.href }
}
