/*
 * Adapts a Readium Publication to the shared helper. The title, positions and reading order are
 * read from the publication, and the table of contents is flattened depth-first into (depth,
 * locator) pairs. The init block runs initDisplayState once this class's properties are set up.
 */
package com.qualerel.readiumreader

import org.readium.r2.navigator.CommsViewModel
import org.readium.r2.navigator.pager.ThemeApplyingHelper
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.epub.EpubLayout
import org.readium.r2.shared.publication.presentation.presentation

/**
 * The state of one open EPUB, shared by the reader's view model and its fragments.
 */
class PublicationHelperEpub(
    val bookPath: String,
    val publicationId: String,
    val publication: Publication,
    val persistence: Persistence,
    userSettings: UserSettings,
    val stylingHolder: ThemeApplyingHelper.ProgressStylingHolder,
    highlightProvidingListener: HighlightProvider.Listener?,
    val linkClickHandler: CommsViewModel.LinkClickHandler?
) : BasePublicationHelper(publicationId, userSettings) {

    val highlightProvider = HighlightProvider(highlightProvidingListener)

    override val title: String get() = publication.metadata.title
    override val publicationType = PublicationType.EPUB
    /**
     * An absent layout or any layout other than fixed counts as reflowable.
     */
    override val layoutType =
        if (EpubLayout.FIXED == publication.metadata.presentation.layout) LayoutType.FIXED else LayoutType.REFLOWABLE
    override val positionList: List<Locator> get() = publication.positionList
    override val positionCount: Int get() = positionList.size
    override val positionListByResource: Map<String, List<Locator>> get() = publication.positionListByResource
    override val readingOrder: List<Link> get() = publication.readingOrder

    /**
     * The base constructor could not make this call itself, because publication is not yet
     * assigned while the base constructor runs.
     */
    init {
        initDisplayState()
    }

    /**
     * This runs the first time the base class's lazy tableOfContents is read, not at construction.
     */
    override fun buildTableOfContents(): List<Pair<Int, Locator>> {
        val result = ArrayList<Pair<Int, Locator>>()
        fun add(links: List<Link>, depth: Int) {
            for (link in links) {
                // An entry starts at the first position of its resource.
                val position = positionListByResource[link.href.substringBefore('#')]?.firstOrNull()?.locations?.position
                result.add(depth to Locator(
                    href = link.href.substringBefore('#'),
                    type = link.type ?: "",
                    title = link.title,
                    locations = Locator.Locations(position = position)
                ))
                // Children come right after their parent, one level deeper, which keeps the list
                // in table-of-contents order.
                add(link.children, depth + 1)
            }
        }
        add(publication.tableOfContents, 0)
        return result
    }
}
