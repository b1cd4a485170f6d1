/*
 * Downloads a license through the manager in a child coroutine and hands the resulting state and
 * optional bytes back through the shared reference.
 */
package com.qualerel.bookDownload

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.downloadLicenseInBackground(
    manager: LcpFulfillmentManager,
    licenseDownloadResult: Ref.ObjectRef<Pair<DownloadState, ByteArray?>?>,
    libraryItemId: Long,
    licenseDownloadProgressLD: MutableLiveData<Int>,
    url: String
) {
    // join suspends until the child finishes, so the element is set by the time this function
    // returns.
    this.launch {
        licenseDownloadResult.element = manager.downloadLicense(
            libraryItemId,
            licenseDownloadProgressLD,
            url
        )
    }.join()
}
