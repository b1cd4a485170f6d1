/*
 * Maps DownloadedBook objects to and from rows of downloaded_books_table through Room. Writes use
 * either a shared insertion adapter or one of two reusable delete statements. Each write is
 * wrapped in a transaction that commits only if its statement finishes without throwing. Reads
 * build each DownloadedBook column by column: the integer state and type columns go back through
 * DBConverters, and null text columns stay null. Some methods block the calling thread, others
 * suspend through CoroutinesRoom, and getAll and getBook return LiveData that Room re-queries
 * whenever the table changes; all of them share the one RoomDatabase passed to the constructor.
 */
package com.qualerel.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualerel.bookDownload.BookType;
import com.qualerel.bookDownload.DownloadState;
import com.qualerel.database.models.DownloadedBook;
import com.qualerel.database.type_converters.DBConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadedBookDao_Impl extends DownloadedBookDao {
  // Database that every statement, query and transaction below runs against; each beginTransaction
  // on it is paired with an endTransaction in a finally block.
  private final RoomDatabase __db;

  // Compiles the insert statement once and reuses it for every insert call.
  private final EntityInsertionAdapter<DownloadedBook> __insertionAdapterOfDownloadedBook;

  // Reusable statement for removing one row; its single placeholder is bound on each call to
  // deleteBook.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBook;

  // Reusable statement with no placeholders that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBooks;

  public DownloadedBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's bind method fills the seven placeholders of createQuery from one
    // DownloadedBook, so the two must be changed together.
    this.__insertionAdapterOfDownloadedBook = new EntityInsertionAdapter<DownloadedBook>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a unique or primary key constraint, SQLite deletes the existing row
        // and writes this one instead of failing.
        return "INSERT OR REPLACE INTO `downloaded_books_table` (`libraryItemId`,`productId`,`targetType`,`state`,`type`,`relativeFilePath`,`serverError`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedBook value) {
        // Bind positions follow the column list in createQuery: 1 libraryItemId, 2 productId, 3
        // targetType, 4 state, 5 type, 6 relativeFilePath, 7 serverError; swapping two indexes
        // would silently store values in the wrong columns.
        stmt.bindLong(1, value.getLibraryItemId());
        stmt.bindLong(2, value.getProductId());
        // Nullable text fields get an explicit bindNull, because the Android bindString rejects a
        // null value with an IllegalArgumentException.
        if (value.getTargetType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetType());
        }
        // State and type are stored as integers produced by DBConverters; every read below turns
        // them back with the matching parse methods, so each serialise and parse pair must stay
        // inverse.
        stmt.bindLong(4, DBConverters.serialiseDownloadState(value.getState()));
        stmt.bindLong(5, DBConverters.serialiseBookType(value.getType()));
        if (value.getRelativeFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRelativeFilePath());
        }
        if (value.getServerError() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getServerError());
        }
      }
    };
    this.__preparedStmtOfDeleteBook = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from downloaded_books_table where libraryItemId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBooks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from downloaded_books_table";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DownloadedBook item, Continuation<? super Unit> $completion) {
    // Passing true asks Room to run the callable on its transaction executor; the callable still
    // opens its own transaction around the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDownloadedBook.insert(item);
          // Marking success before endTransaction is what commits the row; if the insert throws,
          // this line is skipped and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void deleteBook(long libraryItemId) {
    // This method blocks the caller, so Room rejects calling it from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Acquire hands out the shared compiled statement, and the finally block below hands it back
    // even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBook.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; the one placeholder is at index 1.
    _stmt.bindLong(_argIndex, libraryItemId);
    __db.beginTransaction();
    try {
      // If no row has this libraryItemId, nothing is deleted and no error is raised; the
      // affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBook.release(_stmt);
    }
  }

  @Override
  public Object deleteAllBooks(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, transaction and release pattern as deleteBook, but run through
        // CoroutinesRoom so the caller suspends instead of blocking.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBooks.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllBooks.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<DownloadedBook>> getAll() {
    final String _sql = "select * from downloaded_books_table";
    // The query has no placeholders, so it is acquired with zero arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable when the LiveData becomes active and again each time
    // downloaded_books_table is invalidated by a write; false means the read is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloaded_books_table"}, false, new Callable<List<DownloadedBook>>() {
      @Override
      public List<DownloadedBook> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, and getColumnIndexOrThrow throws if the result
          // set lacks a column, so a renamed column fails here rather than returning wrong data.
          final int _cursorIndexOfLibraryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryItemId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRelativeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeFilePath");
          final int _cursorIndexOfServerError = CursorUtil.getColumnIndexOrThrow(_cursor, "serverError");
          // The list is sized to the row count up front; an empty table yields an empty list, not
          // null.
          final List<DownloadedBook> _result = new ArrayList<DownloadedBook>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadedBook _item;
            final long _tmpLibraryItemId;
            _tmpLibraryItemId = _cursor.getLong(_cursorIndexOfLibraryItemId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final String _tmpTargetType;
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmpTargetType = null;
            } else {
              _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            }
            final DownloadState _tmpState;
            // The parse methods receive the raw integers read from the table, so any value they
            // cannot map is handled only as far as DBConverters handles it.
            _tmpState = DBConverters.parseDownloadState(_cursor.getInt(_cursorIndexOfState));
            final BookType _tmpType;
            _tmpType = DBConverters.parseBookType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpRelativeFilePath;
            if (_cursor.isNull(_cursorIndexOfRelativeFilePath)) {
              _tmpRelativeFilePath = null;
            } else {
              _tmpRelativeFilePath = _cursor.getString(_cursorIndexOfRelativeFilePath);
            }
            final String _tmpServerError;
            if (_cursor.isNull(_cursorIndexOfServerError)) {
              _tmpServerError = null;
            } else {
              _tmpServerError = _cursor.getString(_cursorIndexOfServerError);
            }
            // Constructor arguments follow the same order as the column list used for inserts.
            _item = new DownloadedBook(_tmpLibraryItemId,_tmpProductId,_tmpTargetType,_tmpState,_tmpType,_tmpRelativeFilePath,_tmpServerError);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each run closes its own cursor, while the statement is reused across re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement outlives every single query run, so it is returned to Room's pool
        // only when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllBookSamples(Continuation<? super List<DownloadedBook>> $completion) {
    // Returns only rows whose stored type integer equals 10, compared directly in SQL without
    // going through DBConverters.
    final String _sql = "select * from downloaded_books_table where type = 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // False runs the read on Room's query executor without a transaction, and the caller suspends
    // until the list is ready.
    return CoroutinesRoom.execute(__db, false, new Callable<List<DownloadedBook>>() {
      @Override
      public List<DownloadedBook> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLibraryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryItemId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRelativeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeFilePath");
          final int _cursorIndexOfServerError = CursorUtil.getColumnIndexOrThrow(_cursor, "serverError");
          final List<DownloadedBook> _result = new ArrayList<DownloadedBook>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadedBook _item;
            final long _tmpLibraryItemId;
            _tmpLibraryItemId = _cursor.getLong(_cursorIndexOfLibraryItemId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final String _tmpTargetType;
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmpTargetType = null;
            } else {
              _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            }
            final DownloadState _tmpState;
            _tmpState = DBConverters.parseDownloadState(_cursor.getInt(_cursorIndexOfState));
            final BookType _tmpType;
            _tmpType = DBConverters.parseBookType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpRelativeFilePath;
            if (_cursor.isNull(_cursorIndexOfRelativeFilePath)) {
              _tmpRelativeFilePath = null;
            } else {
              _tmpRelativeFilePath = _cursor.getString(_cursorIndexOfRelativeFilePath);
            }
            final String _tmpServerError;
            if (_cursor.isNull(_cursorIndexOfServerError)) {
              _tmpServerError = null;
            } else {
              _tmpServerError = _cursor.getString(_cursorIndexOfServerError);
            }
            _item = new DownloadedBook(_tmpLibraryItemId,_tmpProductId,_tmpTargetType,_tmpState,_tmpType,_tmpRelativeFilePath,_tmpServerError);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData queries, this statement is used once, so it is released as soon as
          // the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<DownloadedBook> getBook(long libraryItemId) {
    final String _sql = "select * from downloaded_books_table where libraryItemId = ?";
    // One placeholder is reserved and filled with the requested id before the LiveData is built,
    // so every re-run queries the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, libraryItemId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloaded_books_table"}, false, new Callable<DownloadedBook>() {
      @Override
      public DownloadedBook call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLibraryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryItemId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRelativeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeFilePath");
          final int _cursorIndexOfServerError = CursorUtil.getColumnIndexOrThrow(_cursor, "serverError");
          final DownloadedBook _result;
          // Only the first matching row is read; with no match the LiveData emits null rather than
          // throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpLibraryItemId;
            _tmpLibraryItemId = _cursor.getLong(_cursorIndexOfLibraryItemId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final String _tmpTargetType;
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmpTargetType = null;
            } else {
              _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
            }
            final DownloadState _tmpState;
            _tmpState = DBConverters.parseDownloadState(_cursor.getInt(_cursorIndexOfState));
            final BookType _tmpType;
            _tmpType = DBConverters.parseBookType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpRelativeFilePath;
            if (_cursor.isNull(_cursorIndexOfRelativeFilePath)) {
              _tmpRelativeFilePath = null;
            } else {
              _tmpRelativeFilePath = _cursor.getString(_cursorIndexOfRelativeFilePath);
            }
            final String _tmpServerError;
            if (_cursor.isNull(_cursorIndexOfServerError)) {
              _tmpServerError = null;
            } else {
              _tmpServerError = _cursor.getString(_cursorIndexOfServerError);
            }
            _result = new DownloadedBook(_tmpLibraryItemId,_tmpProductId,_tmpTargetType,_tmpState,_tmpType,_tmpRelativeFilePath,_tmpServerError);
          } else {
            _result = null;
          }
          // Observers must handle a null value, for example after deleteBook removes the row they
          // are watching.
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

  @Override
  public DownloadedBook getBookEntry(long libraryItemId) {
    final String _sql = "select * from downloaded_books_table where libraryItemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, libraryItemId);
    // Blocking reads share the same guard as deleteBook against being called from within a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLibraryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryItemId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRelativeFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeFilePath");
      final int _cursorIndexOfServerError = CursorUtil.getColumnIndexOrThrow(_cursor, "serverError");
      final DownloadedBook _result;
      if (_cursor.moveToFirst()) {
        final long _tmpLibraryItemId;
        _tmpLibraryItemId = _cursor.getLong(_cursorIndexOfLibraryItemId);
        final long _tmpProductId;
        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
        final String _tmpTargetType;
        if (_cursor.isNull(_cursorIndexOfTargetType)) {
          _tmpTargetType = null;
        } else {
          _tmpTargetType = _cursor.getString(_cursorIndexOfTargetType);
        }
        final DownloadState _tmpState;
        _tmpState = DBConverters.parseDownloadState(_cursor.getInt(_cursorIndexOfState));
        final BookType _tmpType;
        _tmpType = DBConverters.parseBookType(_cursor.getInt(_cursorIndexOfType));
        final String _tmpRelativeFilePath;
        if (_cursor.isNull(_cursorIndexOfRelativeFilePath)) {
          _tmpRelativeFilePath = null;
        } else {
          _tmpRelativeFilePath = _cursor.getString(_cursorIndexOfRelativeFilePath);
        }
        final String _tmpServerError;
        if (_cursor.isNull(_cursorIndexOfServerError)) {
          _tmpServerError = null;
        } else {
          _tmpServerError = _cursor.getString(_cursorIndexOfServerError);
        }
        _result = new DownloadedBook(_tmpLibraryItemId,_tmpProductId,_tmpTargetType,_tmpState,_tmpType,_tmpRelativeFilePath,_tmpServerError);
      } else {
        // A missing id returns null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is single-use here, so it is released together with the cursor in the
      // finally block.
      _statement.release();
    }
  }
}
