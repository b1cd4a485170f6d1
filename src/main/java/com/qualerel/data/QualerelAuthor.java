/*
 * Adds a content-provider row to the author model: store saves the URL and the name through the
 * content resolver. The constructors give an empty author, one from a name and a URL, and one that
 * QualerelAuthorV3 fills from a JSON object.
 */
package com.qualerel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import timber.log.Timber;

/**
 * The product's author: the same fields as QualerelAuthorV3, plus the row it keeps in the
 * authors table.
 */
@Parcel
public class QualerelAuthor extends QualerelAuthorV3 {

    public QualerelAuthor() {
    }

    public QualerelAuthor(String name, String absoluteUrl) {
        this.name = name;
        this.absoluteUrl = absoluteUrl;
    }

    public QualerelAuthor(JSONObject authorObj) throws JSONException {
        super(authorObj);
    }

    /**
     * Inserts only when no row with this absolute_url exists yet; null otherwise or on an
     * SQLException.
     */
    public Uri store(Context context) {
        ContentValues cv = new ContentValues();
        cv.put(ReaderDataCommon.QualerelAuthors.ABSOLUTE_URL, absoluteUrl);
        cv.put(ReaderDataCommon.QualerelAuthors.NAME, name);

        Cursor c = null;
        try {
            // Only absolute_url is selected, since the row count alone decides whether to insert.
            c = context.getContentResolver().query(ReaderDataCommon.QualerelAuthors.CONTENT_URI,
                    new String[]{ReaderDataCommon.QualerelAuthors.ABSOLUTE_URL},
                    ReaderDataCommon.QualerelAuthors.ABSOLUTE_URL + "=?", new String[]{String.valueOf(absoluteUrl)}, null);
            // A null cursor is treated like an existing row, so nothing is inserted.
            if (c != null && c.getCount() == 0) {
                Uri mUri = context.getContentResolver().insert(ReaderDataCommon.QualerelAuthors.CONTENT_URI, cv);
                // Closed here because this branch returns before the close at the end.
                c.close();
                return mUri;
            }
        } catch (SQLException e) {
            Timber.w(e);
        }
        if (c != null)
            c.close();
        return null;
    }
}
