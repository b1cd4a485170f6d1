/*
 * Upgrades schema 7 to 8 by adding a nullable lcpPassphrase text column to the library item table.
 */
package com.qualerel.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationV7ToV8 : Migration(7, 8) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE $LIBRARY_ITEM_TABLE ADD COLUMN lcpPassphrase TEXT")
  }
}
