/*
 * Adapter item tagged READING_NAVIGATION_EMPTY_BOOKMARK whose only field, tag, defaults to 0.
 */
package com.qualerel.utils.recyclerView.adapter

data class ReadingNavigationEmptyBookmarks(val tag: Int = 0) :
    AdapterTypes(AdapterTypeEnum.READING_NAVIGATION_EMPTY_BOOKMARK)
