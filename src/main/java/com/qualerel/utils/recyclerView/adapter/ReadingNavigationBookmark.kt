package com.qualerel.utils.recyclerView.adapter

import org.readium.r2.shared.publication.Locator

/**
 *
 * These are the bookmarks and highlights that should be shown in reading navigation.
 *
 * @param dateLabel already formatted date string
 * @param isBookmarkNotHighlight is used to differ between bookmarks and highlights
 *
 */
data class ReadingNavigationBookmark(
    val locatorPosition: Int,
    val locator: Locator?,
    val bookmarkId: Long,
    val dateLabel: String,
    val isBookmarkNotHighlight: Boolean,
    val highlight: String?,
    val comment: String?,
    val chapter: String?,
    var showSeparator: Boolean,
    val isExpanded: Boolean
) :
    AdapterTypes(AdapterTypeEnum.READING_NAVIGATION_BOOKMARK)
