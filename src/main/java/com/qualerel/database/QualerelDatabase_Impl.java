/*
 * Wires the five tables into Room's create, open and validate steps through a RoomOpenHelper
 * delegate, and hands out one lazily made instance of each of the four DAOs. createOpenHelper
 * links that delegate to the SQLite open helper from the configuration. createInvalidationTracker
 * names the tables whose writes notify observers, and clearAllTables empties every table but keeps
 * their shape. The DAO fields are volatile and filled under the database's lock, so every thread
 * gets the same DAO object.
 */
package com.qualerel.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.qualerel.database.dao.CollectionDao;
import com.qualerel.database.dao.CollectionDao_Impl;
import com.qualerel.database.dao.DownloadedBookDao;
import com.qualerel.database.dao.DownloadedBookDao_Impl;
import com.qualerel.database.dao.ReadingListDao;
import com.qualerel.database.dao.ReadingListDao_Impl;
import com.qualerel.database.dao.ReadingProgressDao;
import com.qualerel.database.dao.ReadingProgressDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database "qualerel_database", version 8: five tables, one per entity. A fresh file gets
 * the tables of createAllTables; an older file goes through the registered migrations and is then
 * checked against the same shape in onValidateSchema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QualerelDatabase_Impl extends QualerelDatabase {
  // Each DAO field stays null until its getter first runs; volatile makes a DAO set on one thread
  // visible to the others.
  private volatile ReadingListDao _readingListDao;

  private volatile CollectionDao _collectionDao;

  private volatile ReadingProgressDao _readingProgressDao;

  private volatile DownloadedBookDao _downloadedBookDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 8 is the schema version this code expects; Room compares it with the file's version to
    // choose between creating, migrating or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each column's type and NOT NULL must agree with its entry in onValidateSchema, or a
        // freshly made file would fail its own check. id is the whole primary key and has no
        // AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `library_item_table` (`id` INTEGER NOT NULL, `created` TEXT NOT NULL, `name` TEXT NOT NULL, `resourceUri` TEXT NOT NULL, `bookType` TEXT NOT NULL, `imageResourceUri` TEXT NOT NULL, `isFull` INTEGER NOT NULL, `downloadUrl` TEXT, `isSample` INTEGER NOT NULL, `targetType` TEXT NOT NULL, `dpFormat` TEXT NOT NULL, `fileSize` TEXT NOT NULL, `trackerData` TEXT, `trackerId` TEXT, `trackerCollection` TEXT, `lastread` TEXT NOT NULL, `mp3Link` TEXT, `hlsLink` TEXT, `mp3Size` INTEGER NOT NULL, `hlsSize` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `chromecastEnable` INTEGER NOT NULL, `progress` REAL NOT NULL, `author` TEXT, `productResourceUri` TEXT NOT NULL, `product` TEXT, `audioFormats` TEXT, `isUnlimited` INTEGER NOT NULL, `location` TEXT NOT NULL, `meta` TEXT NOT NULL, `lengthSeconds` INTEGER, `lcpPassphrase` TEXT, PRIMARY KEY(`id`))");
        // The only AUTOINCREMENT key in the schema; it lacks NOT NULL, which is why
        // onValidateSchema expects notNull false for this id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collection_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `canDelete` INTEGER NOT NULL, `canEdit` INTEGER NOT NULL, `emptyMessage` TEXT, `image` TEXT NOT NULL, `isPublic` INTEGER NOT NULL, `label` TEXT, `linkPath` TEXT, `name` TEXT NOT NULL, `ordering` INTEGER NOT NULL, `publicUrl` TEXT, `resourceUri` TEXT NOT NULL, `slug` TEXT NOT NULL, `thumbnail` TEXT NOT NULL)");
        // libraryItemId is the whole primary key, so each library item has at most one row here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_reading_progress_table` (`libraryItemId` INTEGER NOT NULL, `timestamp` TEXT NOT NULL, `timestampMillis` INTEGER NOT NULL, `length` INTEGER NOT NULL, `progress` REAL NOT NULL, `location` TEXT, `locatorJson` TEXT, PRIMARY KEY(`libraryItemId`))");
        // Keyed by uuid instead, so one libraryItemId can have many rows in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reading_progress_table` (`uuid` TEXT NOT NULL, `libraryItemId` INTEGER NOT NULL, `length` INTEGER NOT NULL, `startPosition` REAL NOT NULL, `endPosition` REAL NOT NULL, `location` TEXT, `timestamp` TEXT NOT NULL, `timestampMillis` INTEGER NOT NULL, `synched` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // Also keyed by libraryItemId alone: one row per library item.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_books_table` (`libraryItemId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `targetType` TEXT NOT NULL, `state` INTEGER NOT NULL, `type` INTEGER NOT NULL, `relativeFilePath` TEXT, `serverError` TEXT, PRIMARY KEY(`libraryItemId`))");
        // Room's own bookkeeping table, kept apart from the five entity tables and left alone by
        // dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below; on each later open
        // Room reads row 42 and compares the two.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '810105e6fa191c9a0833318e2425916b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the entity tables in the order they were created; none has a foreign key, so the
        // order has no effect.
        _db.execSQL("DROP TABLE IF EXISTS `library_item_table`");
        _db.execSQL("DROP TABLE IF EXISTS `collection_table`");
        _db.execSQL("DROP TABLE IF EXISTS `local_reading_progress_table`");
        _db.execSQL("DROP TABLE IF EXISTS `reading_progress_table`");
        _db.execSQL("DROP TABLE IF EXISTS `downloaded_books_table`");
        if (mCallbacks != null) {
          // The size is read once before the loop, and the callbacks are called in the order they
          // were added.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs on a new file after createAllTables, so callbacks already find the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before any callback's onOpen,
        // so a callback can already query and observe.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room keeps for FTS tables before migrations run; createAllTables
        // makes no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Empty: with no FTS tables there are no triggers to put back after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of library_item_table; the capacity of 32 is its column count. Column
        // arguments are name, SQL type, NOT NULL flag, position in the primary key (0 when not
        // part of it), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsLibraryItemTable = new HashMap<String, TableInfo.Column>(32);
        // true and 1: NOT NULL and first column of PRIMARY KEY(`id`), as in the CREATE statement.
        _columnsLibraryItemTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("created", new TableInfo.Column("created", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("resourceUri", new TableInfo.Column("resourceUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("bookType", new TableInfo.Column("bookType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("imageResourceUri", new TableInfo.Column("imageResourceUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("isFull", new TableInfo.Column("isFull", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable in the CREATE statement, hence false; the same holds for every column marked
        // false below.
        _columnsLibraryItemTable.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("isSample", new TableInfo.Column("isSample", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("targetType", new TableInfo.Column("targetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("dpFormat", new TableInfo.Column("dpFormat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("fileSize", new TableInfo.Column("fileSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("trackerData", new TableInfo.Column("trackerData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("trackerId", new TableInfo.Column("trackerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("trackerCollection", new TableInfo.Column("trackerCollection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("lastread", new TableInfo.Column("lastread", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("mp3Link", new TableInfo.Column("mp3Link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("hlsLink", new TableInfo.Column("hlsLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("mp3Size", new TableInfo.Column("mp3Size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("hlsSize", new TableInfo.Column("hlsSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("chromecastEnable", new TableInfo.Column("chromecastEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // progress is REAL, SQLite's floating-point type, and NOT NULL.
        _columnsLibraryItemTable.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("productResourceUri", new TableInfo.Column("productResourceUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("product", new TableInfo.Column("product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("audioFormats", new TableInfo.Column("audioFormats", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("isUnlimited", new TableInfo.Column("isUnlimited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("meta", new TableInfo.Column("meta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryItemTable.put("lengthSeconds", new TableInfo.Column("lengthSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lengthSeconds is the only INTEGER column of this table without NOT NULL.
        _columnsLibraryItemTable.put("lcpPassphrase", new TableInfo.Column("lcpPassphrase", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryItemTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryItemTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryItemTable = new TableInfo("library_item_table", _columnsLibraryItemTable, _foreignKeysLibraryItemTable, _indicesLibraryItemTable);
        // Reads the table as it actually is in the opened file, so the comparison below tests what
        // the file really holds after any migration.
        final TableInfo _existingLibraryItemTable = TableInfo.read(_db, "library_item_table");
        // At the first table that differs, validation stops and the later tables go unchecked.
        if (! _infoLibraryItemTable.equals(_existingLibraryItemTable)) {
          // Room fails the open with this text: the table, its entity class, then the expected and
          // the found shapes, which shows the column that differs.
          return new RoomOpenHelper.ValidationResult(false, "library_item_table(com.qualerel.database.models.LibraryItemDB).\n"
                  + " Expected:\n" + _infoLibraryItemTable + "\n"
                  + " Found:\n" + _existingLibraryItemTable);
        }
        // 14 columns; unlike the other tables, its primary key column is nullable.
        final HashMap<String, TableInfo.Column> _columnsCollectionTable = new HashMap<String, TableInfo.Column>(14);
        _columnsCollectionTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("canDelete", new TableInfo.Column("canDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("canEdit", new TableInfo.Column("canEdit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("emptyMessage", new TableInfo.Column("emptyMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("linkPath", new TableInfo.Column("linkPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ordering is NOT NULL, so every collection row carries a number.
        _columnsCollectionTable.put("ordering", new TableInfo.Column("ordering", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("publicUrl", new TableInfo.Column("publicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("resourceUri", new TableInfo.Column("resourceUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionTable.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectionTable = new TableInfo("collection_table", _columnsCollectionTable, _foreignKeysCollectionTable, _indicesCollectionTable);
        final TableInfo _existingCollectionTable = TableInfo.read(_db, "collection_table");
        if (! _infoCollectionTable.equals(_existingCollectionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "collection_table(com.qualerel.database.models.CollectionDB).\n"
                  + " Expected:\n" + _infoCollectionTable + "\n"
                  + " Found:\n" + _existingCollectionTable);
        }
        // Seven columns, keyed on libraryItemId alone (position 1).
        final HashMap<String, TableInfo.Column> _columnsLocalReadingProgressTable = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalReadingProgressTable.put("libraryItemId", new TableInfo.Column("libraryItemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReadingProgressTable.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReadingProgressTable.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReadingProgressTable.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReadingProgressTable.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // location and locatorJson are the two nullable columns of this table.
        _columnsLocalReadingProgressTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalReadingProgressTable.put("locatorJson", new TableInfo.Column("locatorJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalReadingProgressTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalReadingProgressTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalReadingProgressTable = new TableInfo("local_reading_progress_table", _columnsLocalReadingProgressTable, _foreignKeysLocalReadingProgressTable, _indicesLocalReadingProgressTable);
        final TableInfo _existingLocalReadingProgressTable = TableInfo.read(_db, "local_reading_progress_table");
        if (! _infoLocalReadingProgressTable.equals(_existingLocalReadingProgressTable)) {
          return new RoomOpenHelper.ValidationResult(false, "local_reading_progress_table(com.qualerel.database.models.LocalReadProgress).\n"
                  + " Expected:\n" + _infoLocalReadingProgressTable + "\n"
                  + " Found:\n" + _existingLocalReadingProgressTable);
        }
        // Nine columns; uuid is TEXT and the only primary key column.
        final HashMap<String, TableInfo.Column> _columnsReadingProgressTable = new HashMap<String, TableInfo.Column>(9);
        _columnsReadingProgressTable.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgressTable.put("libraryItemId", new TableInfo.Column("libraryItemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgressTable.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // startPosition and endPosition are REAL and NOT NULL.
        _columnsReadingProgressTable.put("startPosition", new TableInfo.Column("startPosition", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgressTable.put("endPosition", new TableInfo.Column("endPosition", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgressTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgressTable.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgressTable.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgressTable.put("synched", new TableInfo.Column("synched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadingProgressTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadingProgressTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadingProgressTable = new TableInfo("reading_progress_table", _columnsReadingProgressTable, _foreignKeysReadingProgressTable, _indicesReadingProgressTable);
        final TableInfo _existingReadingProgressTable = TableInfo.read(_db, "reading_progress_table");
        if (! _infoReadingProgressTable.equals(_existingReadingProgressTable)) {
          return new RoomOpenHelper.ValidationResult(false, "reading_progress_table(com.qualerel.database.models.SyncStorage).\n"
                  + " Expected:\n" + _infoReadingProgressTable + "\n"
                  + " Found:\n" + _existingReadingProgressTable);
        }
        // Seven columns; relativeFilePath and serverError are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsDownloadedBooksTable = new HashMap<String, TableInfo.Column>(7);
        _columnsDownloadedBooksTable.put("libraryItemId", new TableInfo.Column("libraryItemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedBooksTable.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedBooksTable.put("targetType", new TableInfo.Column("targetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // state and type are stored as plain INTEGER, NOT NULL.
        _columnsDownloadedBooksTable.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedBooksTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedBooksTable.put("relativeFilePath", new TableInfo.Column("relativeFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedBooksTable.put("serverError", new TableInfo.Column("serverError", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedBooksTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedBooksTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadedBooksTable = new TableInfo("downloaded_books_table", _columnsDownloadedBooksTable, _foreignKeysDownloadedBooksTable, _indicesDownloadedBooksTable);
        final TableInfo _existingDownloadedBooksTable = TableInfo.read(_db, "downloaded_books_table");
        if (! _infoDownloadedBooksTable.equals(_existingDownloadedBooksTable)) {
          return new RoomOpenHelper.ValidationResult(false, "downloaded_books_table(com.qualerel.database.models.DownloadedBook).\n"
                  + " Expected:\n" + _infoDownloadedBooksTable + "\n"
                  + " Found:\n" + _existingDownloadedBooksTable);
        }
        // Reached only when all five tables matched their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "810105e6fa191c9a0833318e2425916b", "81869352e807beb12550fbc7cd7e3728");
    // The callback above is attached to a SQLite open-helper configuration under the file name
    // from the Room configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration picks the SQLite implementation; Room then opens the
    // database through this helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty; the five names listed are the
    // tables whose writes notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "library_item_table", "collection_table", "local_reading_progress_table", "reading_progress_table", "downloaded_books_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed for this database.
    super.assertNotMainThread();
    // Opens the writable database if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five DELETEs share one transaction: if one throws, none of the deletions is kept.
      super.beginTransaction();
      // DELETE keeps each table and its shape; only the rows go.
      _db.execSQL("DELETE FROM `library_item_table`");
      _db.execSQL("DELETE FROM `collection_table`");
      _db.execSQL("DELETE FROM `local_reading_progress_table`");
      _db.execSQL("DELETE FROM `reading_progress_table`");
      _db.execSQL("DELETE FROM `downloaded_books_table`");
      // Without this call endTransaction rolls every DELETE back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Being in finally, the checkpoint and the VACUUM check run even after a failed DELETE; the
      // full checkpoint moves the WAL contents into the main file first.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list: none of them requires a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ReadingListDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CollectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ReadingProgressDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DownloadedBookDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist for this database.
    return Arrays.asList();
  }

  @Override
  public ReadingListDao readingListDao() {
    // Lock-free path once the DAO exists.
    if (_readingListDao != null) {
      return _readingListDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null still create just one
        // ReadingListDao_Impl.
        if(_readingListDao == null) {
          _readingListDao = new ReadingListDao_Impl(this);
        }
        return _readingListDao;
      }
    }
  }

  @Override
  public CollectionDao collectionDao() {
    // Same double-checked creation as readingListDao, for the collection DAO.
    if (_collectionDao != null) {
      return _collectionDao;
    } else {
      synchronized(this) {
        if(_collectionDao == null) {
          _collectionDao = new CollectionDao_Impl(this);
        }
        return _collectionDao;
      }
    }
  }

  @Override
  public ReadingProgressDao readingProgressDao() {
    // Same pattern for the reading progress DAO.
    if (_readingProgressDao != null) {
      return _readingProgressDao;
    } else {
      synchronized(this) {
        if(_readingProgressDao == null) {
          _readingProgressDao = new ReadingProgressDao_Impl(this);
        }
        return _readingProgressDao;
      }
    }
  }

  @Override
  public DownloadedBookDao downloadedBookDao() {
    // Same pattern for the downloaded book DAO.
    if (_downloadedBookDao != null) {
      return _downloadedBookDao;
    } else {
      synchronized(this) {
        if(_downloadedBookDao == null) {
          _downloadedBookDao = new DownloadedBookDao_Impl(this);
        }
        return _downloadedBookDao;
      }
    }
  }
}
