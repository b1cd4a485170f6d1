/*
 * Pairs a library item with its download status so both travel together.
 */
package com.qualerel.helper.model

import com.qualerel.api.models.LibraryItem
import com.qualerel.utils.DownloadBookStatus

data class WrappedLibraryItem(val item: LibraryItem,
                              val downloadStatus: DownloadBookStatus)
