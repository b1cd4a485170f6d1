/*
 * Upgrades schema 4 to 5 by adding a nullable locatorJson text column to the local reading
 * progress table; existing rows get NULL there.
 */
package com.qualerel.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationV4ToV5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE $LOCAL_READING_PROGRESS_TABLE ADD COLUMN locatorJson TEXT")
    }
}
