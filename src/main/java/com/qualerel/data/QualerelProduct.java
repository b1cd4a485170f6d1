/*
 * Holds one catalog product with its text fields, sizes, flags and nested image, formats, archive
 * item, authors and categories. It can be built from a catalog JSON object, from a database
 * Product (only id, length, lengthSeconds and audioFormats), or through the Parcelable wrapper.
 * The JSON constructor reads each key in its own try, so a missing or mistyped key only logs a
 * warning and leaves that field at its default. store writes the product through the content
 * resolver: it checks for an existing row with the same id, inserts only if none exists, and then
 * writes the first author, the image and the formats keyed by the product id. It also builds an
 * analytics JSON from slug, authors, categories, producer and formats, and finds products by id in
 * plain and sectioned lists.
 */
package com.qualerel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.qualerel.data.model.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import timber.log.Timber;

/**
 * Parceler handles this class through the generated QualerelProduct$$Parcelable, which reads and
 * assigns these fields directly. Fields must stay non-private, and every new field needs a
 * matching write and read there.
 */
@Parcel
public class QualerelProduct {

    /**
     * All nullable. A field whose JSON key is absent or not readable stays null.
     */
    String
            book_type,
            created,
            description,
            language,
            name,
            producer,
            producer_slug,
            published_date,
            resource_uri,
            series,
            series_part_number,
            slug,
            subtitle,
            size,
            label,
            tracker_data,
            tracker_collection,
            tracker_id,
            length,
            sourceLink;
    /**
     * id becomes the _id of the stored row and the key for the image, formats and product-author
     * rows. A failed parse leaves it 0.
     */
    long id, mp3SizeBytes, hlsSizeBytes, lengthSeconds;
    /**
     * Kept unrounded. getRating_score rounds it, while getScore returns it as stored.
     */
    double rating_score;
    boolean includedInUnlimited = false, includedInFlatrate = false;
    QualerelImage qualerelImage;
    /**
     * Declared as ArrayList because the parcel wrapper stores it with writeSerializable and casts
     * it back to ArrayList.
     */
    ArrayList<QualerelCategory> categories;
    QualerelFormat formats;
    QualerelArchiveItem mQualerelArchiveItem;

    /**
     * Null when the JSON has no "authors" array. It may be shorter than that array when some
     * entries are not objects.
     */
    List<QualerelAuthor> authors;
    List<String> audioFormats;

    public QualerelProduct() {
    }

    /**
     * Fields other than these four keep their defaults: null, 0 or false.
     */
    public QualerelProduct(Product dbProduct) {
        this.id = dbProduct.getId();
        this.length = dbProduct.getLength();
        this.lengthSeconds = dbProduct.getLengthSeconds();
        this.audioFormats = dbProduct.getAudioFormats();
    }

    /**
     * The JSON keys mostly match the field names. The exceptions are "published" for
     * published_date, "image" for qualerelImage, "include_in_unlimited" and "include_in_flatrate"
     * for the two flags, and "stream_link" for sourceLink. tracker_data, tracker_id,
     * tracker_collection, mp3SizeBytes, hlsSizeBytes and mQualerelArchiveItem are not read here
     * and keep their defaults.
     */
    public QualerelProduct(JSONObject productToParse) throws JSONException {
        try {
            id = productToParse.getLong("id");
        } catch (JSONException e){
            Timber.w(e);
        }
        try {
            // book_type and created are read in separate tries, so one failing does not skip the
            // other.
            book_type = productToParse.getString("book_type");
        }
        catch (NullPointerException | IllegalArgumentException | JSONException e) {
            Timber.w(e);
        }
        try {
            created = productToParse.getString("created");
        }
        catch (NullPointerException | IllegalArgumentException | JSONException e) {
            Timber.w(e);
        }

        try {
            description = productToParse.getString("description");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            // If "formats" is missing, formats stays null. store then needs it set by other means
            // before a successful insert.
            formats = new QualerelFormat(productToParse.getJSONObject("formats"));
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            language = productToParse.getString("language");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            qualerelImage = new QualerelImage(productToParse.getJSONObject("image"));
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            name = productToParse.getString("name");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            producer = productToParse.getString("producer");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            producer_slug = productToParse.getString("producer_slug");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            // The JSON key is "published", not "published_date".
            published_date = productToParse.getString("published");
        } catch (IllegalArgumentException | NullPointerException | JSONException e) {
            Timber.w(e);
        }

        try {
            rating_score = productToParse.getDouble("rating_score");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            resource_uri = productToParse.getString("resource_uri");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            series = productToParse.getString("series");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            series_part_number = productToParse.getString("series_part_number");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            slug = productToParse.getString("slug");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            subtitle = productToParse.getString("subtitle");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            lengthSeconds = productToParse.getLong("length_seconds");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            final JSONArray authorsArray = productToParse.getJSONArray("authors");
            // Each entry has its own try, so one entry that is not an object is skipped without
            // losing the rest. For example, [{…}, "x", {…}] yields two authors.
            if (authorsArray != null) {
                final int authorsArrayLength = authorsArray.length();
                authors = new ArrayList<QualerelAuthor>(authorsArrayLength);
                for (int i = 0; i < authorsArrayLength; i++) {
                    try {
                        JSONObject jsonAuthor = authorsArray.getJSONObject(i);
                        authors.add(new QualerelAuthor(jsonAuthor));
                    } catch (JSONException ignored) {}
                }
            }
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            final JSONArray categoriesArray = productToParse.getJSONArray("categories");
            if (categoriesArray != null) {
                final int categoriesArrayLength = categoriesArray.length();
                categories = new ArrayList<QualerelCategory>(categoriesArrayLength);
                for (int i = 0; i < categoriesArrayLength; i++) {
                    try {
                        JSONObject jsonCategory = categoriesArray.getJSONObject(i);
                        categories.add(new QualerelCategory(jsonCategory));
                    } catch (JSONException ignored) {}
                }
            }
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            // The local array shadows the field, hence the explicit this.audioFormats. Entries
            // that getString rejects are skipped.
            final JSONArray audioFormats = productToParse.getJSONArray("audio_formats");
            if (audioFormats != null) {
                final int audioFormatsLength = audioFormats.length();
                this.audioFormats = new ArrayList<String>(audioFormatsLength);
                for (int i = 0; i < audioFormatsLength; i++) {
                    try {
                        this.audioFormats.add(audioFormats.getString(i));
                    } catch (JSONException ignored) {}
                }
            }
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            size = productToParse.getString("size");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            // The JSON key says "include" while the field says "included". A missing key leaves
            // the flag false.
            includedInUnlimited = productToParse.getBoolean("include_in_unlimited");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            includedInFlatrate = productToParse.getBoolean("include_in_flatrate");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            length = productToParse.getString("length");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            label = productToParse.getString("label");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            sourceLink = productToParse.getString("stream_link");
        } catch (JSONException e) {
            Timber.w(e);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<QualerelAuthor> getAuthors() {
        return authors;
    }

    public void setAuthors(List<QualerelAuthor> authors) {
        this.authors = authors;
    }

    public String getBook_type() {
        return book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public ArrayList<QualerelCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<QualerelCategory> categories) {
        this.categories = categories;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public QualerelFormat getFormats() {
        return formats;
    }

    public List<String> getAudioFormats() {
        return audioFormats;
    }

    public void setFormats(QualerelFormat formats) {
        this.formats = formats;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public QualerelImage getImage() {
        return qualerelImage;
    }

    public void setImage(QualerelImage image) {
        this.qualerelImage = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getProducer_slug() {
        return producer_slug;
    }

    public void setProducer_slug(String producer_slug) {
        this.producer_slug = producer_slug;
    }

    /**
     * Rounds half up. For example, 3.5 gives 4 and 3.49 gives 3.
     */
    public int getRating_score() {
        return (int)Math.round(rating_score);
    }

    public double getScore() {
        return rating_score;
    }

    /**
     * Takes an int, so setRating_score(getRating_score()) turns a stored 3.6 into 4.0.
     */
    public void setRating_score(int rating) {
        this.rating_score = rating;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getSeries_part_number() {
        return series_part_number;
    }

    public void setSeries_part_number(String series_part_number) {
        this.series_part_number = series_part_number;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public boolean getIncludedInUnlimited() {
        return includedInUnlimited;
    }

    public void setIncludedInUnlimited(boolean includedInUnlimited) {
        this.includedInUnlimited = includedInUnlimited;
    }

    public boolean getIncludeInFlatrate() {
        return this.includedInFlatrate;
    }

    public void setIncludeInFlatrate(boolean includedInFlatrate) {
        this.includedInFlatrate = includedInFlatrate;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTracker_data() {
        return tracker_data;
    }

    public void setTracker_data(String tracker_data) {
        this.tracker_data = tracker_data;
    }

    public String getTracker_id() {
        return tracker_id;
    }

    public void setTracker_id(String tracker_id) {
        this.tracker_id = tracker_id;
    }

    public String getTracker_collection() {
        return tracker_collection;
    }

    public void setTracker_collection(String tracker_collection) {
        this.tracker_collection = tracker_collection;
    }

    public long getLengthSeconds() {
        return lengthSeconds;
    }

    public void setLengthSeconds(long lengthSeconds) {
        this.lengthSeconds = lengthSeconds;
    }

    public void setAudioFormats(List<String> audioFormats) {
        this.audioFormats = audioFormats;
    }

    /**
     * Authors, image and formats are written only when storeProduct inserted a new row. If the row
     * already existed or the insert failed, nothing else is stored. After a successful insert,
     * qualerelImage, formats and authors must be non-null.
     */
    public void store(Context context, long book) {
        // store product
        Uri res = storeProduct(context, book);

        // A non-null Uri means a new row was inserted. Only then are the dependent rows written.
        if (res != null) {
            // store authors
            storeAuthors(context);
            // store Image
            qualerelImage.store(context, id);
            // store format
            formats.store(context, id);
        }
    }

    // Inserts the product only when no row with this id exists yet
    private Uri storeProduct(Context context, long book) {
        // The row omits length, size, label, sourceLink, mp3SizeBytes, hlsSizeBytes and
        // categories. These are not persisted by this method.
        ContentValues values = new ContentValues();
        values.put("_id", id);

        values.put("book_type", book_type);
        values.put("created", created);
        values.put("description", description);
        values.put("language", language);
        values.put("name", name);
        values.put("producer", producer);
        values.put("producer_slug", producer_slug);
        values.put("published", published_date);
        values.put("rating_score", rating_score);
        values.put("resource_uri", resource_uri);
        values.put("series", series);
        values.put("series_part_number", series_part_number);
        values.put("slug", slug);
        values.put("subtitle", subtitle);
        values.put("length_seconds", lengthSeconds);
        // book is stored as the bookId column, linking the product row to the caller's book.
        values.put("bookId", book);
        values.put("include_in_unlimited", (includedInUnlimited) ? 1 : 0);
        values.put("include_in_flatrate", (includedInFlatrate) ? 1 : 0);
        values.put("tracker_data", tracker_data);
        values.put("tracker_id", tracker_id);
        values.put("tracker_collection", tracker_collection);

        // The column holds an object wrapping the list, for example
        // {"audio_formats":["mp3","hls"]}. If building it throws JSONException, the column is left
        // out and the row is still inserted.
        JSONObject afFields = new JSONObject();
        try {
            afFields.put("audio_formats", new JSONArray(audioFormats));
            values.put("audio_formats", afFields.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Cursor cursor = null;
        Uri res = null;
        String columns[] = {"_id"};
        String whereArgs[] = {String.valueOf(id)};
        try {
            cursor = context.getContentResolver().query(ReaderDataCommon.QualerelProducts.CONTENT_URI,
                    columns, "_id=?", whereArgs, null);

            // A null cursor is treated like an existing row: nothing is inserted and null is
            // returned.
            if (cursor != null && cursor.getCount() == 0) {
                Uri uri = context.getContentResolver().insert(ReaderDataCommon.QualerelProducts.CONTENT_URI, values);
                res = uri;
            }

        } catch (SQLException e) {
            Timber.w(e);
        } finally {
            // The cursor is closed in finally, so it is released even when the query or insert
            // throws SQLException.
            if (cursor != null)
                cursor.close();
        }

        // Null when the row already existed, the cursor was null, SQLException was thrown, or
        // insert returned null.
        return res;
    }

    // Only the first author is stored
    private void storeAuthors(Context context) {
        // Requires authors to be non-null. An empty list writes nothing.
        Iterator<QualerelAuthor> iterator = authors.iterator();
        if (iterator.hasNext()) {
            QualerelAuthor author = iterator.next();
            // product authors
            storeProductAuthor(context, id, author.getAbsoluteUrl());
            // authors
            author.store(context);
        }
    }

    /**
     * Returns the inserted row's Uri, or null when insert throws SQLException or returns null.
     */
    private Uri storeProductAuthor(Context context, long productId, String authorId) {
        ContentValues values = new ContentValues();
        values.put("product_id", productId);
        values.put("absolute_url", authorId);
        Uri uri = null;

        try {
            uri = context.getContentResolver().insert(ReaderDataCommon.QualerelProductsAuthors.CONTENT_URI,
                    values);
        } catch (SQLException e) {
            return null;
        }
        return uri;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPublished_date() {
        return published_date;
    }

    public void setPublished_date(String published_date) {
        this.published_date = published_date;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMp3SizeBytes(long size) {
        this.mp3SizeBytes = size;
    }

    public long getMp3SizeBytes() {
        return mp3SizeBytes;
    }

    public void setHlsSizeBytes(long size) {
        this.hlsSizeBytes = size;
    }

    public long getHlsSizeBytes() {
        return hlsSizeBytes;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    /**
     * Builds the analytics payload with "content" from slug and "publisher" from producer.
     * "authors", "categories", "product_type" and "content_type" are added only when their source
     * is non-null. A JSONException makes the whole result null instead of a partial object.
     */
    public JSONObject getProductDataForTracker() {
        JSONObject dpData = new JSONObject();
        try {
            dpData.put("content", slug);
            if (authors != null) {
                dpData.put("authors", getAuthorsStr());
            }
            if (categories != null) {
                dpData.put("categories", getCategoriesStr());
            }
            dpData.put("publisher", producer);
            if (formats != null) {
                dpData.put("product_type", formats.getDp_format());
                dpData.put("content_type", formats.getDp_drm());
            }
        } catch (JSONException e) {
            Timber.e(e);
            dpData = null;
        }
        return dpData;
    }

    /**
     * Joins author names with commas and no spaces, or returns "" when the list is empty. For
     * example, for A, B, C the loop appends "A," and "B,", leaves i at 2, and then appends "C".
     */
    private String getAuthorsStr() {
        StringBuilder authorsStr = new StringBuilder();
        if (null != authors && authors.size() > 0) {
            int i = 0;
            for (; i < authors.size() - 1; i++) {
                authorsStr.append(authors.get(i).getName()).append(",");
            }
            authorsStr.append(authors.get(i).getName());
        }
        return authorsStr.toString();
    }

    /**
     * Same comma join as getAuthorsStr, using category names.
     */
    private String getCategoriesStr() {
        StringBuilder categoriesStr = new StringBuilder();
        if (null != categories && categories.size() > 0) {
            int i = 0;
            for (; i < categories.size() - 1; i++) {
                categoriesStr.append(categories.get(i).getName()).append(",");
            }
            categoriesStr.append(categories.get(i).getName());
        }
        return categoriesStr.toString();
    }

    /**
     * Linear scan returning the first product with a matching id, or null. Null entries are
     * skipped, but products itself must be non-null.
     */
    public static QualerelProduct getStoreProduct(long id, ArrayList<QualerelProduct> products) {
        QualerelProduct product = null;
        for (QualerelProduct prod : products) {
            if (prod != null && prod.getId() == id) {
                product = prod;
                break;
            }
        }
        return product;
    }

    public static QualerelProduct getDiscoverStoreProduct(long id, ArrayList<LinkedHashMap<String, ArrayList<QualerelProduct>>> products) {
        QualerelProduct product = null;
        if (products != null) {
            for (LinkedHashMap<String, ArrayList<QualerelProduct>> section : products) {
                // only the first list of each section is searched
                Set<String> keys = section.keySet();
                // product == null stops further lookups once a match is found, though the loop
                // still walks the remaining sections. A null list for the first key would make
                // getStoreProduct fail.
                if (keys.iterator().hasNext() && product == null) {
                    product = QualerelProduct.getStoreProduct(id, section.get(keys.iterator().next()));
                }
            }
        }
        return product;
    }

    public QualerelArchiveItem getQualerelArchiveItem() {
        return this.mQualerelArchiveItem;
    }

    public void setQualerelArchiveItem(QualerelArchiveItem item) {
        this.mQualerelArchiveItem = item;
    }

    /**
     * Copies only each author's name into a new QualerelAuthorV3. Requires authors to be non-null,
     * and an empty list gives an empty result.
     */
    public List<QualerelAuthorV3> getAuthorsV3()
    {
        List<QualerelAuthorV3> v3Authors = new ArrayList<>();
        for(QualerelAuthor author: authors)
        {
            QualerelAuthorV3 v3Author = new QualerelAuthorV3();
            v3Author.setName(author.getName());
            v3Authors.add(v3Author);
        }

        return v3Authors;
    }
}
