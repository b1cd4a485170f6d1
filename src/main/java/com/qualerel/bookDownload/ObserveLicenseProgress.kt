/*
 * Registers the license progress observer with observeForever, so it keeps receiving updates until
 * it is removed explicitly.
 */
package com.qualerel.bookDownload

import androidx.lifecycle.MutableLiveData

internal suspend fun observeLicenseProgress(
    licenseDownloadProgressLD: MutableLiveData<Int>,
    licenseDownloadProgressObserver: LicenseProgressObserver
) {
    licenseDownloadProgressLD.observeForever(licenseDownloadProgressObserver)
}
