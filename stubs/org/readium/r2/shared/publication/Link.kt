// Stand-in for Readium r2-shared `publication.Link` and `toLocator` (no registry serves Readium).
package org.readium.r2.shared.publication

data class Link(
    val href: String,
    val type: String? = null,
    val title: String? = null,
    val children: List<Link> = emptyList()
)

/** A locator to the start of the link's resource; an anchor (`href#id`) goes into `locations.fragments`. */
fun Link.toLocator(): Locator {
    val parts = href.split("#", limit = 2)
    return Locator(
        href = parts[0],
        type = type ?: "",
        title = title,
        locations = Locator.Locations(fragments = listOfNotNull(parts.getOrNull(1)))
    )
}
