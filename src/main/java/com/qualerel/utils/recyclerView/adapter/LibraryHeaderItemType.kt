/*
 * Library header row; create is a flag kept beside the title.
 */
package com.qualerel.utils.recyclerView.adapter

data class LibraryHeaderItemType(
    val title: String,
    val create: Boolean
) : AdapterTypes(legaciesTypeEnum = AdapterTypeEnum.LIBRARY_HEADER_ITEM)
