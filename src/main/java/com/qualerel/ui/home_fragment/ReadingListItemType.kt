/*
 * Holds the data for one reading-list entry (book id and path, cover, progress, access flags,
 * download state and opening settings) together with its library record.
 */
package com.qualerel.ui.home_fragment

import com.qualerel.bookDownload.DownloadState
import com.qualerel.data.BookOpeningSetting
import com.qualerel.database.models.LibraryItemDB

data class ReadingListItemType(
    val bookId: Long,
    val bookPath: String?,
    val image: String,
    val progress: Int,
    val bookType: String,
    val targetType: String,
    val isSample: Boolean,
    val isFull: Boolean,
    val isUnlimited: Boolean,
    val downloadBookStatus: DownloadState,
    val bookOpeningSetting: BookOpeningSetting,
    val libraryItemDB: LibraryItemDB
) : ChildAdapterTypes(
    ChildTypeEnum.READING_LIST_ITEM_TYPE
)
