/*
 * A WorkManager coroutine worker that drains unsent reading progress. doWork repeatedly asks the
 * repository for up to BATCH_SIZE unsynced entries, uploads them, and deletes the synced data
 * before taking the next batch. The nested Factory builds each worker with a repository taken from
 * its provider.
 */
package com.qualerel.work

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.qualerel.utils.ReadingProgressRepository

import javax.inject.Inject
import javax.inject.Provider

import timber.log.Timber

/**
 * Uploads the reading progress entries not yet sent to the server, in batches, and drops each
 * batch once the server took it.
 */
class UploadProgressWork(
    context: Context,
    parameters: WorkerParameters,
    private val readingProgressRepository: ReadingProgressRepository,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        // The loop ends only on an empty batch (success) or a failed upload (retry). If each
        // delete removes the uploaded entries, 120 pending entries go up as 50, 50 and 20, and the
        // fourth read comes back empty.
        while (true) {
            val batch = readingProgressRepository.getUnsynchedReadingProgress(BATCH_SIZE)
            if (batch.isEmpty()) {
                return Result.success()
            }
            if (!readingProgressRepository.syncReadingProgress(batch)) {
                Timber.d("reading progress upload failed; entries kept for the next run")
                // resetSynchedData runs before Result.retry(), which asks WorkManager to run the
                // work again later under its backoff policy.
                readingProgressRepository.resetSynchedData()
                return Result.retry()
            }
            readingProgressRepository.deleteSynchedData()
        }
    }

    class Factory @Inject constructor(
        private val readingProgressRepositoryProvider: Provider<ReadingProgressRepository>,
    ) : PubfrontWorkerFactory {
        override fun create(
            appContext: Context,
            params: WorkerParameters
        ): ListenableWorker {
            // Each worker created gets the result of its own
            // readingProgressRepositoryProvider.get() call.
            return UploadProgressWork(appContext, params, readingProgressRepositoryProvider.get())
        }
    }

    companion object {
        const val BATCH_SIZE = 50
    }
}
