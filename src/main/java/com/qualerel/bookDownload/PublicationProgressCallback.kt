/*
 * Maps publication download progress into the share after the barrier, offset by the progress
 * already reached, and posts only on change.
 */
package com.qualerel.bookDownload

import androidx.lifecycle.MutableLiveData

class PublicationProgressCallback(
    private val barrierLicenseDownload: Float,

    private val currentTotalProgress: Int,
    private val progressLD: MutableLiveData<Progress>
) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        // scale from barrierLicenseDownload->1 and add to current progress
        val endProgress =
            (((1f - this.barrierLicenseDownload) * progress).toInt()) + this.currentTotalProgress
        val state = this.progressLD.value!!
        if (state.progress != endProgress) {
            this.progressLD.postValue(state.copy(progress = endProgress))
        }
    }
}
