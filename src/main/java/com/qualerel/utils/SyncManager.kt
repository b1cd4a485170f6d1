/*
 * Records reading positions and reads back the last one for a book. addDataToQueue builds an
 * unsynched SyncStorage row with a fresh UUID and the current time. It then inserts the row
 * through ReadingProgressRepository, which also refreshes the per-book summary.
 * findLastListenLocation reads that summary's location.
 */
package com.qualerel.utils

import com.qualerel.database.models.SyncStorage
import com.qualerel.ui.home_fragment.repository.BooksRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class SyncManager @Inject constructor(
    private val booksRepository: BooksRepository,
    private val readingProgressRepository: ReadingProgressRepository
) {

    fun addDataToQueue(
        bookId: Long,
        startPosition: Double,
        endPosition: Double,
        length: Int,
        location: String?
    ) {
        val time = ZonedDateTime.now()
        // ZonedDateTime.toString ends with the zone region in square brackets; cutting at '['
        // keeps only the ISO date-time with its offset.
        val timeString = time.toString().substringBefore('[')
        val uuid = UUID.randomUUID().toString()
        val timestampMillis = time.toInstant().toEpochMilli()

        val syncData = SyncStorage(
            uuid = uuid,
            libraryItemId = bookId,
            length = length,
            startPosition = startPosition,
            endPosition = endPosition,
            location = location,
            timestamp = timeString,
            timestampMillis = timestampMillis,
            synched = false
        )

        // The insert is launched in GlobalScope, so the caller returns at once. The work is tied
        // to no lifecycle, and the caller gets no result.
        GlobalScope.launch {
            readingProgressRepository.insertReadingProgress(syncData)
        }
    }

    suspend fun findLastListenLocation(itemId: Long): Int? {
        return readingProgressRepository.getProgressForBook(itemId)?.let {
            try {
                // location holds startPosition as text, so it is parsed as a Double and truncated,
                // e.g. "123.7" gives 123. A null location gives 0, and a parse failure is logged
                // and gives 0. The method returns null only when no progress row exists.
                it.location?.toDouble()?.toInt() ?: 0
            } catch (e: Exception) {
                Timber.e(e)
                0
            }
        }
    }


}
