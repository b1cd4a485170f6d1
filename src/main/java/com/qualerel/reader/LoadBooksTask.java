/*
 * Queries the books content URI with LegacyLibItemHelper.PROJECTION on a background thread. The
 * resulting Cursor is then handed to a listener on the main thread.
 */
package com.qualerel.reader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;

import com.qualerel.data.ReaderDataCommon;

public class LoadBooksTask extends AsyncTask<String, Integer, Cursor> {

    public interface LoadLocalBooksListener {
        void onLoadLocalBooksCallback(Cursor cursor);
    }


    private String sortOrder;
    private LoadLocalBooksListener callback;

    public LoadBooksTask(String sortOrder, LoadLocalBooksListener callback) {
        this.sortOrder = sortOrder;
        this.callback = callback;
    }

    @Override
    protected Cursor doInBackground(String... params) {
        ContentResolver cr = ReaderApplication.getAppContext().getContentResolver();
        return cr.query(ReaderDataCommon.Books.CONTENT_URI, LegacyLibItemHelper.PROJECTION,
                null, null, sortOrder);
    }

    @Override
    protected void onPostExecute(Cursor cursor) {
        // The listener receives the cursor and must close it; the task keeps no reference to it.
        this.callback.onLoadLocalBooksCallback(cursor);
    }
}
