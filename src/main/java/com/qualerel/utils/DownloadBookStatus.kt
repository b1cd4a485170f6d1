/*
 * Declares DownloadBookStatus as an alias of DownloadState, so both name one type.
 */
package com.qualerel.utils

import com.qualerel.bookDownload.DownloadState

typealias DownloadBookStatus = DownloadState
