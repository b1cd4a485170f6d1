/*
 * Room database holding five entity tables and exposing four DAOs, each returned by Room's
 * generated implementation. On open, Room migrates older installs step by step up to version 8. It
 * does this through migration objects registered where the database is built.
 */
package com.qualerel.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.qualerel.database.dao.CollectionDao
import com.qualerel.database.dao.DownloadedBookDao
import com.qualerel.database.dao.ReadingListDao
import com.qualerel.database.dao.ReadingProgressDao
import com.qualerel.database.models.CollectionDB
import com.qualerel.database.models.DownloadedBook
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.database.models.LocalReadProgress
import com.qualerel.database.models.SyncStorage

/**
 * The version must equal the highest migration target, here MigrationV7ToV8. With exportSchema
 * set, Room writes a schema file for each version.
 */
@Database(
  entities = [LibraryItemDB::class, CollectionDB::class, LocalReadProgress::class, SyncStorage::class, DownloadedBook::class],
  version = 8,
  exportSchema = true
)
/**
 * Room generates the concrete subclass; each abstract accessor returns the generated DAO.
 */
abstract class QualerelDatabase : RoomDatabase() {
  abstract fun readingListDao(): ReadingListDao

  abstract fun collectionDao(): CollectionDao

  abstract fun readingProgressDao(): ReadingProgressDao

  abstract fun downloadedBookDao(): DownloadedBookDao
}
