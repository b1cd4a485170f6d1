/*
 * Pairs a download status with its library item id, used to route updates.
 */
package com.qualerel.ui.home_fragment.repository

import com.qualerel.utils.DownloadBookStatus

data class DownloadStatusModel(
        val bookStatus: DownloadBookStatus,
        val libraryItemId: Long
)
