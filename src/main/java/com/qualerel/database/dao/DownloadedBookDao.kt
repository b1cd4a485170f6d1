/*
 * Room DAO for downloaded-book records keyed by libraryItemId. Each record is readable as
 * LiveData, as a blocking one-shot, or as a filtered suspend list of samples. Writes are an upsert
 * by key and deletes of one or all rows. Some methods suspend and others block, so callers must
 * pick the thread to match.
 */
package com.qualerel.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualerel.database.DOWNLOADED_BOOKS_TABLE
import com.qualerel.database.models.DownloadedBook

@Dao
abstract class DownloadedBookDao {
    /**
     * Emits the full list again on any change to the table.
     */
    @Query("SELECT * FROM $DOWNLOADED_BOOKS_TABLE")
    abstract fun getAll(): LiveData<List<DownloadedBook>>

    /**
     * Emits null while no record exists for the id, then the record once one is inserted.
     */
    @Query("SELECT * FROM $DOWNLOADED_BOOKS_TABLE WHERE libraryItemId = :libraryItemId")
    abstract fun getBook(libraryItemId: Long): LiveData<DownloadedBook?>

    /**
     * Same query as getBook but synchronous, so it must run off the main thread.
     */
    @Query("SELECT * FROM $DOWNLOADED_BOOKS_TABLE WHERE libraryItemId = :libraryItemId")
    abstract fun getBookEntry(libraryItemId: Long): DownloadedBook?

    @Query("SELECT * FROM $DOWNLOADED_BOOKS_TABLE WHERE type = 10")
    abstract suspend fun getAllBookSamples(): List<DownloadedBook>

    /**
     * libraryItemId is the primary key, so inserting again for the same id overwrites the earlier
     * record.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(item: DownloadedBook)

    /**
     * Blocking delete; an id with no row leaves the table unchanged.
     */
    @Query("DELETE FROM $DOWNLOADED_BOOKS_TABLE WHERE libraryItemId = :libraryItemId")
    abstract fun deleteBook(libraryItemId: Long)

    @Query("DELETE FROM $DOWNLOADED_BOOKS_TABLE")
    abstract suspend fun deleteAllBooks()
}
