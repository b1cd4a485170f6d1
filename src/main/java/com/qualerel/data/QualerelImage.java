/*
 * Describes a product image as a resource URI plus a ratio string, built from values or from JSON
 * and carried through parcels by its wrapper. store inserts a row into the images provider only
 * when no row with the same resource_uri exists. If such a row exists, or the lookup fails, store
 * returns null.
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

@Parcel
public class QualerelImage {

    /**
     * Package-private so QualerelImage$$Parcelable can set these directly.
     */
    String resource_uri, ratio;

    public QualerelImage(){

    }

    public QualerelImage(String uri, String ratio){
        this.resource_uri = uri;
        this.ratio = ratio;
    }

    /**
     * A null object, or a missing key, leaves the matching field null without any log.
     */
    public QualerelImage(JSONObject jObj){
        if(jObj != null){
            try{
                this.resource_uri = jObj.getString("resource_uri");
            }catch (JSONException e){

            }
            try{
                this.ratio = jObj.getString("ratio");
            }catch (JSONException e){

            }
        }

    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public Uri store(Context context, long productID){

        ContentValues cv = new ContentValues();
        cv.put("resource_uri", resource_uri);
        cv.put("productID", productID);

        Cursor c = null;
        try{
            // Matches on resource_uri alone, so an image already stored under another product is
            // not inserted again under this productID.
            c = context.getContentResolver().query(ReaderDataCommon.QualerelImages.CONTENT_URI, new String[]{"resource_uri"},
                    "resource_uri=?", new String[]{resource_uri}, null);
            // The insert runs only when the query returned a cursor with no rows; a null cursor or
            // an existing match falls through and returns null.
            if(c != null && c.getCount() == 0){
                Uri mUri = context.getContentResolver().insert(ReaderDataCommon.QualerelImages.CONTENT_URI, cv);
                c.close();
                return mUri;
            }
        }catch(SQLException e){
            Timber.w(e);
        }
        // Closes the cursor on every path that did not return early, including after an
        // SQLException.
        if(c != null)
            c.close();

        return null;
    }
}
