/*
 * Lists download steps with integer codes: codes below NOT_STARTED (90) are errors, and COMPLETED
 * is 120.
 */
package com.qualerel.bookDownload

enum class DownloadState (val const: Int) {
    ERROR_MISSING_PERMISSION(20),
    ERROR_NOT_ENOUGH_STORAGE(30),
    ERROR_TARGET_TYPE_NOT_SUPPORTED(40),
    ERROR_BOOK_REQUIRES_UNLIMITED(50),
    ERROR_RETRIEVING_DOWNLOAD_LINK(60),
    ERROR_DOWNLOADING_FILE(70),
    ERROR_OTHER(80),
    NOT_STARTED(90),
    REQUESTING_DOWNLOAD_LINK(100),
    DOWNLOADING(110),
    COMPLETED(120);

    companion object {
        /**
         * Throws a NullPointerException through !! when no entry has the given code.
         */
        fun fromConst(const: Int): DownloadState {
            return values().firstOrNull{it.const == const}!!
        }
    }
}
