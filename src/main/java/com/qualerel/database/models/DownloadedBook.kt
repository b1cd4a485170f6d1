/*
 * Holds one book download's two ids, target type, state and book type, with a nullable relative
 * file path and server error.
 */
package com.qualerel.database.models

import com.qualerel.bookDownload.BookType
import com.qualerel.bookDownload.DownloadState

data class DownloadedBook(
    val libraryItemId: Long,
    val productId: Long,
    val targetType: String,
    val state: DownloadState,
    val type: BookType,
    val relativeFilePath: String?,
    val serverError: String?
)
