/*
 * Stores reading-progress rows in the local database and uploads them through the data source.
 * Each inserted SyncStorage row also updates a LocalReadProgress summary for its library item.
 * Unsynched rows are later read in batches, marked synched and posted as ping requests. Other
 * methods delete or reset rows by their synched flag, and the LiveData getters let observers
 * follow the stored progress.
 */
package com.qualerel.utils

import androidx.lifecycle.LiveData
import com.qualerel.api.models.PingRequest
import com.qualerel.database.QualerelDatabase
import com.qualerel.database.models.LocalReadProgress
import com.qualerel.database.models.SyncStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ReadingProgressRepository(
    private val qualerelDatabase: QualerelDatabase,
    private val readingProgressDataSource: ReadingProgressDataSource
) {

    /**
     * Marks the given entries as synched and uploads them as reading progress
     */
    suspend fun syncReadingProgress(readingProgressList: List<SyncStorage>): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val pingRequests = mutableListOf<PingRequest>()
                readingProgressList.forEach {
                    pingRequests.add(PingRequest.map(it))
                    // Each row is marked synched in the database before the upload is attempted.
                    it.synched = true
                    qualerelDatabase.readingProgressDao().markAsSynched(it)
                }
                // The block's result is the data source's Boolean; any exception in the loop or
                // the post yields false instead.
                readingProgressDataSource.postReadingProgress(pingRequests)
            } catch (e: Exception) {
                Timber.e(e)
                false
            }
        }

    suspend fun finishBook(bookId: Long): Boolean = withContext(Dispatchers.IO) {
        readingProgressDataSource.finishBook(bookId)
    }

    /**
     * limit caps how many unsynched rows one sync batch reads.
     */
    suspend fun getUnsynchedReadingProgress(limit: Int): List<SyncStorage> =
        qualerelDatabase.readingProgressDao().getNotUploadedReadingProgress(limit)

    suspend fun deleteSynchedData() {
        qualerelDatabase.readingProgressDao().deleteSynchedRows()
    }

    suspend fun resetSynchedData() {
        qualerelDatabase.readingProgressDao().resetSynchedRows()
    }

    suspend fun applyReadProgress(progress: LocalReadProgress) {
        qualerelDatabase.readingProgressDao().applyReadProgress(progress)
    }

    suspend fun getProgressForBook(libraryItemId: Long): LocalReadProgress? =
        qualerelDatabase.readingProgressDao().getProgressForBook(libraryItemId)

    suspend fun insertReadingProgress(readingProgress: SyncStorage) {
        qualerelDatabase.readingProgressDao().insertReadingProgress(readingProgress)
        // startPosition is a Double, so this is floating division, e.g. 50.0 / 200 gives 0.25. A
        // length of 0 gives Infinity or NaN rather than an exception.
        val newProgress = readingProgress.startPosition / readingProgress.length

        // The summary keeps the start position as text in location, which SyncManager later parses
        // back. The row's own location string goes into locatorJson.
        applyReadProgress(
            LocalReadProgress(
                libraryItemId = readingProgress.libraryItemId,
                timestamp = readingProgress.timestamp,
                timestampMillis = readingProgress.timestampMillis,
                length = readingProgress.length,
                progress = newProgress,
                location = readingProgress.startPosition.toString(),
                locatorJson = readingProgress.location
            )
        )
    }

    fun getAllProgressEntries(): LiveData<List<LocalReadProgress>> =
        qualerelDatabase.readingProgressDao().getAllProgressEntries()

    fun getProgressLDForBook(libraryItemId: Long): LiveData<LocalReadProgress?> =
        qualerelDatabase.readingProgressDao().getProgressLDForBook(libraryItemId)
}
