/*
 * Stores reading progress in two SQLite tables through Room: a queue of SyncStorage rows and one
 * LocalReadProgress row per book. The constructor builds the insert, update and shared
 * delete/update statements once. Each write method reuses them inside a transaction, run by
 * CoroutinesRoom.execute so that callers suspend instead of blocking. Queue rows are added by
 * insertReadingProgress, read in batches by getNotUploadedReadingProgress, rewritten by
 * markAsSynched and pruned by deleteSynchedRows. resetSynchedRows sets every queue row back to
 * unsent. Per-book rows are written by putProgressForBook and read either once or as LiveData that
 * re-runs its query whenever local_reading_progress_table changes.
 */
package com.qualerel.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualerel.database.models.LocalReadProgress;
import com.qualerel.database.models.SyncStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access object for reading_progress_table (progress rows waiting for upload, keyed by uuid) and
 * local_reading_progress_table (the latest progress of each book, keyed by libraryItemId).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadingProgressDao_Impl extends ReadingProgressDao {
  // Every adapter and statement below is bound to this database, and every write method begins and
  // ends its transaction on it.
  private final RoomDatabase __db;

  // Uses INSERT OR ABORT, so inserting a SyncStorage whose uuid conflicts with an existing key
  // throws a constraint exception instead of overwriting the row.
  private final EntityInsertionAdapter<SyncStorage> __insertionAdapterOfSyncStorage;

  // Uses INSERT OR REPLACE, so writing progress for a book whose key is already stored swaps in
  // the new row instead of failing.
  private final EntityInsertionAdapter<LocalReadProgress> __insertionAdapterOfLocalReadProgress;

  // Rewrites a whole queue row, matching it by uuid.
  private final EntityDeletionOrUpdateAdapter<SyncStorage> __updateAdapterOfSyncStorage;

  // Each SharedSQLiteStatement is compiled once and lent out through acquire/release, so repeated
  // calls reuse the prepared statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSynchedRows;

  private final SharedSQLiteStatement __preparedStmtOfResetSynchedRows;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLocalReadingProgressTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReadingProgressTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReadingProgress;

  // Only builds the adapters and statements; no SQL runs until a DAO method is called.
  public ReadingProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncStorage = new EntityInsertionAdapter<SyncStorage>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 9 used in bind below, so a column must
        // be added or moved in both places together.
        return "INSERT OR ABORT INTO `reading_progress_table` (`uuid`,`libraryItemId`,`length`,`startPosition`,`endPosition`,`location`,`timestamp`,`timestampMillis`,`synched`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncStorage value) {
        // Nullable String fields are bound as SQL NULL when absent, because bindString cannot take
        // null.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        // Numeric fields are primitives, so they are bound directly with no null branch.
        stmt.bindLong(2, value.getLibraryItemId());
        stmt.bindLong(3, value.getLength());
        stmt.bindDouble(4, value.getStartPosition());
        stmt.bindDouble(5, value.getEndPosition());
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimestamp());
        }
        stmt.bindLong(8, value.getTimestampMillis());
        final int _tmp;
        // SQLite has no boolean type, so synched is stored as an integer: true becomes 1 and false
        // becomes 0. Reads turn any nonzero value back into true.
        _tmp = value.getSynched() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__insertionAdapterOfLocalReadProgress = new EntityInsertionAdapter<LocalReadProgress>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes the conflicting row before inserting, so every column is taken from the
        // new object and nothing from the old row survives.
        return "INSERT OR REPLACE INTO `local_reading_progress_table` (`libraryItemId`,`timestamp`,`timestampMillis`,`length`,`progress`,`location`,`locatorJson`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalReadProgress value) {
        stmt.bindLong(1, value.getLibraryItemId());
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestamp());
        }
        stmt.bindLong(3, value.getTimestampMillis());
        stmt.bindLong(4, value.getLength());
        // Progress is bound as a double, matching the getDouble used when it is read back.
        stmt.bindDouble(5, value.getProgress());
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getLocatorJson() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocatorJson());
        }
      }
    };
    this.__updateAdapterOfSyncStorage = new EntityDeletionOrUpdateAdapter<SyncStorage>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes uuid itself, and the same uuid is bound again for the WHERE
        // clause, so the row key stays unchanged. If no row has that uuid, nothing is written and
        // no error is raised.
        return "UPDATE OR ABORT `reading_progress_table` SET `uuid` = ?,`libraryItemId` = ?,`length` = ?,`startPosition` = ?,`endPosition` = ?,`location` = ?,`timestamp` = ?,`timestampMillis` = ?,`synched` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncStorage value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        stmt.bindLong(2, value.getLibraryItemId());
        stmt.bindLong(3, value.getLength());
        stmt.bindDouble(4, value.getStartPosition());
        stmt.bindDouble(5, value.getEndPosition());
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimestamp());
        }
        stmt.bindLong(8, value.getTimestampMillis());
        final int _tmp;
        _tmp = value.getSynched() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // Parameter 10 is the WHERE key. When uuid is null it binds NULL, and `uuid = NULL` is
        // never true in SQL, so such an object updates no row.
        if (value.getUuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteSynchedRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose flag is stored as 1. Rows with 0 stay queued.
        final String _query = "DELETE FROM reading_progress_table WHERE synched = 1";
        return _query;
      }
    };
    this.__preparedStmtOfResetSynchedRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every queue row is marked as unsent again, including rows
        // already uploaded.
        final String _query = "UPDATE reading_progress_table SET synched = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLocalReadingProgressTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the per-book table, and any LiveData observing that table then re-runs its
        // query.
        final String _query = "DELETE FROM local_reading_progress_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteReadingProgressTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the whole queue, whatever the synched flag of each row.
        final String _query = "DELETE FROM reading_progress_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteReadingProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound with the book id in deleteReadingProgress on each call.
        final String _query = "DELETE FROM local_reading_progress_table WHERE libraryItemId = ?";
        return _query;
      }
    };
  }

  // The true argument runs the block in a transaction on Room's executor. A duplicate uuid makes
  // the insert throw, and the exception reaches the suspended caller.
  @Override
  public Object insertReadingProgress(final SyncStorage readingProgress, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns normally. On an
        // exception, endTransaction in finally rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSyncStorage.insert(readingProgress);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes every column from the given object, so the stored synched flag is whatever the object
  // carries. Callers set it before calling.
  @Override
  public Object markAsSynched(final SyncStorage readingProgress, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfSyncStorage.handle(readingProgress);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Upserts one book's progress in its own transaction, using the REPLACE adapter.
  @Override
  public Object putProgressForBook(final LocalReadProgress progress, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalReadProgress.insert(progress);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes the rows flagged as uploaded in one statement.
  @Override
  public Object deleteSynchedRows(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the pool even when execution fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSynchedRows.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSynchedRows.release(_stmt);
        }
      }
    }, continuation);
  }

  // Flips every queue row back to unsent, for example so that a later batch read returns them all
  // again.
  @Override
  public Object resetSynchedRows(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Follows the same acquire, transaction, release order as deleteSynchedRows.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetSynchedRows.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfResetSynchedRows.release(_stmt);
        }
      }
    }, continuation);
  }

  // Clears every per-book progress row.
  @Override
  public Object deleteLocalReadingProgressTable(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalReadingProgressTable.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteLocalReadingProgressTable.release(_stmt);
        }
      }
    }, continuation);
  }

  // Clears every queue row.
  @Override
  public Object deleteReadingProgressTable(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReadingProgressTable.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteReadingProgressTable.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes the per-book row whose libraryItemId equals bookId. An id with no row deletes nothing
  // and raises no error.
  @Override
  public Object deleteReadingProgress(final long bookId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReadingProgress.acquire();
        int _argIndex = 1;
        // The argument is bound after acquire because the pooled statement is shared between
        // calls.
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteReadingProgress.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns up to limit unsent rows. The query has no ORDER BY, so it does not fix which rows come
  // first. In SQLite a negative LIMIT means no limit.
  @Override
  public Object getNotUploadedReadingProgress(final int limit, final Continuation<? super List<SyncStorage>> continuation) {
    final String _sql = "SELECT * FROM reading_progress_table WHERE synched = 0 LIMIT ?";
    // The statement is taken from Room's pool with room for one argument and is released in
    // finally once the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // false means the read runs outside a transaction, since it only selects.
    return CoroutinesRoom.execute(__db, false, new Callable<List<SyncStorage>>() {
      @Override
      public List<SyncStorage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the row order of
          // `SELECT *` does not matter. A missing column throws at once.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfLibraryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryItemId");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfStartPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "startPosition");
          final int _cursorIndexOfEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "endPosition");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMillis");
          final int _cursorIndexOfSynched = CursorUtil.getColumnIndexOrThrow(_cursor, "synched");
          // The list is sized to the cursor's row count, so adding rows does not grow it. With no
          // rows the method returns an empty list, not null.
          final List<SyncStorage> _result = new ArrayList<SyncStorage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SyncStorage _item;
            final String _tmpUuid;
            // Nullable text columns are checked with isNull first, so NULL comes back as null
            // rather than as a converted value.
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final long _tmpLibraryItemId;
            _tmpLibraryItemId = _cursor.getLong(_cursorIndexOfLibraryItemId);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final double _tmpStartPosition;
            _tmpStartPosition = _cursor.getDouble(_cursorIndexOfStartPosition);
            final double _tmpEndPosition;
            _tmpEndPosition = _cursor.getDouble(_cursorIndexOfEndPosition);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final long _tmpTimestampMillis;
            _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
            final boolean _tmpSynched;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynched);
            // Any nonzero stored value reads as synched. For example, 1 gives true and 0 gives
            // false.
            _tmpSynched = _tmp != 0;
            _item = new SyncStorage(_tmpUuid,_tmpLibraryItemId,_tmpLength,_tmpStartPosition,_tmpEndPosition,_tmpLocation,_tmpTimestamp,_tmpTimestampMillis,_tmpSynched);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled statement is released, so the statement is not
          // returned while the cursor still depends on it.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns LiveData that emits the book's row, or null when it has none, and emits again after
  // each change to local_reading_progress_table.
  @Override
  public LiveData<LocalReadProgress> getProgressLDForBook(final long libraryItemId) {
    final String _sql = "SELECT * FROM local_reading_progress_table WHERE libraryItemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, libraryItemId);
    // The table list names what the invalidation tracker watches. A write to that table re-runs
    // this Callable and posts the new result.
    return __db.getInvalidationTracker().createLiveData(new String[]{"local_reading_progress_table"}, false, new Callable<LocalReadProgress>() {
      @Override
      public LocalReadProgress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLibraryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryItemId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMillis");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfLocatorJson = CursorUtil.getColumnIndexOrThrow(_cursor, "locatorJson");
          final LocalReadProgress _result;
          // Only the first row is read, since the key holds at most one row per book. An empty
          // cursor yields null.
          if(_cursor.moveToFirst()) {
            final long _tmpLibraryItemId;
            _tmpLibraryItemId = _cursor.getLong(_cursorIndexOfLibraryItemId);
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final long _tmpTimestampMillis;
            _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpLocatorJson;
            if (_cursor.isNull(_cursorIndexOfLocatorJson)) {
              _tmpLocatorJson = null;
            } else {
              _tmpLocatorJson = _cursor.getString(_cursorIndexOfLocatorJson);
            }
            _result = new LocalReadProgress(_tmpLibraryItemId,_tmpTimestamp,_tmpTimestampMillis,_tmpLength,_tmpProgress,_tmpLocation,_tmpLocatorJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same bound statement is reused on every
          // re-run of the query.
          _cursor.close();
        }
      }

      // The shared statement is released only when this Callable is finalized, because the
      // LiveData may run the query again at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot, suspending version of getProgressForBook that maps the row in the same way. It
  // returns null when the book has no row.
  @Override
  public Object getProgressForBook(final long libraryItemId, final Continuation<? super LocalReadProgress> continuation) {
    final String _sql = "SELECT * FROM local_reading_progress_table WHERE libraryItemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, libraryItemId);
    return CoroutinesRoom.execute(__db, false, new Callable<LocalReadProgress>() {
      @Override
      public LocalReadProgress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLibraryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryItemId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMillis");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfLocatorJson = CursorUtil.getColumnIndexOrThrow(_cursor, "locatorJson");
          final LocalReadProgress _result;
          if(_cursor.moveToFirst()) {
            final long _tmpLibraryItemId;
            _tmpLibraryItemId = _cursor.getLong(_cursorIndexOfLibraryItemId);
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final long _tmpTimestampMillis;
            _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpLocatorJson;
            if (_cursor.isNull(_cursorIndexOfLocatorJson)) {
              _tmpLocatorJson = null;
            } else {
              _tmpLocatorJson = _cursor.getString(_cursorIndexOfLocatorJson);
            }
            _result = new LocalReadProgress(_tmpLibraryItemId,_tmpTimestamp,_tmpTimestampMillis,_tmpLength,_tmpProgress,_tmpLocation,_tmpLocatorJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData variant, this query runs once, so the statement is released right
          // after the cursor closes.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns LiveData of every per-book row, refreshed after each change to the table. An empty
  // table emits an empty list.
  @Override
  public LiveData<List<LocalReadProgress>> getAllProgressEntries() {
    final String _sql = "SELECT * FROM local_reading_progress_table";
    // The argument count is 0 because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"local_reading_progress_table"}, false, new Callable<List<LocalReadProgress>>() {
      @Override
      public List<LocalReadProgress> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLibraryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryItemId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMillis");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfLocatorJson = CursorUtil.getColumnIndexOrThrow(_cursor, "locatorJson");
          // The list is sized to the row count, and the rows are added in cursor order.
          final List<LocalReadProgress> _result = new ArrayList<LocalReadProgress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalReadProgress _item;
            final long _tmpLibraryItemId;
            _tmpLibraryItemId = _cursor.getLong(_cursorIndexOfLibraryItemId);
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final long _tmpTimestampMillis;
            _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpLocatorJson;
            if (_cursor.isNull(_cursorIndexOfLocatorJson)) {
              _tmpLocatorJson = null;
            } else {
              _tmpLocatorJson = _cursor.getString(_cursorIndexOfLocatorJson);
            }
            _item = new LocalReadProgress(_tmpLibraryItemId,_tmpTimestamp,_tmpTimestampMillis,_tmpLength,_tmpProgress,_tmpLocation,_tmpLocatorJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement only when the Callable is finalized, as in getProgressLDForBook,
      // since re-runs reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
