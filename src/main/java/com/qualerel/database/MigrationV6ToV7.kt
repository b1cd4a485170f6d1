/*
 * Upgrades schema 6 to 7 by creating the downloaded books table. It then hands follow-up work to
 * WorkManager, which runs after migrate returns. The migration itself inserts no rows, so the
 * table starts empty.
 */
package com.qualerel.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.qualerel.work.DownloadedBookMigrationWork
import timber.log.Timber

/**
 * WorkManager is passed in so the migration can enqueue the background work.
 */
class MigrationV6ToV7(private val workManager: WorkManager) : Migration(6, 7) {
  override fun migrate(database: SupportSQLiteDatabase) {
    // The literal table name must equal DOWNLOADED_BOOKS_TABLE, and the columns must match the
    // DownloadedBook entity, or Room's schema check rejects the database.
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `downloaded_books_table` (`libraryItemId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, " +
        "`targetType` TEXT NOT NULL, `state` INTEGER NOT NULL, `type` INTEGER NOT NULL, `relativeFilePath` TEXT, `serverError` " +
        "TEXT, PRIMARY KEY(`libraryItemId`))"
    )

    // The message is logged just before the request is actually enqueued.
    Timber.d("DownloadedBookMigrationWork has been scheduled")
    val work = OneTimeWorkRequest.Builder(DownloadedBookMigrationWork::class.java).build()
    // A unique name with REPLACE means a repeat enqueue replaces any pending request under that
    // name instead of adding a second one.
    workManager.enqueueUniqueWork(
      "migrateDownloadedBooks",
      ExistingWorkPolicy.REPLACE,
      work
    )
  }
}
