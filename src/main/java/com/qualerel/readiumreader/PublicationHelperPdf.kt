/*
 * Adapts a PdfParser.PdfHelper to the shared helper. Positions are page numbers starting at 1, and
 * they are built once at construction. PDF bookmarks become table-of-contents entries through the
 * same locator builder, so entries and positions have the same shape.
 */
package com.qualerel.readiumreader

import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator

/**
 * The state of one open PDF. The whole document is the single resource "/", one position a page,
 * shaped as PdfFragment reports its pages.
 */
class PublicationHelperPdf(
    private val bookName: String,
    private val pdf: PdfParser.PdfHelper,
    userSettings: UserSettings
) : BasePublicationHelper(bookName, userSettings) {

    /**
     * A missing or blank metadata title falls back to the name the book was opened with.
     */
    override val title: String get() = pdf.meta.title?.takeIf { it.isNotBlank() } ?: bookName
    override val publicationType = PublicationType.PDF
    override val layoutType = LayoutType.FIXED
    override val positionCount: Int get() = pdf.pageCount
    /**
     * Covers pages 1 to pageCount. A document with zero pages gives an empty list, because 1..0 is
     * empty.
     */
    override val positionList: List<Locator> = (1..pdf.pageCount).map { locatorOfPosition(it) }
    override val positionListByResource: Map<String, List<Locator>> = mapOf(RESOURCE to positionList)
    override val readingOrder: List<Link> = listOf(Link(RESOURCE, TYPE_PDF))

    init {
        initDisplayState()
    }

    private fun locatorOfPosition(position: Int, title: String? = null): Locator {
        // Page 5 of 20 gives 0.25, and the last page gives 1.0.
        val progression = position.toDouble() / pdf.pageCount
        return Locator(
            href = RESOURCE,
            type = TYPE_PDF,
            title = title,
            locations = Locator.Locations(
                fragments = listOf("page=$position"),
                progression = progression,
                position = position,
                totalProgression = progression
            )
        )
    }

    override fun buildTableOfContents(): List<Pair<Int, Locator>> {
        val result = ArrayList<Pair<Int, Locator>>()
        fun add(bookmarks: List<com.shockwave.pdfium.PdfDocument.Bookmark>, depth: Int) {
            for (bookmark in bookmarks) {
                // pageIdx counts from 0, so a bookmark on page index 0 points to position 1.
                result.add(depth to locatorOfPosition(bookmark.pageIdx.toInt() + 1, bookmark.title))
                add(bookmark.children, depth + 1)
            }
        }
        add(pdf.tableOfContents, 0)
        return result
    }

    companion object {
        private const val RESOURCE = "/"
        private const val TYPE_PDF = "application/pdf"
    }
}
