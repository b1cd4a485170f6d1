/*
 * Models a saved reading position or annotation in a book, with start and end locations, a page
 * index, a type, ids and a modified date. It writes the record to local storage through the
 * content resolver. Instances come from the full constructor, from a shorter one that leaves
 * localDbId null and serverId -1 with structure type 0, or from newReadiumTypeBookmark, which
 * builds one from a Readium Locator with structure type 1. store maps each field to a column and
 * inserts it under ReaderDataCommon.Bookmarks.CONTENT_URI, returning the new row Uri, or null when
 * the insert throws SQLException.
 */
package com.qualerel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import org.readium.r2.shared.publication.Locator;

import timber.log.Timber;

public class QualerelBookmark {
    /**
     * Boxed so it can be null; the shorter constructor passes null.
     */
    private Long localDbId;

    /**
     * -1 is the value both shortcut paths use when there is no server id.
     */
    private int    serverId = -1;
    private long   qualerelId;
    /**
     * store writes this truncated to int, so 12.9 becomes 12.
     */
    private float  pageIndex;
    private String startLocation;                            // EPUB Locator JSON string; equal to endLocation for a simple bookmark
    private String endLocation;
    private long   bookId;

    private String comment;
    private String type;                                     // "bookmark", "annotation" or "sync"
    /**
     * The shortcut paths fill this with System.currentTimeMillis() as a decimal string.
     */
    private String dateLastModified;
    private String productFormat;
    private int    structureType            = 0;             // 1 means the locations hold a Readium Locator

    public QualerelBookmark() {
    }

    public QualerelBookmark(Long id, int serverId, Long qualerelId, String type, float pageIndex, String startLocation, String endLocation, long bookId, String comment, String dateLastModified,
                         String productFormat, int structureType) {
        this.localDbId = id;
        this.serverId = serverId;
        this.qualerelId = qualerelId;
        this.type = type;

        this.pageIndex = pageIndex;
        this.startLocation = startLocation;
        this.endLocation = !TextUtils.isEmpty(endLocation) ? endLocation : startLocation; // fall back to the start location when no end is given
        this.bookId = bookId;
        this.comment = comment;
        this.dateLastModified = dateLastModified;
        this.productFormat = productFormat;
        this.structureType = structureType;
    }

    /**
     * Creates a bookmark without local or server id, using the old location structure.
     */
    public QualerelBookmark(Long qualerelId,
                         float pageIndex,
                         String type,
                         String startLocation,
                         String endLocation,
                         long bookId,
                         String comment,
                         String productFormat) {
        // The current time becomes the modified date string, and an empty endLocation still falls
        // back to startLocation in the delegated constructor.
        this(null, -1, qualerelId, type, pageIndex, startLocation, endLocation, bookId, comment, System.currentTimeMillis() + "", productFormat, 0);
    }

    public void setLocalDbId(Long localDbId) {
        this.localDbId = localDbId;
    }

    public Long getLocalDbId() {
        return localDbId;
    }

    public void setQualerelId(long qualerelId) {
        this.qualerelId = qualerelId;
    }

    public long getQualerelId() {
        return qualerelId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public float getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(float pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public long getBookId() {
        return bookId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each type check compares against a literal, so a null type makes all three checks false.
     */
    public boolean isBookmark() {
        return "bookmark".equals(type);
    }

    public boolean isAnnotation() {
        return "annotation".equals(type);
    }

    public boolean isSyncBookmark() {
        return "sync".equals(type);
    }

    /**
     * Because the constructor copies start into an empty end, this reduces to checking start for a
     * freshly built bookmark; setEndLocation can still empty end afterwards.
     */
    public boolean hasValidLocations() {
        return !TextUtils.isEmpty(startLocation) && !TextUtils.isEmpty(endLocation);
    }

    public String getDateLastModified() {
        return dateLastModified;
    }

    public void setDateLastModified(String dateLastModified) {
        this.dateLastModified = dateLastModified;
    }

    public String getProductFormat() {
        return productFormat;
    }

    public int getStructureType() {
        return structureType;
    }

    public boolean hasReadiumStructure() {
        return 1 == structureType;
    }

    /**
     * localDbId is not among the columns written, and the pageNo column gets pageIndex cast to
     * int.
     */
    public static Uri store(Context context, QualerelBookmark bookmark) {
        ContentValues values = new ContentValues();
        values.put("bookId", bookmark.bookId);
        values.put("server_id", bookmark.serverId);
        values.put("start_location", bookmark.startLocation);
        values.put("end_location", bookmark.endLocation);
        values.put("pageNo", (int) bookmark.pageIndex);
        values.put("qualerel_id", bookmark.qualerelId);
        values.put("bookmark_type", bookmark.type);
        values.put("text", bookmark.comment);
        values.put("date_last_modified", bookmark.dateLastModified);
        values.put("product_format", bookmark.productFormat);
        values.put("structure_type", bookmark.structureType);


        // Only SQLException is caught and logged before null is returned; other runtime exceptions
        // from the resolver propagate.
        try {
            return context.getContentResolver().insert(ReaderDataCommon.Bookmarks.CONTENT_URI, values);
        } catch (SQLException e) {
          Timber.e(e);
        }
        return null;
    }

    public static QualerelBookmark newReadiumTypeBookmark(long bookId, long qualerelId, String productFormat, boolean needBookmark, Locator currentLocator) {

        // Returns null when the locator has no position, so callers must check the result.
        if (null == currentLocator.getLocations().getPosition()) {
            // no position in the locator, so no bookmark can be created
            return null;
        }

        // Unboxing the Integer position is reached only after the null check above.
        int pageIndex = currentLocator.getLocations().getPosition();

        // The same locator JSON serves as both start and end, so the bookmark marks a single
        // point.
        String location = currentLocator.toJSON().toString();
        // needBookmark false yields an annotation, never a sync bookmark.
        String type = needBookmark ? "bookmark" : "annotation";

        // The local id slot gets the current time in milliseconds and the server id gets -1;
        // structureType 1 makes hasReadiumStructure true.
        return new QualerelBookmark(System.currentTimeMillis(), -1, qualerelId, type, (float) pageIndex, location, location, bookId, null, System.currentTimeMillis() + "", productFormat, 1);
    }

    @Override
    public String toString() {
        return "QualerelBookmark{" +
               "localDbId=" + localDbId +
               ", serverId=" + serverId +
               ", qualerelId=" + qualerelId +
               ", pageIndex=" + pageIndex +
               ", startLocation='" + startLocation + '\'' +
               ", endLocation='" + endLocation + '\'' +
               ", bookId=" + bookId +
               ", comment='" + comment + '\'' +
               ", type='" + type + '\'' +
               ", dateLastModified='" + dateLastModified + '\'' +
               ", productFormat='" + productFormat + '\'' +
               ", structureType='" + structureType + '\'' +
               '}';
    }
}
