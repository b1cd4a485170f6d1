/*
 * Stores and reads reader bookmarks through the Android ContentResolver, addressing rows by URIs
 * built from ReaderDataCommon.Bookmarks.CONTENT_URI plus a book id or a local row id. Every write
 * goes through toContentValues and every read through toBookmark, so those two methods hold the
 * column mapping that all operations share. The sync and non-sync readers filter the page-ordered
 * list from readByBookId rather than querying on their own. Insert and update log a SQLException
 * instead of throwing it, while delete and the queries let exceptions reach the caller.
 */
package com.qualerel.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelBookmark;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class BookmarkDao {

    /**
     * Taken from the application context once at construction and reused by every call.
     */
    private final ContentResolver contentResolver;

    @Inject
    public BookmarkDao(final Context appContext) {
        contentResolver = appContext.getContentResolver();
    }

    /**
     * A bookmark failing hasValidLocations is logged as a warning and never written, and an insert
     * SQLException is logged and swallowed, so the caller gets no signal in either case.
     */
    public void create(final QualerelBookmark qualerelBookmark) {
        if (qualerelBookmark.hasValidLocations()) {
            try {
                contentResolver
                        .insert(ReaderDataCommon.Bookmarks.CONTENT_URI, toContentValues(qualerelBookmark));
            } catch (final SQLException ex) {
                Timber.e(ex);
            }
        } else
            Timber.w("Invalid bookmark ignored: %s", qualerelBookmark.toString());
    }

    public void update(final QualerelBookmark bookmark) {
        // The row is addressed by its local database id appended to the content URI, so id 42
        // gives CONTENT_URI/42; the selection is null, so the URI alone picks the row.
        final Uri uri = Uri.withAppendedPath(ReaderDataCommon.Bookmarks.CONTENT_URI,
                String.valueOf(bookmark.getLocalDbId()));
        try {
            contentResolver.update(uri, toContentValues(bookmark), null, null);
        } catch (final SQLException ex) {
            Timber.e(ex);
        }
    }

    private ContentValues toContentValues(final QualerelBookmark bookmark){
        // Neither _id nor server_id is put here, so the provider assigns the local id on insert
        // and both ids stay untouched on update.
        final ContentValues values = new ContentValues();
        values.put("bookId", bookmark.getBookId());
        values.put("start_location", bookmark.getStartLocation());
        values.put("end_location", bookmark.getEndLocation());
        // The page index is truncated to an int, so 3.7 is stored as 3.
        values.put("pageNo", (int)bookmark.getPageIndex());
        values.put("qualerel_id", bookmark.getQualerelId());
        values.put("text", bookmark.getComment());
        values.put("bookmark_type", bookmark.getType());
        // Every create and update sets this flag to 1, which marks the row for synchronisation.
        values.put("bookmark_should_sync", 1);
        values.put("date_last_modified", bookmark.getDateLastModified());
        values.put("product_format", bookmark.getProductFormat());
        values.put("structure_type", bookmark.getStructureType());

        return values;
    }

    /**
     * Returns every bookmark of the book in ascending pageNo order, the sync bookmark included,
     * and a null cursor yields an empty list rather than null. The result is a mutable LinkedList,
     * which readBookmarksWithoutSync relies on when it removes an element.
     */
    public List<QualerelBookmark> readByBookId(long bookId) {
        final Uri uri = ContentUris.withAppendedId(ReaderDataCommon.Bookmarks.CONTENT_URI, bookId);
        Cursor cursor = contentResolver.query(uri, null, null, null,
                "pageNo ASC");
        List<QualerelBookmark> result = new LinkedList<>();
        if (cursor == null) {
            return result;
        }
        // On an empty cursor moveToFirst leaves the position after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(toBookmark(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    /**
     * reads all bookmarks of specified book (excluding the synchronization bookmark)
     */
    public List<QualerelBookmark> readBookmarksWithoutSync(final long bookId) {
        List<QualerelBookmark> bookmarks = readByBookId(bookId);
        QualerelBookmark syncBookmark = null;
        // Only the first sync bookmark in page order is found and removed, so any further ones
        // stay in the list.
        for (QualerelBookmark b : bookmarks) {
            if (b.isSyncBookmark()) {
                syncBookmark = b;
                break;
            }
        }
        if (syncBookmark != null) {
            bookmarks.remove(syncBookmark);
        }
        return bookmarks;
    }

    /**
     * reads the synchronization bookmark of specified book.
     */
    public QualerelBookmark readSyncBookmark(final long bookId) {
        // Scans the whole page-ordered list and returns the first sync bookmark, or null when the
        // book has none.
        List<QualerelBookmark> bookmarks = readByBookId(bookId);
        for (QualerelBookmark b : bookmarks) {
            if (b.isSyncBookmark()) {
                return b;
            }
        }
        return null;
    }

    /**
     * Reads a bookmark identified by its start and end location
     */
    public QualerelBookmark readBookmark(long bookId, final String startLocation,
                                      final String endLocation) {
        // Queries CONTENT_URI/<bookId>/bookmark, with all three values bound as selection
        // arguments rather than spliced into the SQL text.
        final Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(ReaderDataCommon.Bookmarks.CONTENT_URI,
                bookId), "bookmark");
        final String selection = String.format("(%s=?) AND (%s=?) AND (%s=?)",
                "bookId", "start_location", "end_location");
        final String[] selectionArgs = {String.valueOf(bookId), startLocation, endLocation};
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        // When several rows match, only the first in the provider's order is returned.
        cursor.moveToFirst();
        QualerelBookmark result = toBookmark(cursor);
        cursor.close();
        return result;
    }

    public void delete(QualerelBookmark bookmark) {
        final Long localId = bookmark.getLocalDbId();
        // A bookmark without a local id has no stored row, so there is nothing to delete.
        if(localId==null){
            return;
        }
        final Uri uri = Uri.withAppendedPath(ReaderDataCommon.Bookmarks.CONTENT_URI,
                String.valueOf(localId));
        // Unlike create and update, this call catches no SQLException.
        contentResolver.delete(uri, null, null);
    }

    private QualerelBookmark toBookmark(final Cursor c){
        // Column positions are looked up by name for each row, so the mapping does not depend on
        // the provider's column order.
        int idIndex = c.getColumnIndex("_id");
        int idDbIndexServer = c.getColumnIndex("server_id");
        int qualerelIdIndex = c.getColumnIndex("qualerel_id");
        int bookmarkTypeIndex = c.getColumnIndex("bookmark_type");
        int pageNoIndex = c.getColumnIndex("pageNo");
        int startLocIndex = c.getColumnIndex("start_location");
        int endLocIndex = c.getColumnIndex("end_location");
        int bookIdIndex = c.getColumnIndex("bookId");
        int textIndex = c.getColumnIndex("text");
        int dateIndex = c.getColumnIndex("date_last_modified");
        int productFormatIndex = c.getColumnIndex("product_format");
        int structureTypeIndex = c.getColumnIndex("structure_type");

        long dbId = c.getLong(idIndex);
        int dbIdServer = c.getInt(idDbIndexServer);
        // Only qualerel_id is allowed to be missing and falls back to -1. The other columns are read
        // without a presence check.
        long qualerelId = qualerelIdIndex < 0 ? -1: c.getLong(qualerelIdIndex);
        String bookmarkType = c.getString(bookmarkTypeIndex);
        // Read as a whole number and widened to float, which matches the int truncation applied by
        // toContentValues.
        float pageNo = c.getLong(pageNoIndex);
        String startLoc = c.getString(startLocIndex);
        String endLoc = c.getString(endLocIndex);
        long bookId = c.getLong(bookIdIndex);
        String text = c.getString(textIndex);
        String dateLastModified = c.getString(dateIndex);
        String productFormat = c.getString(productFormatIndex);
        int structureType = c.getInt(structureTypeIndex);

        return new QualerelBookmark(dbId, dbIdServer, qualerelId, bookmarkType,
                pageNo, startLoc, endLoc, bookId,
                text, dateLastModified, productFormat, structureType);
    }
}
