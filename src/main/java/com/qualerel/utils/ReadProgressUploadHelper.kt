/*
 * Turns three app signals (foreground, signed in, connected) into one on/off flag and, while the
 * flag is on, runs a coroutine loop that queues a one-time upload job with WorkManager once per
 * period. Each signal change recomputes the flag from the current values of all three sources. The
 * flag's observer then starts the loop or cancels it. The nullable scope is the only record of
 * whether the loop is running. Call setup to begin.
 */
package com.qualerel.utils

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bokon.android.R
import com.qualerel.data.UserSignedInLiveData
import com.qualerel.work.UploadProgressWork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class ReadProgressUploadHelper(
    private val appContext: Context,
    private val appForegroundLiveData: AppForegroundLiveData,
    private val userSignedInLiveData: UserSignedInLiveData,
    private val connectivityLiveData: ConnectivityLiveData,
    private val workManager: WorkManager
) {

    companion object {
        const val WORKER_NAME = "uploadPings"
        const val WORKER_NAME_OLD = "upload"
    }

    private var scope: CoroutineScope? = null

    /**
     * The resource holds seconds; for example, a value of 30 gives 30000 ms between uploads.
     */
    private val millisDelay = 1000L * appContext.resources.getInteger(R.integer.read_progress_upload_period_seconds)

    private val workLD = MediatorLiveData<Boolean>()

    fun setup() {
        // Drops any job still queued under the older unique name before the loop starts queuing
        // under WORKER_NAME.
        workManager.cancelUniqueWork(WORKER_NAME_OLD)
        wireUp()
    }

    private fun wireUp() {
        workLD.addSource(appForegroundLiveData) { considerStartingUpload() }
        workLD.addSource(userSignedInLiveData) { considerStartingUpload(); }
        workLD.addSource(connectivityLiveData) { considerStartingUpload() }
        // The observer has no lifecycle owner, so it stays active for as long as this helper
        // exists.
        workLD.observeForever { shouldBe ->
            if (shouldBe) {
                ensurePeriodicUploadIsRunning()
            } else {
                ensurePeriodicUploadIsStopped()
            }
        }
    }

    private fun considerStartingUpload() {
        // A source that has not emitted yet counts as false, so uploads stay off until all three
        // report true.
        val appForeground = appForegroundLiveData.value ?: false
        val signedIn = userSignedInLiveData.value ?: false
        val isConnected = connectivityLiveData.value?.isConnected ?: false

        workLD.value = appForeground && signedIn && isConnected
    }


    private fun ensurePeriodicUploadIsRunning() {
        // A non-null scope means the loop is already running, so repeated true values never start
        // a second loop.
        if (scope != null) return

        Timber.d("#ensurePeriodicUploadIsRunning")
        scope = CoroutineScope(Dispatchers.Default).apply {
            launch {
                if (!isActive) return@launch
                // The first job is queued only after one full period, not as soon as the loop
                // starts.
                delay(millisDelay) // Add some delay before consequent upload
                do {
                    Timber.d("#ensurePeriodicUploadIsRunning loop")
                    val workRequest = OneTimeWorkRequest.Builder(UploadProgressWork::class.java).build()
                    // REPLACE cancels any pending or running job under this name and queues the
                    // new one, so at most one upload job of this name is active.
                    workManager.enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.REPLACE, workRequest)
                    if (!isActive) break
                    delay(millisDelay)
                } while (true)
            }
        }
    }

    private fun ensurePeriodicUploadIsStopped() {
        if (scope == null) return
        Timber.d("#ensurePeriodicUploadIsStopped")

        // Cancelling ends the loop at its next delay; clearing the field lets a later true value
        // start a fresh loop.
        scope?.cancel()
        scope = null
    }
}
