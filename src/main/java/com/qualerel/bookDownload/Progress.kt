/*
 * Carries one download progress report for a product's library item.
 */
package com.qualerel.bookDownload

data class Progress( val productId: Long, val libraryItemId: Long, val step: DownloadState, val path: String?, val progress: Int)
