/*
 * Adapter item tagged READING_NAVIGATION_CONTENT. isActive and showSeparator are mutable and
 * default to false and true, and changing either one changes how the item compares under equals.
 */
package com.qualerel.utils.recyclerView.adapter

import org.readium.r2.shared.publication.Locator

data class ReadingNavigationContent(
    val locatorPosition: Int,
    val title: String,
    val indentation: Int,
    var isActive: Boolean = false,
    var showSeparator: Boolean = true,
    val locator: Locator?
) : AdapterTypes(AdapterTypeEnum.READING_NAVIGATION_CONTENT)
