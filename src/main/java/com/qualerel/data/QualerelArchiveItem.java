/*
 * Holds one library entry: ids, names, download and audio links, tracker fields and reading
 * progress, plus a QualerelProduct that mirrors much of the same data. Three builders fill it: a
 * constructor from the data-model LibraryItem, a constructor from raw JSON, and getValidValuesFrom
 * for the API model. Each of them builds or fills the product, copies the authors into it as
 * QualerelAuthor entries, and links the product back to this item. storeCollectionBook writes a
 * row that pairs a resource uri with the product id through the content resolver.
 */
package com.qualerel.data;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.api.models.LibraryProduct;
import com.qualerel.data.model.Author;
import com.qualerel.data.model.LibraryItem;
import com.qualerel.data.model.LibraryItemMeta;
import com.qualerel.data.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import timber.log.Timber;

/**
 * Fields stay package-private because QualerelArchiveItem$$Parcelable, in the same package, reads
 * and assigns them directly. Adding, removing or retyping a field means changing both its write
 * and its read there.
 */
@Parcel
public class QualerelArchiveItem {

    /**
     * product_id is copied from product.getId() once a builder has finished the product.
     * getValidValuesFrom sets it to -1 when the API item has no product.
     */
    long id, product_id;
    String name;
    String created;
    String book_type;
    String file_size;
    String resource_uri;
    String product_format;
    String target_type;
    String dp_format;
    String label;
    String image_resource_uri;
    String download_url;
    QualerelProduct product;
    String last_read;

    /**
     * Stays false when the JSON has no is_sample key.
     */
    boolean is_sample = false;
    boolean isFullBook;

    /**
     * Can be null: the no-argument constructor leaves it unset, and so does the JSON constructor
     * when meta or its authors array is missing. The parcel encodes that null as length -1.
     */
    List<QualerelAuthorV3> authors;

    //extra tracker attributes
    String tracker_data;
    String tracker_id;
    String tracker_collection;

    //Audio
    String hls_link;
    String mp3_link;
    long mp3SizeBytes;
    long hlsSizeBytes;
    boolean chromecastEnabled;

    double progress;

    /**
     * The parcel reader and getValidValuesFrom both start from this empty instance and assign its
     * fields directly.
     */
    public QualerelArchiveItem() {

    }

    /**
     * Expects _item.getMeta(), the meta image and the meta author list to be non-null, since each
     * is dereferenced without a check.
     */
    public QualerelArchiveItem(LibraryItem _item) {
        LibraryItemMeta meta = _item.getMeta();
        id = _item.getId();
        created = _item.getCreated();

        name = _item.getName();
        book_type = meta.getBookType();
        image_resource_uri = meta.getImage().getResourceUri();
        isFullBook = _item.getIsFullBook();
        download_url = _item.getDownloadUrl();
        Product prod = _item.getProduct();
        // With a source product, copies it and takes its resource uri. Without one, builds a
        // minimal product from meta's id and the item's created date, resource uri and file size.
        if (prod != null) {
            product = new QualerelProduct(prod);
            product.setResource_uri(prod.getResourceUri());
        } else {
            product = new QualerelProduct();
            product.setId(meta.getId());
            product.setCreated(_item.getCreated());
            product.setResource_uri(_item.getResourceUri());
            product.setSize(_item.getFileSize());
        }
        // These three setters run in both branches, so the product's unlimited flag, name and book
        // type always come from the item and replace whatever the source product held.
        product.setIncludedInUnlimited(_item.getIsUnlimited());
        product.setName(_item.getName());
        product.setBook_type(meta.getBookType());
        is_sample = _item.getIsSample();
        dp_format = _item.getDpFormat();
        resource_uri = _item.getResourceUri();
        file_size = _item.getFileSize();
        target_type = _item.getTargetType();
        // product_format holds meta's resource uri, not the item's own resource_uri.
        product_format = meta.getResourceUri();
        tracker_data = _item.getTrackerData();
        last_read = _item.getLastRead();

        tracker_id = _item.getTrackerBookId();
        // Treats the literal text "null" like empty, so tracker_id ends as a non-null string; for
        // example, "null" becomes "".
        if (TextUtils.isEmpty(tracker_id) || tracker_id.equals("null")) {
            tracker_id = "";
        }

        tracker_collection = _item.getTrackerCollection();
        if (TextUtils.isEmpty(tracker_collection) || tracker_collection.equals("null")) {
            tracker_collection = "";
        }

        // The item's image uri takes priority over the product's own. An existing image object is
        // updated in place; otherwise a new QualerelImage is made with a null second argument.
        if (image_resource_uri != null) {
            if (product.getImage() != null) {
                product.getImage().setResource_uri(image_resource_uri);
            } else {
                product.setImage(new QualerelImage(image_resource_uri, null));
            }
        }

        // Replaces the product's formats with a single QualerelFormat that carries only dp_format.
        QualerelFormat format = new QualerelFormat();
        format.setDp_format(_item.getDpFormat());
        product.setFormats(format);

        // Two parallel lists in the same order: QualerelAuthorV3 entries stay on the item, and
        // QualerelAuthor entries go to the product.
        authors = new ArrayList<>(_item.getMeta().getAuthors().size());
        // Each author adds exactly one entry to each list, so index i in authors matches index i
        // in the product's list.
        ArrayList<QualerelAuthor> coverSetupList = new ArrayList<>();
        for (Author a : _item.getMeta().getAuthors()) {
            authors.add(new QualerelAuthorV3(a));
            coverSetupList.add(new QualerelAuthor(a.getName(), a.getAbsoluteUrl()));
        }
        product.setAuthors(coverSetupList);
        product.setQualerelArchiveItem(this);

        // Tracker values reach the product after the "null" cleanup above, so the product sees the
        // same normalised id and collection as the item. tracker_data is passed through unchanged.
        product.setTracker_data(_item.getTrackerData());
        product.setTracker_id(tracker_id);
        product.setTracker_collection(tracker_collection);

        //Audio
        hls_link = _item.getHlsLink();
        mp3_link = _item.getMp3Link();
        mp3SizeBytes = _item.getMp3SizeBytes();
        hlsSizeBytes = _item.getHlsSizeBytes();
        // Read back from the finished product, so in the fallback branch it equals meta's id.
        product_id = product.getId();
        chromecastEnabled = _item.isEnableChromecast();

        progress = _item.getProgress();
    }

    /**
     * Only id is mandatory: a missing or non-numeric id throws JSONException to the caller. Every
     * other key is read in its own try, so one absent key logs a warning and leaves that field at
     * its default of null, false or 0.
     */
    public QualerelArchiveItem(JSONObject _json) throws JSONException {
        //we can't fail at the id
        id = _json.getLong("id");

        try {
            created = _json.getString("created");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            name = _json.getString("name");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            book_type = _json.getJSONObject("meta").getString("book_type");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            // The nested lookup fails as a whole. A missing meta or image object leaves
            // image_resource_uri null, and the image update further down is then skipped.
            image_resource_uri = _json.getJSONObject("meta").getJSONObject("image").getString("resource_uri");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            isFullBook = _json.getBoolean("is_full");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            download_url = _json.getString("download_url");
        } catch (JSONException e) {
            Timber.w(e);
        }
        // Catches any Exception, not just JSONException, so a product that fails to parse for any
        // reason falls through to the fallback product below.
        try {
            product = new QualerelProduct(_json.getJSONObject("product"));
        } catch (Exception e) {
            Timber.e(e);
        }
        // The fallback mirrors the LibraryItem constructor: id from meta, resource uri from meta,
        // and created date and size from the top-level keys.
        if (product == null) {
            product = new QualerelProduct();
            try {
                product.setId(_json.getJSONObject("meta").getLong("id"));
            } catch (JSONException e) {
                Timber.w(e);
            }

            try {
                product.setCreated(_json.getString("created"));
            } catch (JSONException e) {
                Timber.w(e);
            }

            try {
                product.setResource_uri(_json.getJSONObject("meta").getString("resource_uri"));
            } catch (JSONException e) {
                Timber.w(e);
            }

            try {
                product.setSize(_json.getString("file_size"));
            } catch (JSONException e) {
                Timber.w(e);
            }
        }
        // is_unlimited is read twice, first at the top level here and then from meta below. When
        // both keys exist the meta value wins because it is set later; for example, top-level true
        // with meta false leaves the product at false.
        try {
            product.setIncludedInUnlimited(_json.getBoolean("is_unlimited"));
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            // length_seconds has no field on the item and goes only to the product. The warning
            // logs the whole JSON for context.
            product.setLengthSeconds(_json.getLong("length_seconds"));
        } catch (JSONException e) {
            Timber.w(e, _json.toString());
        }

        // These are copied even when the keys were missing, so a null name or book type replaces
        // whatever the parsed product held.
        product.setName(name);
        product.setBook_type(book_type);
        if (image_resource_uri != null) {
            if (product.getImage() != null) {
                product.getImage().setResource_uri(image_resource_uri);
            } else {
                product.setImage(new QualerelImage(image_resource_uri, null));
            }
        }
        // Formats change only when dp_format exists; otherwise the parsed product's formats are
        // kept.
        try {
            String dp = _json.getString("dp_format");
            QualerelFormat format = new QualerelFormat();
            format.setDp_format(dp);
            product.setFormats(format);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            resource_uri = _json.getString("resource_uri");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            boolean unlimited = _json.getJSONObject("meta").getBoolean("is_unlimited");
            product.setIncludedInUnlimited(unlimited);
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            is_sample = _json.getBoolean("is_sample");
        } catch (JSONException e) {
            Timber.w(e);
        }

        JSONArray authors_list = null;
        try {
            // A missing meta or authors array sends control to the outer catch, which leaves
            // authors null and the product's authors unchanged. A malformed entry is skipped by
            // the inner catch, which keeps both lists the same length and order; for example,
            // three entries with a bad second one give two authors in each list.
            authors_list = _json.getJSONObject("meta").getJSONArray("authors");
            if (authors_list != null) {
                int size = authors_list.length();
                ArrayList<QualerelAuthor> coverSetupList = new ArrayList<>();
                authors = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    try {
                        QualerelAuthorV3 a = new QualerelAuthorV3(authors_list.getJSONObject(i));
                        if (authors != null)
                            authors.add(a);
                        coverSetupList.add(new QualerelAuthor(a.getName(), a.getAbsoluteUrl()));
                    } catch (JSONException e) {
                        Timber.w(e);
                    }
                }
                if (product != null) {
                    product.setAuthors(coverSetupList);
                }
            }
        } catch (JSONException e) {
            Timber.w(e);
        }
        // Links the product back to this item whether it was parsed or built by the fallback.
        product.setQualerelArchiveItem(this);

        try {
            // dp_format is parsed again here for the item field, so a missing key logs one warning
            // here and one in the formats block above.
            dp_format = _json.getString("dp_format");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            file_size = _json.getString("file_size");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            target_type = _json.getString("target_type");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            // product_format takes meta's resource uri, the same value the fallback product used
            // for its own resource uri.
            product_format = _json.getJSONObject("meta").getString("resource_uri");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            tracker_data = _json.getString("tracker_data");
            product.setTracker_data(tracker_data);
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            // "null" is matched here ignoring case. When the key is missing, tracker_id becomes ""
            // and the product's tracker id is left untouched.
            tracker_id = _json.getString("tracker_book_id");
            if (TextUtils.isEmpty(tracker_id) || tracker_id.equalsIgnoreCase("null")) {
                tracker_id = "";
            }
            product.setTracker_id(tracker_id);
        } catch (JSONException ignored) {
            tracker_id = "";
        }

        try {
            tracker_collection = _json.getString("tracker_collection");
            // Only an empty value maps to ""; the literal text "null" is kept as it is. When the
            // key is missing, the field becomes "" and the product is not updated.
            if (TextUtils.isEmpty(tracker_collection)) {
                tracker_collection = "";
            }
            product.setTracker_collection(tracker_collection);
        } catch (JSONException ignored) {
            tracker_collection = "";
        }

        try {
            // A missing last_read passes silently with no log line, while an
            // IllegalArgumentException is logged.
            last_read = _json.getString("last_read");
        } catch (JSONException e) {
            // last_read stays unset
        } catch (IllegalArgumentException e) {
            Timber.w(e);
        }
        try {
            label = _json.getString("label");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            mp3_link = _json.getString("mp3_link");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            hls_link = _json.getString("hls_link");
        } catch (JSONException e) {
            Timber.w(e);
        }
        try {
            chromecastEnabled = _json.getBoolean("enabled_chromecast");
        } catch (JSONException e) {
            Timber.w(e);
        }

        try {
            // progress stays 0.0 when the key is absent or its value is not numeric.
            progress = _json.getDouble("progress");
        } catch (JSONException e) {
            Timber.w(e);
        }

        // Copied last, after the product holds its final id from parsing or from the meta
        // fallback.
        product_id = product.getId();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QualerelProduct getProduct() {
        return product;
    }

    public void setProduct(QualerelProduct product) {
        this.product = product;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    /**
     * Inserts one row into the books collection, with the given text as resource_uri and this
     * item's product id as book_id, and returns the Uri the content resolver gives back.
     */
    public Uri storeCollectionBook(Context context, String equalsText) {
        ContentValues cv = new ContentValues();
        cv.put("resource_uri", equalsText);
        // Reads the id from product rather than the product_id field, and uses 0 when product is
        // null.
        long bookID = product != null ? product.getId() : 0;
        cv.put("book_id", bookID);
        Uri result = context.getContentResolver().insert(ReaderDataCommon.BooksCollection.CONTENT_URI, cv);

        return result;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getBook_type() {
        return book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public String getImage_resource_uri() {
        return image_resource_uri;
    }

    public void setImage_resource_uri(String image_resource_uri) {
        this.image_resource_uri = image_resource_uri;
    }

    public boolean isSample() {
        return is_sample;
    }

    public void setIsSample(boolean is_sample) {
        this.is_sample = is_sample;
    }

    public boolean isFullBook() {
        return isFullBook;
    }

    public void setFullBook(boolean isFullBook) {
        this.isFullBook = isFullBook;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public List<QualerelAuthorV3> getAuthors() {
        return authors;
    }

    public void setAuthors(List<QualerelAuthorV3> authors) {
        this.authors = authors;
    }

    public String getDp_format() {
        return dp_format;
    }

    public void setDp_format(String dp_format) {
        this.dp_format = dp_format;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public long getHlsSizeBytes() {
        return hlsSizeBytes;
    }

    public void setHlsSizeBytes(long hlsSizeBytes) {
        this.hlsSizeBytes = hlsSizeBytes;
    }

    public long getMp3SizeBytes() {
        return mp3SizeBytes;
    }

    public void setMp3SizeBytes(long mp3SizeBytes) {
        this.mp3SizeBytes = mp3SizeBytes;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getProduct_format() {
        return product_format;
    }

    public void setProduct_format(String product_format) {
        this.product_format = product_format;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLastRead() {
        return last_read;
    }

    public void setLastRead(String last_read) {
        this.last_read = last_read;
    }

    public String getHls_link() {
        return hls_link;
    }

    public void setHls_link(String hls_link) {
        this.hls_link = hls_link;
    }

    public String getMp3_link() {
        return mp3_link;
    }

    public void setMp3_link(String mp3_link) {
        this.mp3_link = mp3_link;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public boolean isChromecastEnabled() {
        return chromecastEnabled;
    }

    public void setChromecastEnabled(boolean chromecastEnabled) {
        this.chromecastEnabled = chromecastEnabled;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    /**
     * Builds an item from the API model. Unlike the constructors, it always creates a fresh
     * QualerelProduct instead of copying the API product. It requires meta and meta's image to be
     * non-null.
     */
    public static QualerelArchiveItem getValidValuesFrom(com.qualerel.api.models.LibraryItem libraryItem) {
        QualerelArchiveItem item = new QualerelArchiveItem();
        item.id = libraryItem.getId();

        LibraryProduct product = libraryItem.getProduct();
        // -1 marks a missing product. The same value becomes the new product's id, so product_id
        // and product.getId() agree.
        item.product_id = product != null ? product.getId() : -1L;

        item.created = libraryItem.getCreated();
        item.name = libraryItem.getName();
        item.book_type = libraryItem.getMeta().getBookType();
        item.image_resource_uri = libraryItem.getMeta().getImage().getResourceUri();
        item.isFullBook = libraryItem.isFull();
        item.download_url = libraryItem.getDownloadUrl();

        QualerelProduct qualerelProd = new QualerelProduct();
        qualerelProd.setId(item.product_id);
        qualerelProd.setCreated(libraryItem.getCreated());
        // An absent API product gives an empty resource uri rather than null.
        qualerelProd.setResource_uri(product != null ? product.getResourceUri() : "");
        qualerelProd.setSize(libraryItem.getFileSize());
        qualerelProd.setIncludedInUnlimited(libraryItem.isUnlimited());
        qualerelProd.setName(libraryItem.getName());
        qualerelProd.setBook_type(libraryItem.getMeta().getBookType());

        // A new image object is always attached here, even when meta's image uri is null.
        QualerelImage image = new QualerelImage();
        image.setResource_uri(libraryItem.getMeta().getImage().getResourceUri());
        qualerelProd.setImage(image);

        QualerelFormat format = new QualerelFormat();
        format.setDp_format(libraryItem.getDpFormat());
        qualerelProd.setFormats(format);

        item.product = qualerelProd;
        // Audio formats are copied only when the API product exists and has them; otherwise the
        // new product keeps whatever it starts with.
        if (libraryItem.getProduct() != null && libraryItem.getProduct().getAudioFormats() != null) {
            qualerelProd.setAudioFormats(libraryItem.getProduct().getAudioFormats());
        }

        item.is_sample = libraryItem.isSample();
        item.dp_format = libraryItem.getDpFormat();
        item.resource_uri = libraryItem.getResourceUri();
        item.file_size = libraryItem.getFileSize();
        // tracker_id is taken as returned, without the empty or "null" cleanup that
        // tracker_collection gets just below and that both constructors apply.
        item.tracker_id = libraryItem.getTrackerBoodId();
        item.target_type = libraryItem.getTargetType();
        item.tracker_data = libraryItem.getTrackerData();
        item.product_format = libraryItem.getMeta().getResourceUri();
        item.last_read = libraryItem.getLastRead();

        item.tracker_collection = libraryItem.getTrackerCollection();
        if (TextUtils.isEmpty(item.tracker_collection) || item.tracker_collection.equals("null")) {
            item.tracker_collection = "";
        }

        // Both lists start empty, so authors is never null on this path, even when meta has no
        // authors. Each API author adds one entry to each list, with type set to "author".
        item.authors = new ArrayList<>();
        qualerelProd.authors = new ArrayList<>();
        if (libraryItem.getMeta().getAuthors() != null) {
            for (com.qualerel.api.models.Author a : libraryItem.getMeta().getAuthors()) {
                QualerelAuthorV3 qualerelA = new QualerelAuthorV3();
                qualerelA.type = "author";
                qualerelA.name = a.getName();
                qualerelA.absoluteUrl = a.getAbsoluteUrl();
                item.authors.add(qualerelA);

                QualerelAuthor riiA = new QualerelAuthor();
                riiA.type = "author";
                riiA.name = a.getName();
                riiA.absoluteUrl = a.getAbsoluteUrl();
                qualerelProd.authors.add(riiA);
            }
        }
        // Links the product back to the item, then gives it tracker values: the raw tracker id and
        // data, and the cleaned collection.
        qualerelProd.setQualerelArchiveItem(item);
        qualerelProd.setTracker_id(libraryItem.getTrackerBoodId());
        qualerelProd.setTracker_collection(item.tracker_collection);
        qualerelProd.setTracker_data(libraryItem.getTrackerData());

        //Audio
        item.hls_link = libraryItem.getHlsLink();
        item.mp3_link = libraryItem.getMp3Link();
        item.hlsSizeBytes = libraryItem.getHlsSizeBytes();
        item.mp3SizeBytes = libraryItem.getMp3SizeBytes();
        item.chromecastEnabled = libraryItem.getEnableChromecast();
        item.progress = libraryItem.getProgress();

        return item;
    }


}
