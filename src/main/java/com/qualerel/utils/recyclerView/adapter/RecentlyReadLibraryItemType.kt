/*
 * Holds one recently read library book as a list row, tagged RECENTLY_READ_ITEM through the
 * AdapterTypes constructor.
 */
package com.qualerel.utils.recyclerView.adapter

import com.qualerel.bookDownload.DownloadState
import com.qualerel.data.BookOpeningSetting
import com.qualerel.reader.LibraryBook

/**
 * As a data class, equality and copy compare all fourteen constructor properties, so a change in
 * progress or download state yields a different value.
 */
data class RecentlyReadLibraryItemType(
    val bookCover: String,
    val title: String,
    val author: String?,
    val bookType: String,
    val bookId: Long,
    val productId: Long,
    val isDownloaded: Boolean,
    val isUnlimited: Boolean,
    val isSample: Boolean,
    val progress: Double,
    val downloadBookStatus: DownloadState,
    val bookPath: String?,
    val bookOpeningSetting: BookOpeningSetting,
    val libraryItem: LibraryBook
) : AdapterTypes(AdapterTypeEnum.RECENTLY_READ_ITEM)
