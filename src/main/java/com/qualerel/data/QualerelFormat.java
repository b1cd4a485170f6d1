/*
 * Holds one product format record (identifiers, DRM and format strings, price and currency, and
 * resource and sample URIs). A record can be built from a JSON object, passed between components
 * through the Parceler wrapper, and inserted into a content provider by store. The JSON
 * constructor reads each key on its own. A missing or unreadable key leaves that field at its
 * default and logs a warning, except price_original, which becomes null without a log.
 */
package com.qualerel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import timber.log.Timber;

/**
 * Fields stay package-private because QualerelFormat$$Parcelable reads and writes them directly;
 * making them private or renaming them breaks that class.
 */
@Parcel
public class QualerelFormat {

    long id;
    String dp_drm, dp_format, identifier, identifier_type;
    double price;
    String price_currency;

    String resource_uri, sample_url;
    /**
     * A boxed Double so that a missing original price can be null, whereas the primitive price
     * falls back to 0.0.
     */
    Double original_price;

    /**
     * Used by the Parcelable read to create an empty instance before its fields are assigned.
     */
    public QualerelFormat(){

    }

    /**
     * Each lookup catches its own JSONException, so one bad key does not stop the others. For
     * example, {"id":5} gives id 5, null strings, price 0.0 and original_price null, and logs
     * eight warnings.
     */
    public QualerelFormat(JSONObject query) throws JSONException
    {
        try{
            id = query.getLong("id");
        }catch (JSONException e){
            Timber.w(e);
        }

        try {
            dp_drm = query.getString("dp_drm");
        }catch(JSONException e){
            Timber.w(e);
        }

        try {
            dp_format = query.getString("dp_format");
        }catch(JSONException e){
            Timber.w(e);
        }
        try {
            identifier = query.getString("identifier");
        }catch(JSONException e){
            Timber.w(e);
        }
        try {
            identifier_type = query.getString("identifier_type");
        }catch(JSONException e){
            Timber.w(e);
        }
        try {
            price = query.getDouble("price");
        }catch(JSONException e){
            Timber.w(e);
        }
        try {
            price_currency = query.getString("price_currency");
        }catch(JSONException e){
            Timber.w(e);
        }
        try {
            resource_uri = query.getString("resource_uri");
        }catch(JSONException e){
            Timber.w(e);
        }
        try {
            sample_url = query.getString("sample_url");
        }catch(JSONException e){
            Timber.w(e);
        }
        try {
            // The JSON key is "price_original", not the field name; when it is absent the field
            // becomes null, which the Parcelable write encodes as the -1 flag.
            original_price = query.getDouble("price_original");
        }catch(JSONException e){
            original_price = null;
        }

    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDp_drm() {
        return dp_drm;
    }

    public void setDp_drm(String dp_drm) {
        this.dp_drm = dp_drm;
    }

    public String getDp_format() {
        return dp_format;
    }

    public void setDp_format(String dp_format) {
        this.dp_format = dp_format;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier_type() {
        return identifier_type;
    }

    public void setIdentifier_type(String identifier_type) {
        this.identifier_type = identifier_type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPrice_currency() {
        return price_currency;
    }

    public void setPrice_currency(String price_currency) {
        this.price_currency = price_currency;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public String getSample_url() {
        return sample_url;
    }

    public void setSample_url(String sample_url) {
        this.sample_url = sample_url;
    }

    /**
     * original_price is not among the parameters, so it keeps its default of null here.
     */
    public QualerelFormat(long id, String dp_drm, String dp_format, String identifier, String identifier_type, double price, String price_currency, String resource_uri, String sample_url) {
        this.id = id;
        this.dp_drm = dp_drm;
        this.dp_format = dp_format;
        this.identifier = identifier;
        this.identifier_type = identifier_type;
        this.price = price;
        this.price_currency = price_currency;
        this.resource_uri = resource_uri;
        this.sample_url = sample_url;

    }

    /**
     * Inserts one row for this format under the given local product id. The JSON "id" goes into
     * the "qualerel_id" column, and original_price is not stored. An SQLException returns null
     * instead of propagating.
     */
    public Uri store(Context context, long productID){

        ContentValues cv = new ContentValues();
        cv.put("dp_drm", dp_drm);
        cv.put("dp_format", dp_format);
        cv.put("identifier", identifier);
        cv.put("identifier_type", identifier_type);
        cv.put("price", price);
        cv.put("price_currency", price_currency);
        // product_id ties the inserted row to the caller's local product, so several formats can
        // share one product.
        cv.put("product_id", productID);
        cv.put("resource_uri", resource_uri);
        cv.put("qualerel_id", id);
        cv.put("sample_url", sample_url);

        // insert returns the Uri of the new row; that result is passed straight back to the
        // caller.
        try{
            return context.getContentResolver().insert(ReaderDataCommon.QualerelProductFormats.CONTENT_URI, cv);
        }catch(SQLException e){
            return null;
        }
    }

    public Double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(Double original_price) {
        this.original_price = original_price;
    }
}
