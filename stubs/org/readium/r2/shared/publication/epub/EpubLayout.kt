// Stand-in for Readium r2-shared `publication.epub.EpubLayout` (no registry serves Readium).
package org.readium.r2.shared.publication.epub

enum class EpubLayout(val value: String) {
    FIXED("fixed"), REFLOWABLE("reflowable")
}
