/*
 * Room DAO over two tables. The reading progress table is a sync queue of SyncStorage rows flagged
 * synched 0 or 1. The local reading progress table keeps one LocalReadProgress per libraryItemId.
 * Queue rows are inserted, read in batches while still 0, marked after upload, then deleted or
 * reset to 0 for a full resend. Local progress is replaced only through applyReadProgress when
 * newer, or written directly through putProgressForBook.
 */
package com.qualerel.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.qualerel.database.LOCAL_READING_PROGRESS_TABLE
import com.qualerel.database.READING_PROGRESS_TABLE
import com.qualerel.database.models.LocalReadProgress
import com.qualerel.database.models.SyncStorage

@Dao
abstract class ReadingProgressDao {
  /**
   * Plain insert with the default ABORT strategy, so a clashing primary key throws.
   */
  @Insert
  abstract suspend fun insertReadingProgress(readingProgress: SyncStorage?)

  /**
   * Returns at most limit unsynced rows. Callers loop until the list comes back empty.
   */
  @Query("SELECT * FROM $READING_PROGRESS_TABLE WHERE synched = 0 LIMIT :limit")
  abstract suspend fun getNotUploadedReadingProgress(limit: Int): List<SyncStorage>

  @Update
  abstract suspend fun markAsSynched(readingProgress: SyncStorage?)

  /**
   * Removes only rows already marked, so rows not yet uploaded stay queued.
   */
  @Query("DELETE FROM $READING_PROGRESS_TABLE WHERE synched = 1")
  abstract suspend fun deleteSynchedRows()

  /**
   * Sets every queued row back to unsynced, so the next batches resend all of them.
   */
  @Query("UPDATE $READING_PROGRESS_TABLE SET synched = 0")
  abstract suspend fun resetSynchedRows()

  @Query("DELETE FROM $LOCAL_READING_PROGRESS_TABLE")
  abstract suspend fun deleteLocalReadingProgressTable()

  @Query("DELETE FROM $READING_PROGRESS_TABLE")
  abstract suspend fun deleteReadingProgressTable()

  /**
   * bookId is matched against libraryItemId, which keys the local table.
   */
  @Query("DELETE FROM $LOCAL_READING_PROGRESS_TABLE WHERE libraryItemId = :bookId")
  abstract suspend fun deleteReadingProgress(bookId: Long)

  /**
   * Emits null until progress exists for the book, then re-emits on each change.
   */
  @Query("SELECT * FROM $LOCAL_READING_PROGRESS_TABLE WHERE libraryItemId = :libraryItemId")
  abstract fun getProgressLDForBook(libraryItemId: Long): LiveData<LocalReadProgress?>

  @Query("SELECT * FROM $LOCAL_READING_PROGRESS_TABLE WHERE libraryItemId = :libraryItemId")
  abstract suspend fun getProgressForBook(libraryItemId: Long): LocalReadProgress?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract suspend fun putProgressForBook(progress: LocalReadProgress?)

  // Stores the given progress only if it is newer than the stored one
  suspend fun applyReadProgress(progress: LocalReadProgress) {
    // The read and the write below are separate queries with no surrounding transaction.
    val dbProgress = getProgressForBook(progress.libraryItemId)
    // Stored 1000 and incoming 900 means the incoming value is dropped. Equal timestamps are also
    // dropped; only a strictly newer one replaces the row.
    if (dbProgress == null || progress.timestampMillis > dbProgress.timestampMillis) {
      putProgressForBook(progress)
    }
  }

  /**
   * Emits every local progress entry again whenever that table changes.
   */
  @Query("SELECT * FROM $LOCAL_READING_PROGRESS_TABLE")
  abstract fun getAllProgressEntries(): LiveData<List<LocalReadProgress>>
}
