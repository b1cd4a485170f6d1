/*
 * Maps license download progress into the first share of the overall progress, posting only when
 * the scaled value changes.
 */
package com.qualerel.bookDownload

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class LicenseProgressObserver(
    private val barrierLicenseDownload: Float,
    private val progressLD: MutableLiveData<Progress>
) : Observer<Int> {

    override fun onChanged(value: Int) {
        // scale down to 0->barrierLicenseDownload
        val currentTotalProgress = (this.barrierLicenseDownload * value).toInt()

        // The !! requires progressLD to already hold a value.
        val state = this.progressLD.value!!
        if (state.progress != currentTotalProgress) {
            this.progressLD.postValue(state.copy(progress = currentTotalProgress))
        }
    }
}
