/*
 * Upgrades schema 5 to 6 by rebuilding the library item table. The old table is renamed, a new one
 * is created with the full column list, rows are copied across, and the renamed table is dropped.
 * After this migration the table has exactly the columns in the CREATE statement, and later
 * migrations build on that shape.
 */
package com.qualerel.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationV5ToV6 : Migration(5, 6) {
  /**
   * Recreates the library item table and copies all rows over from the old one.
   */
  override fun migrate(database: SupportSQLiteDatabase) {
    // The rename, create, copy and drop run as one unit. If any statement throws, the whole
    // rebuild rolls back rather than leaving a half-built table.
    database.beginTransaction()
    // The INSERT has no column list, so SQLite maps values by position. The SELECT order must stay
    // identical to the CREATE order, or values land in the wrong columns. The rename comes first
    // to free the table name for CREATE; a leftover old_ table would make the rename fail.
    try {
      // Rename table
      database.execSQL("ALTER TABLE `${LIBRARY_ITEM_TABLE}` RENAME TO `old_$LIBRARY_ITEM_TABLE`")

      // Create table
      database.execSQL("""CREATE TABLE IF NOT EXISTS `$LIBRARY_ITEM_TABLE` (
    `id` INTEGER NOT NULL, 
    `created` TEXT NOT NULL, 
    `name` TEXT NOT NULL, 
    `resourceUri` TEXT NOT NULL, 
    `bookType` TEXT NOT NULL, 
    `imageResourceUri` TEXT NOT NULL, 
    `isFull` INTEGER NOT NULL, 
    `downloadUrl` TEXT, 
    `isSample` INTEGER NOT NULL, 
    `targetType` TEXT NOT NULL, 
    `dpFormat` TEXT NOT NULL, 
    `fileSize` TEXT NOT NULL, 
    `trackerData` TEXT, 
    `trackerId` TEXT, 
    `trackerCollection` TEXT, 
    `lastread` TEXT NOT NULL, 
    `mp3Link` TEXT, 
    `hlsLink` TEXT, 
    `mp3Size` INTEGER NOT NULL, 
    `hlsSize` INTEGER NOT NULL, 
    `productId` INTEGER NOT NULL, 
    `chromecastEnable` INTEGER NOT NULL, 
    `progress` REAL NOT NULL, 
    `author` TEXT, 
    `productResourceUri` TEXT NOT NULL, 
    `product` TEXT, 
    `audioFormats` TEXT, 
    `isUnlimited` INTEGER NOT NULL, 
    `location` TEXT NOT NULL, 
    `meta` TEXT NOT NULL, 
    `lengthSeconds` INTEGER, 
    PRIMARY KEY(`id`)
);""")

      // Copy data
      database.execSQL("""INSERT INTO `$LIBRARY_ITEM_TABLE`
    SELECT `id`, `created`, `name`, `resourceUri`, `bookType`, `imageResourceUri`, 
        `isFull`, `downloadUrl`, `isSample`, `targetType`, `dpFormat`, `fileSize`, 
        `trackerData`, `trackerId`, `trackerCollection`, `lastread`, `mp3Link`,
        `hlsLink`, `mp3Size`, `hlsSize`, `productId`, `chromecastEnable`, 
        `progress`, `author`, `productResourceUri`, `product`, `audioFormats`, 
        `isUnlimited`, `location`, `meta`, `lengthSeconds`
    FROM `old_$LIBRARY_ITEM_TABLE`;""")

      // Delete old table
      database.execSQL("DROP TABLE `old_$LIBRARY_ITEM_TABLE`")
      // Without this call, endTransaction rolls back every statement above.
      database.setTransactionSuccessful()
    } finally {
      // Runs on success and on exception, so the transaction is always closed.
      database.endTransaction()
    }
  }
}
