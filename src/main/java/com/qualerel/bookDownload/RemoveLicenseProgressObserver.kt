/*
 * Detaches the license progress observer added with observeForever, so license updates stop
 * reaching the overall progress.
 */
package com.qualerel.bookDownload

import androidx.lifecycle.MutableLiveData

internal suspend fun removeLicenseProgressObserver(
    licenseDownloadProgressLD: MutableLiveData<Int>,
    licenseDownloadProgressObserver: LicenseProgressObserver
) {
    licenseDownloadProgressLD.removeObserver(licenseDownloadProgressObserver)
}
