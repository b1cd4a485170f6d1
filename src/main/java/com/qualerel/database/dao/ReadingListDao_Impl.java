/*
 * Stores, updates, deletes and reads LibraryItemDB records in library_item_table, which is the
 * only table any statement here touches. Writes use an insert adapter, an update adapter and three
 * reusable statements. All five are built in the constructor, and each write runs in its own
 * transaction. updateLibraryItems instead runs an interface default method inside one suspending
 * transaction. Reads come in three forms: LiveData that re-queries whenever the table is written,
 * suspending one-shot queries run on Room's executor, and blocking queries run on the calling
 * thread. Every read decodes the same 32 columns the same way, turning 0/1 integers into booleans
 * and stored text into objects through DBConverters.
 */
package com.qualerel.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualerel.api.models.LibMetaData;
import com.qualerel.api.models.LibraryProduct;
import com.qualerel.database.models.LibraryItemDB;
import com.qualerel.database.type_converters.DBConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Tied to a single RoomDatabase for its whole life: every adapter and shared statement is created
 * against that handle in the constructor and is never replaced. Values are bound by position, not
 * by name. The column list inside each SQL string and the sequence of bind calls must therefore
 * agree. Moving a column in one without the other would store each value under a neighbouring
 * column's name, with no error raised.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadingListDao_Impl implements ReadingListDao {
  // Supplies the transactions around each write, the cursor for each read, and the invalidation
  // tracker that re-runs the LiveData queries after any write to library_item_table.
  private final RoomDatabase __db;

  // Insert path used only by insertAll. For each element it binds all 32 columns in the order its
  // SQL lists them and executes once, so a list of five items produces five row writes inside the
  // one transaction insertAll opens.
  private final EntityInsertionAdapter<LibraryItemDB> __insertionAdapterOfLibraryItemDB;

  // Update path used only by update(). It runs one UPDATE per element, matched on id. An element
  // whose id has no row updates nothing and raises no error, so callers cannot tell from this
  // class that a row was missing.
  private final EntityDeletionOrUpdateAdapter<LibraryItemDB> __updateAdapterOfLibraryItemDB;

  // Reusable compiled form of the delete-everything statement. deleteReadingList borrows it with
  // acquire and hands it back with release in a finally block, so a failing delete still returns
  // it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReadingList;

  // Reusable delete-by-id statement. Its single placeholder is rebound with the caller's id on
  // every deleteReadingListItem call before it executes.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReadingListItem;

  // Reusable progress update. Placeholder 1 takes the new progress and placeholder 2 the row id,
  // in that order, which is exactly how updateBookProgress binds them.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookProgress;

  // Creates the five write helpers up front. Nothing here touches the table. Each helper only
  // carries its SQL text and, for the two adapters, the binding logic. They are first used when
  // one of the suspending write methods runs.
  public ReadingListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLibraryItemDB = new EntityInsertionAdapter<LibraryItemDB>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 32 placeholders pair up by position: the first ? receives id and
        // the 32nd receives lcpPassphrase, matching the bind calls below. With OR REPLACE, an
        // incoming row that collides with an existing one on a uniqueness constraint makes SQLite
        // delete the old row and insert the new one instead of failing. Re-inserting an item
        // therefore overwrites every column with the values bound here.
        return "INSERT OR REPLACE INTO `library_item_table` (`id`,`created`,`name`,`resourceUri`,`bookType`,`imageResourceUri`,`isFull`,`downloadUrl`,`isSample`,`targetType`,`dpFormat`,`fileSize`,`trackerData`,`trackerId`,`trackerCollection`,`lastread`,`mp3Link`,`hlsLink`,`mp3Size`,`hlsSize`,`productId`,`chromecastEnable`,`progress`,`author`,`productResourceUri`,`product`,`audioFormats`,`isUnlimited`,`location`,`meta`,`lengthSeconds`,`lcpPassphrase`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LibraryItemDB value) {
        // The id is bound without a null branch. The read path likewise hands it to the
        // LibraryItemDB constructor as a long.
        stmt.bindLong(1, value.getId());
        // Every nullable text property follows this pattern: a null value becomes SQL NULL, and
        // anything else is stored as text. Removing the branch would pass null to bindString
        // instead of storing NULL, so each String column keeps its own check.
        if (value.getCreated() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreated());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getResourceUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResourceUri());
        }
        if (value.getBookType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookType());
        }
        if (value.getImageResourceUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageResourceUri());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The read methods turn any
        // nonzero integer back into true, so only 0 reads as false.
        _tmp = value.isFull() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDownloadUrl());
        }
        final int _tmp_1;
        _tmp_1 = value.isSample() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getTargetType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTargetType());
        }
        if (value.getDpFormat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDpFormat());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFileSize());
        }
        if (value.getTrackerData() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTrackerData());
        }
        if (value.getTrackerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTrackerId());
        }
        if (value.getTrackerCollection() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTrackerCollection());
        }
        if (value.getLastread() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLastread());
        }
        if (value.getMp3Link() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMp3Link());
        }
        if (value.getHlsLink() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHlsLink());
        }
        // Both sizes and productId are bound straight from their getters as integers, with no null
        // branch. This adapter therefore always writes a number into these three columns, 0
        // included, and never NULL.
        stmt.bindLong(19, value.getMp3Size());
        stmt.bindLong(20, value.getHlsSize());
        stmt.bindLong(21, value.getProductId());
        final int _tmp_2;
        _tmp_2 = value.getChromecastEnable() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        // Progress is written as a floating-point value. updateBookProgress can later overwrite
        // this one column for a single row without rebinding anything else that was written here.
        stmt.bindDouble(23, value.getProgress());
        if (value.getAuthor() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAuthor());
        }
        if (value.getProductResourceUri() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getProductResourceUri());
        }
        // The product object is turned into text by DBConverters before binding. When the
        // converter returns null, the column is set to NULL. Reads feed the stored text back
        // through parseLibraryProduct, so the two converter methods must stay inverse to each
        // other for an item to read back the way it was saved.
        final String _tmp_3 = DBConverters.serialiseLibraryProduct(value.getProduct());
        if (_tmp_3 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_3);
        }
        // The audio format list is stored as a single text value produced by listToJson, and reads
        // rebuild the list with jsonToList. A null result from the converter stores NULL in place
        // of the list.
        final String _tmp_4 = DBConverters.listToJson(value.getAudioFormats());
        if (_tmp_4 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.isUnlimited() ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        if (value.getLocation() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLocation());
        }
        // Meta data takes the same route: serialiseLibMetaData on the way in and parseLibMetaData
        // on the way out. Those two must remain inverses, or a saved item will come back with
        // different meta data.
        final String _tmp_6 = DBConverters.serialiseLibMetaData(value.getMeta());
        if (_tmp_6 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_6);
        }
        // lengthSeconds is the one nullable number. A null value stores SQL NULL. Otherwise the
        // Integer is unboxed and stored, so 5400 is written as the integer 5400. The read methods
        // check isNull for this column, which lets the null survive the round trip.
        if (value.getLengthSeconds() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getLengthSeconds());
        }
        // Position 32, the last one. Adding a column to this table means extending, all in the
        // same order: the SQL column list, this bind sequence, the update adapter's sequence, and
        // every LibraryItemDB constructor call in the reads.
        if (value.getLcpPassphrase() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getLcpPassphrase());
        }
      }
    };
    // Binds positions 1 to 32 exactly as the insert adapter does, then binds the id again at
    // position 33 for the WHERE clause. Because id is both set and matched, it is written back
    // with the value it already has, so this path never changes an item's id.
    this.__updateAdapterOfLibraryItemDB = new EntityDeletionOrUpdateAdapter<LibraryItemDB>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation undoes the failing statement and throws. Because
        // update() runs every item inside one transaction, that exception also rolls back the
        // items already updated earlier in the same call.
        return "UPDATE OR ABORT `library_item_table` SET `id` = ?,`created` = ?,`name` = ?,`resourceUri` = ?,`bookType` = ?,`imageResourceUri` = ?,`isFull` = ?,`downloadUrl` = ?,`isSample` = ?,`targetType` = ?,`dpFormat` = ?,`fileSize` = ?,`trackerData` = ?,`trackerId` = ?,`trackerCollection` = ?,`lastread` = ?,`mp3Link` = ?,`hlsLink` = ?,`mp3Size` = ?,`hlsSize` = ?,`productId` = ?,`chromecastEnable` = ?,`progress` = ?,`author` = ?,`productResourceUri` = ?,`product` = ?,`audioFormats` = ?,`isUnlimited` = ?,`location` = ?,`meta` = ?,`lengthSeconds` = ?,`lcpPassphrase` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LibraryItemDB value) {
        stmt.bindLong(1, value.getId());
        if (value.getCreated() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreated());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getResourceUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResourceUri());
        }
        if (value.getBookType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookType());
        }
        if (value.getImageResourceUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageResourceUri());
        }
        final int _tmp;
        _tmp = value.isFull() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDownloadUrl());
        }
        final int _tmp_1;
        _tmp_1 = value.isSample() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getTargetType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTargetType());
        }
        if (value.getDpFormat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDpFormat());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFileSize());
        }
        if (value.getTrackerData() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTrackerData());
        }
        if (value.getTrackerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTrackerId());
        }
        if (value.getTrackerCollection() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTrackerCollection());
        }
        if (value.getLastread() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLastread());
        }
        if (value.getMp3Link() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMp3Link());
        }
        if (value.getHlsLink() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHlsLink());
        }
        stmt.bindLong(19, value.getMp3Size());
        stmt.bindLong(20, value.getHlsSize());
        stmt.bindLong(21, value.getProductId());
        final int _tmp_2;
        _tmp_2 = value.getChromecastEnable() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        stmt.bindDouble(23, value.getProgress());
        if (value.getAuthor() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAuthor());
        }
        if (value.getProductResourceUri() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getProductResourceUri());
        }
        final String _tmp_3 = DBConverters.serialiseLibraryProduct(value.getProduct());
        if (_tmp_3 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_3);
        }
        final String _tmp_4 = DBConverters.listToJson(value.getAudioFormats());
        if (_tmp_4 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.isUnlimited() ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        if (value.getLocation() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLocation());
        }
        final String _tmp_6 = DBConverters.serialiseLibMetaData(value.getMeta());
        if (_tmp_6 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_6);
        }
        if (value.getLengthSeconds() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getLengthSeconds());
        }
        if (value.getLcpPassphrase() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getLcpPassphrase());
        }
        // Position 33 fills WHERE id = ?. It is taken from the same item as position 1, so the row
        // matched and the id written are always the same value.
        stmt.bindLong(33, value.getId());
      }
    };
    this.__preparedStmtOfDeleteReadingList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is deleted, including those currently shown by the
        // LiveData queries. Those observers are re-queried afterwards and receive empty lists, or
        // null for the single-item queries.
        final String _query = "delete from library_item_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteReadingListItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the rows whose id equals the bound value. With no such row it changes
        // nothing and completes normally.
        final String _query = "delete from library_item_table where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the progress column changes. lastread is left as it was, so the lists ordered by
        // lastread keep their order after a progress update, though they still re-run because the
        // table was written.
        final String _query = "update library_item_table set progress = ? where id = ?";
        return _query;
      }
    };
  }

  // The caller suspends while Room runs this callable on its transaction executor, as requested by
  // the true argument. The explicit begin and end inside then wrap the whole list, so either every
  // item lands or, if any insert throws, none of them does.
  @Override
  public Object insertAll(final List<LibraryItemDB> postDbList,
      Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction sits outside the try. That way the finally block only ever ends a
        // transaction that was actually begun.
        __db.beginTransaction();
        try {
          // The adapter prepares its statement once and runs it for each element in list order. An
          // empty list leaves the table unchanged and still commits an empty transaction.
          __insertionAdapterOfLibraryItemDB.insert(postDbList);
          // Reached only when every insert has returned; endTransaction then commits. If an insert
          // throws, this line is skipped and endTransaction rolls the whole batch back before the
          // exception reaches the suspended caller.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value the suspended caller resumes with. Nothing here reports how
          // many rows were written or replaced.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Applies the update adapter to every item inside one transaction on Room's transaction
  // executor. If any single UPDATE aborts, the exception skips setTransactionSuccessful, and
  // endTransaction rolls back all items already updated in this call.
  @Override
  public Object update(final List<LibraryItemDB> libraryItem, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple returns the total number of rows affected, but the count is dropped
          // here. An item whose id is missing from the table contributes 0 and goes unnoticed by
          // the caller.
          __updateAdapterOfLibraryItemDB.handleMultiple(libraryItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Opens one suspending transaction through withTransaction and runs the interface's default
  // implementation inside it. Whatever database work that body does through this DAO is committed
  // together, or rolled back together if the body throws.
  @Override
  public Object updateLibraryItems(final List<LibraryItemDB> libraryItems,
      Continuation<? super Unit> p1) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // ReadingListDao_Impl.this is passed explicitly because, inside the anonymous Function1, a
        // plain this would refer to the function object rather than to this DAO.
        return ReadingListDao.DefaultImpls.updateLibraryItems(ReadingListDao_Impl.this, libraryItems, __cont);
      }
    }, p1);
  }

  // Removes every row in one transaction. Every LiveData query here watches library_item_table, so
  // each active observer is re-queried afterwards: list queries deliver empty lists and the
  // single-item queries deliver null.
  @Override
  public Object deleteReadingList(Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction. The compiled statement is therefore returned for reuse even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReadingList.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, but the count is not passed
          // on. An already empty table and a full one look the same to the caller.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteReadingList.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public Object deleteReadingListItem(final long id, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the transaction starts. Binding touches only this borrowed
        // statement, not the table, so nothing is written until executeUpdateDelete runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReadingListItem.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // With rows 7 and 8 present, deleteReadingListItem(7) removes row 7 only. Calling it
          // again with 7 matches nothing and still returns normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteReadingListItem.release(_stmt);
        }
      }
    }, p1);
  }

  // Changes the progress of one row by id inside a transaction. No range check is made: any double
  // the caller passes, such as 1.5 or -1.0, is stored exactly as given.
  @Override
  public Object updateBookProgress(final double progress, final long id,
      Continuation<? super Unit> p2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookProgress.acquire();
        int _argIndex = 1;
        // The binding order must match the SQL, with progress first and id second. For
        // updateBookProgress(0.5, 42), slot 1 gets 0.5 and slot 2 gets 42, so the statement runs
        // as set progress = 0.5 where id = 42. Swapping the two would write the id into progress
        // and match on the wrong row.
        _stmt.bindDouble(_argIndex, progress);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits here because setTransactionSuccessful ran. The statement is
          // then released so the next progress update can reuse it.
          __db.endTransaction();
          __preparedStmtOfUpdateBookProgress.release(_stmt);
        }
      }
    }, p2);
  }

  // Returns at once without querying. The query runs when the LiveData becomes active and again
  // each time library_item_table is written, so observers always get the full table ordered by
  // lastread, highest value first. The false argument means each run is not wrapped in a
  // transaction.
  @Override
  public LiveData<List<LibraryItemDB>> getReadingListBooksLiveData() {
    // lastread is written with bindString, so the order is SQLite's comparison of the stored
    // values. SQLite sorts NULL below every other value, so rows with a NULL lastread come last
    // under desc.
    final String _sql = "select * from library_item_table order by lastread desc";
    // Acquired once here and reused for every re-run of the callable. It is given back only in
    // finalize, when the callable is garbage-collected, because the LiveData may query again at
    // any time while it is observed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array is what invalidation is keyed on. Only writes to library_item_table
    // trigger a re-query; writes to any other table leave this list as it was.
    return __db.getInvalidationTracker().createLiveData(new String[]{"library_item_table"}, false, new Callable<List<LibraryItemDB>>() {
      @Override
      public List<LibraryItemDB> call() throws Exception {
        // Each run opens a fresh cursor and closes it in finally. Repeated invalidations therefore
        // do not pile up cursors, even though the statement itself stays held between runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than once per row.
          // getColumnIndexOrThrow fails the run when a column is missing from the result, instead
          // of reading from a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          // Sized to the row count so the list does not grow while it is filled. An empty table
          // yields an empty list, never null.
          final List<LibraryItemDB> _result = new ArrayList<LibraryItemDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryItemDB _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            // Any nonzero stored integer reads as true, mirroring how the adapters write 1 for
            // true and 0 for false.
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            // parseLibraryProduct receives whatever getString returns, including null for a NULL
            // column. How a null or malformed text is turned into an object is up to DBConverters.
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            // Checked with isNull first so that a NULL column becomes a null Integer rather than
            // whatever getInt yields for NULL. This keeps an unknown length distinct from a length
            // of 0 seconds.
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            // Arguments are positional, 32 in the same sequence as the columns. Reordering
            // LibraryItemDB's constructor parameters would need the same reordering in every read
            // method here.
            _item = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the held statement only when this callable is collected. A run in progress at
      // that moment cannot still need it, since collection requires that nothing references the
      // callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<LibraryItemDB>> getReadingListForHomeScreen() {
    // Returns at most 10 rows, in the same lastread-descending order as the full list, cut after
    // the tenth. With 3 rows stored, all 3 come back. With 25, rows 11 to 25 are left out, and one
    // of them can move into the result after a row above it is deleted or its lastread changes.
    final String _sql = "select * from library_item_table order by lastread desc limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the whole table, so any write, even to a row outside the first ten, re-runs the
    // query and re-delivers the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"library_item_table"}, false, new Callable<List<LibraryItemDB>>() {
      @Override
      public List<LibraryItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          // Presized to the cursor's count, which the LIMIT keeps at 10 or fewer; fewer stored
          // rows give a shorter list.
          final List<LibraryItemDB> _result = new ArrayList<LibraryItemDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryItemDB _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _item = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Like the full list, this statement is held across re-runs and released only here, not
      // after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking version of the full lastread-ordered list. It runs entirely on the calling thread and
  // returns a finished list, so it does not react to later writes the way the LiveData version
  // does.
  @Override
  public List<LibraryItemDB> getReadingListBooks() {
    final String _sql = "select * from library_item_table order by lastread desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards against running this blocking read on a coroutine that is inside a suspending Room
    // transaction. Room raises an error there instead of letting the call run outside that
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The query executes right away on the caller's thread, which stays blocked until every row
    // has been decoded.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
      final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
      final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
      final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
      final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
      final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
      final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
      final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
      final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
      final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
      final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
      final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
      // Filled completely while the cursor is open, so nothing is loaded lazily after the method
      // returns.
      final List<LibraryItemDB> _result = new ArrayList<LibraryItemDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LibraryItemDB _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpResourceUri;
        _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
        final String _tmpBookType;
        _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
        final String _tmpImageResourceUri;
        _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
        final boolean _tmpIsFull;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFull);
        _tmpIsFull = _tmp != 0;
        final String _tmpDownloadUrl;
        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        final boolean _tmpIsSample;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
        _tmpIsSample = _tmp_1 != 0;
        final String _tmpTargetType;
        _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
        final String _tmpDpFormat;
        _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpTrackerData;
        _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
        final String _tmpTrackerId;
        _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
        final String _tmpTrackerCollection;
        _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
        final String _tmpLastread;
        _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
        final String _tmpMp3Link;
        _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
        final String _tmpHlsLink;
        _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
        final long _tmpMp3Size;
        _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
        final long _tmpHlsSize;
        _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
        final long _tmpProductId;
        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
        final boolean _tmpChromecastEnable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
        _tmpChromecastEnable = _tmp_2 != 0;
        final double _tmpProgress;
        _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpProductResourceUri;
        _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
        final LibraryProduct _tmpProduct;
        _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
        final List<String> _tmpAudioFormats;
        _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
        final boolean _tmpIsUnlimited;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
        _tmpIsUnlimited = _tmp_3 != 0;
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final LibMetaData _tmpMeta;
        _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
        final Integer _tmpLengthSeconds;
        if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
          _tmpLengthSeconds = null;
        } else {
          _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
        }
        final String _tmpLcpPassphrase;
        _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
        _item = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen in finally. A
      // converter that throws part-way through the rows still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending twin of getReadingListBooks, with the same SQL and decoding. It runs once on Room's
  // executor without a transaction (the false argument), and the caller resumes with the finished
  // list.
  @Override
  public Object getAllBooks(Continuation<? super List<LibraryItemDB>> p1) {
    final String _sql = "select * from library_item_table order by lastread desc";
    // Acquired on the calling thread but used and released inside the callable on Room's executor,
    // so it must stay alive until the callable has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<LibraryItemDB>>() {
      @Override
      public List<LibraryItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          // An empty table yields an empty list; the caller never receives null from this method.
          final List<LibraryItemDB> _result = new ArrayList<LibraryItemDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryItemDB _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _item = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released at the end of the single run, unlike the LiveData queries, because this
          // callable never runs a second time.
          _statement.release();
        }
      }
    }, p1);
  }

  // Observes the single row with the given id. The LiveData delivers null while no such row
  // exists. After deleteReadingListItem on that id, an active observer is re-queried and receives
  // null.
  @Override
  public LiveData<LibraryItemDB> getReadingListItemLiveData(final long itemId) {
    final String _sql = "select * from library_item_table where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // itemId is bound once, when the LiveData is created, and every later re-run queries that same
    // id. Watching a different item needs a separate call.
    _statement.bindLong(_argIndex, itemId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"library_item_table"}, false, new Callable<LibraryItemDB>() {
      @Override
      public LibraryItemDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          final LibraryItemDB _result;
          // Only the first row is decoded. Any further rows with the same id would be ignored, and
          // with no row the result stays null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _result = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
          } else {
            // No matching row: the LiveData emits null rather than an empty item, so observers
            // must handle null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Held until collection, as with the list queries, because this LiveData can re-query the
        // same bound id at any time.
        _statement.release();
      }
    });
  }

  // Observes the row whose productId equals the key, re-running on every write to the table.
  // Nothing in this class keeps productId distinct, and the SQL has no ORDER BY. If several rows
  // share a productId, which one is delivered depends on SQLite's scan order and may differ
  // between runs.
  @Override
  public LiveData<LibraryItemDB> getReadingListItemLiveDataByProductId(final long productIdKey) {
    final String _sql = "select * from library_item_table where productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The key is fixed at creation, as with the id version, so a later change of product needs a
    // new LiveData.
    _statement.bindLong(_argIndex, productIdKey);
    return __db.getInvalidationTracker().createLiveData(new String[]{"library_item_table"}, false, new Callable<LibraryItemDB>() {
      @Override
      public LibraryItemDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          final LibraryItemDB _result;
          // Decodes only the first row the cursor yields; rows after it are never read.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _result = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
          } else {
            // With no row for that productId, the observer receives null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending single-row read by id. It resumes the caller with the item, or with null when no
  // row has that id.
  @Override
  public Object getReadingListItem(final long itemId, Continuation<? super LibraryItemDB> p1) {
    final String _sql = "select * from library_item_table where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    // The false argument runs the read without a transaction on Room's executor, once, so later
    // writes are not reflected in the returned object.
    return CoroutinesRoom.execute(__db, false, new Callable<LibraryItemDB>() {
      @Override
      public LibraryItemDB call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          final LibraryItemDB _result;
          // moveToFirst returns false on an empty result, which is the only path that leads to a
          // null return.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _result = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
          } else {
            // A missing id is reported as null, not as an exception, so callers must null-check
            // the result.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after the single run, since nothing re-queries it.
          _statement.release();
        }
      }
    }, p1);
  }

  // Blocking lookup by productId on the calling thread. It returns the first matching row or null.
  // As with the LiveData version, duplicates of a productId are resolved by SQLite's scan order,
  // not by any ordering here.
  @Override
  public LibraryItemDB getReadingListItemByProductId(final long productIdKey) {
    final String _sql = "select * from library_item_table where productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productIdKey);
    // Rejects use from inside a suspending Room transaction, where a blocking call would not join
    // that transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
      final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
      final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
      final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
      final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
      final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
      final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
      final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
      final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
      final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
      final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
      final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
      final LibraryItemDB _result;
      // Only the first matching row is turned into an item; the rest of the cursor is never read.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpResourceUri;
        _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
        final String _tmpBookType;
        _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
        final String _tmpImageResourceUri;
        _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
        final boolean _tmpIsFull;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFull);
        _tmpIsFull = _tmp != 0;
        final String _tmpDownloadUrl;
        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        final boolean _tmpIsSample;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
        _tmpIsSample = _tmp_1 != 0;
        final String _tmpTargetType;
        _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
        final String _tmpDpFormat;
        _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpTrackerData;
        _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
        final String _tmpTrackerId;
        _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
        final String _tmpTrackerCollection;
        _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
        final String _tmpLastread;
        _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
        final String _tmpMp3Link;
        _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
        final String _tmpHlsLink;
        _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
        final long _tmpMp3Size;
        _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
        final long _tmpHlsSize;
        _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
        final long _tmpProductId;
        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
        final boolean _tmpChromecastEnable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
        _tmpChromecastEnable = _tmp_2 != 0;
        final double _tmpProgress;
        _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpProductResourceUri;
        _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
        final LibraryProduct _tmpProduct;
        _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
        final List<String> _tmpAudioFormats;
        _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
        final boolean _tmpIsUnlimited;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
        _tmpIsUnlimited = _tmp_3 != 0;
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final LibMetaData _tmpMeta;
        _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
        final Integer _tmpLengthSeconds;
        if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
          _tmpLengthSeconds = null;
        } else {
          _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
        }
        final String _tmpLcpPassphrase;
        _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
        _result = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
      } else {
        // No row for the key gives a plain null return.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking counterpart of getReadingListItem. It runs the same query by id on the calling thread
  // and returns the row, or null, directly instead of through a continuation.
  @Override
  public LibraryItemDB getReadingListItemAndBlock(final long itemId) {
    final String _sql = "select * from library_item_table where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    // Same guard as the other blocking reads: calling this from within a suspending transaction
    // fails instead of running outside it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
      final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
      final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
      final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
      final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
      final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
      final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
      final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
      final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
      final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
      final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
      final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
      final LibraryItemDB _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpResourceUri;
        _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
        final String _tmpBookType;
        _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
        final String _tmpImageResourceUri;
        _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
        final boolean _tmpIsFull;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFull);
        _tmpIsFull = _tmp != 0;
        final String _tmpDownloadUrl;
        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        final boolean _tmpIsSample;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
        _tmpIsSample = _tmp_1 != 0;
        final String _tmpTargetType;
        _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
        final String _tmpDpFormat;
        _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpTrackerData;
        _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
        final String _tmpTrackerId;
        _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
        final String _tmpTrackerCollection;
        _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
        final String _tmpLastread;
        _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
        final String _tmpMp3Link;
        _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
        final String _tmpHlsLink;
        _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
        final long _tmpMp3Size;
        _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
        final long _tmpHlsSize;
        _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
        final long _tmpProductId;
        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
        final boolean _tmpChromecastEnable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
        _tmpChromecastEnable = _tmp_2 != 0;
        final double _tmpProgress;
        _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpProductResourceUri;
        _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
        final LibraryProduct _tmpProduct;
        _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
        final List<String> _tmpAudioFormats;
        _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
        final boolean _tmpIsUnlimited;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
        _tmpIsUnlimited = _tmp_3 != 0;
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final LibMetaData _tmpMeta;
        _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
        final Integer _tmpLengthSeconds;
        if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
          _tmpLengthSeconds = null;
        } else {
          _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
        }
        final String _tmpLcpPassphrase;
        _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
        _result = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
      } else {
        // A missing id yields null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending read of the rows whose bookType equals the given value exactly, with the most
  // recent lastread first. It runs once without a transaction and does not follow later writes.
  @Override
  public Object getReadingListEbooks(final String bookTypeFilter,
      Continuation<? super List<LibraryItemDB>> p1) {
    final String _sql = "select * from library_item_table where bookType = ? order by lastread desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filter binds SQL NULL. Since bookType = NULL is never true in SQL, a null filter
    // returns an empty list rather than all rows or only rows with no type.
    if (bookTypeFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookTypeFilter);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<LibraryItemDB>>() {
      @Override
      public List<LibraryItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          // Sized to the matching row count. A filter that matches nothing gives an empty list.
          final List<LibraryItemDB> _result = new ArrayList<LibraryItemDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryItemDB _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _item = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, like the other suspending reads.
          _statement.release();
        }
      }
    }, p1);
  }

  // Observable list of all rows ordered by author, ascending, re-delivered after every write to
  // the table.
  @Override
  public LiveData<List<LibraryItemDB>> getReadingListByAuthors() {
    // SQLite sorts NULL below every other value, so rows without an author come first. Rows
    // sharing an author have no defined order among themselves and can swap between re-runs.
    final String _sql = "select * from library_item_table order by author";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"library_item_table"}, false, new Callable<List<LibraryItemDB>>() {
      @Override
      public List<LibraryItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          // Holds every row, since there is no WHERE or LIMIT; an empty table gives an empty list.
          final List<LibraryItemDB> _result = new ArrayList<LibraryItemDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryItemDB _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _item = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Kept until collection because the list is re-queried after each table write.
        _statement.release();
      }
    });
  }

  // Observable list of every row ordered by name ascending. Rows with a NULL name sort first,
  // because SQLite ranks NULL lowest.
  @Override
  public LiveData<List<LibraryItemDB>> getReadingListByName() {
    // There is no second sort key, so rows with the same name come back in an order SQLite does
    // not define, and that order may differ from one re-run to the next.
    final String _sql = "select * from library_item_table order by name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"library_item_table"}, false, new Callable<List<LibraryItemDB>>() {
      @Override
      public List<LibraryItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          final List<LibraryItemDB> _result = new ArrayList<LibraryItemDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryItemDB _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _item = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same lifetime rule as the other LiveData statements: released only when this callable is
        // collected.
        _statement.release();
      }
    });
  }

  // Observable list of every row ordered by the stored created value, smallest first, re-queried
  // on each write.
  @Override
  public LiveData<List<LibraryItemDB>> getReadingListByDate() {
    // created is stored through bindString, so the order follows SQLite's comparison of those
    // stored values. Rows with NULL created come first, and there is no limit on the count.
    final String _sql = "select * from library_item_table order by created";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"library_item_table"}, false, new Callable<List<LibraryItemDB>>() {
      @Override
      public List<LibraryItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          final List<LibraryItemDB> _result = new ArrayList<LibraryItemDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryItemDB _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _item = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list of rows whose name matches the given LIKE pattern, re-run after each table
  // write. No ordering is applied, so row order is whatever SQLite returns.
  @Override
  public LiveData<List<LibraryItemDB>> getReadingListByQuery(final String nameQuery) {
    // No wildcards are added around the argument. Passing dune matches only names equal to it
    // under LIKE's comparison, while passing %dune% matches names containing it. The caller
    // decides whether to add % or _.
    final String _sql = "select * from library_item_table where name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query binds SQL NULL. name LIKE NULL is never true, so the list is empty rather than
    // unfiltered.
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameQuery);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"library_item_table"}, false, new Callable<List<LibraryItemDB>>() {
      @Override
      public List<LibraryItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          final List<LibraryItemDB> _result = new ArrayList<LibraryItemDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryItemDB _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _item = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the callable is collected; until then each re-run reuses the statement
        // with the same bound pattern.
        _statement.release();
      }
    });
  }

  // Observable list of the rows whose targetType contains the filter. It re-runs whenever
  // library_item_table changes.
  @Override
  public LiveData<List<LibraryItemDB>> filterBooks(final String filter) {
    // The argument is uppercased by SQLite and wrapped in % on both sides, so the match can fall
    // anywhere in targetType. For filter audio, the pattern becomes %AUDIO% and matches AUDIOBOOK.
    // Because the filter text is not escaped, any % or _ it contains also acts as a wildcard.
    final String _sql = "SELECT * FROM library_item_table WHERE targetType LIKE '%'|| upper(?)||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filter makes upper(?) NULL, and concatenating with NULL gives NULL, so no row matches
    // and the list is empty. An empty string instead gives %%, which matches every row whose
    // targetType is not NULL.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"library_item_table"}, false, new Callable<List<LibraryItemDB>>() {
      @Override
      public List<LibraryItemDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUri");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfImageResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageResourceUri");
          final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "isFull");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfIsSample = CursorUtil.getColumnIndexOrThrow(_cursor, "isSample");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfDpFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "dpFormat");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfTrackerData = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerData");
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfTrackerCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerCollection");
          final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
          final int _cursorIndexOfMp3Link = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Link");
          final int _cursorIndexOfHlsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsLink");
          final int _cursorIndexOfMp3Size = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Size");
          final int _cursorIndexOfHlsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsSize");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfChromecastEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "chromecastEnable");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfProductResourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "productResourceUri");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfAudioFormats = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFormats");
          final int _cursorIndexOfIsUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlimited");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfLengthSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthSeconds");
          final int _cursorIndexOfLcpPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "lcpPassphrase");
          // Sized to the number of matching rows; a filter that matches nothing still yields an
          // empty list, not null.
          final List<LibraryItemDB> _result = new ArrayList<LibraryItemDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryItemDB _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpResourceUri;
            _tmpResourceUri = _cursor.getString(_cursorIndexOfResourceUri);
            final String _tmpBookType;
            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
            final String _tmpImageResourceUri;
            _tmpImageResourceUri = _cursor.getString(_cursorIndexOfImageResourceUri);
            final boolean _tmpIsFull;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFull);
            _tmpIsFull = _tmp != 0;
            final String _tmpDownloadUrl;
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            final boolean _tmpIsSample;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSample);
            _tmpIsSample = _tmp_1 != 0;
            final String _tmpTargetType;
            _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            final String _tmpDpFormat;
            _tmpDpFormat = _cursor.getString(_cursorIndexOfDpFormat);
            final String _tmpFileSize;
            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            final String _tmpTrackerData;
            _tmpTrackerData = _cursor.getString(_cursorIndexOfTrackerData);
            final String _tmpTrackerId;
            _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
            final String _tmpTrackerCollection;
            _tmpTrackerCollection = _cursor.getString(_cursorIndexOfTrackerCollection);
            final String _tmpLastread;
            _tmpLastread = _cursor.getString(_cursorIndexOfLastread);
            final String _tmpMp3Link;
            _tmpMp3Link = _cursor.getString(_cursorIndexOfMp3Link);
            final String _tmpHlsLink;
            _tmpHlsLink = _cursor.getString(_cursorIndexOfHlsLink);
            final long _tmpMp3Size;
            _tmpMp3Size = _cursor.getLong(_cursorIndexOfMp3Size);
            final long _tmpHlsSize;
            _tmpHlsSize = _cursor.getLong(_cursorIndexOfHlsSize);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final boolean _tmpChromecastEnable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChromecastEnable);
            _tmpChromecastEnable = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpProductResourceUri;
            _tmpProductResourceUri = _cursor.getString(_cursorIndexOfProductResourceUri);
            final LibraryProduct _tmpProduct;
            _tmpProduct = DBConverters.parseLibraryProduct(_cursor.getString(_cursorIndexOfProduct));
            final List<String> _tmpAudioFormats;
            _tmpAudioFormats = DBConverters.jsonToList(_cursor.getString(_cursorIndexOfAudioFormats));
            final boolean _tmpIsUnlimited;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlimited);
            _tmpIsUnlimited = _tmp_3 != 0;
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final LibMetaData _tmpMeta;
            _tmpMeta = DBConverters.parseLibMetaData(_cursor.getString(_cursorIndexOfMeta));
            final Integer _tmpLengthSeconds;
            if (_cursor.isNull(_cursorIndexOfLengthSeconds)) {
              _tmpLengthSeconds = null;
            } else {
              _tmpLengthSeconds = _cursor.getInt(_cursorIndexOfLengthSeconds);
            }
            final String _tmpLcpPassphrase;
            _tmpLcpPassphrase = _cursor.getString(_cursorIndexOfLcpPassphrase);
            _item = new LibraryItemDB(_tmpId,_tmpCreated,_tmpName,_tmpResourceUri,_tmpBookType,_tmpImageResourceUri,_tmpIsFull,_tmpDownloadUrl,_tmpIsSample,_tmpTargetType,_tmpDpFormat,_tmpFileSize,_tmpTrackerData,_tmpTrackerId,_tmpTrackerCollection,_tmpLastread,_tmpMp3Link,_tmpHlsLink,_tmpMp3Size,_tmpHlsSize,_tmpProductId,_tmpChromecastEnable,_tmpProgress,_tmpAuthor,_tmpProductResourceUri,_tmpProduct,_tmpAudioFormats,_tmpIsUnlimited,_tmpLocation,_tmpMeta,_tmpLengthSeconds,_tmpLcpPassphrase);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Last of the held statements: released only when this callable is garbage-collected,
        // since the filtered list re-runs after every write to library_item_table.
        _statement.release();
      }
    });
  }
}
