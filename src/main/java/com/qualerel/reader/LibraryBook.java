/*
 * Holds one book in the user's library: remote and local ids, reading position, download and
 * fulfillment state, rating, tracking strings and the linked QualerelArchiveItem. The @Parcel
 * annotation lets LibraryBook$$Parcelable copy it field by field. That class sets the
 * package-private fields directly and creates books through the no-argument constructor. Several
 * values come from the archive item rather than from a matching field. setArchiveItem fills the
 * creation date and origin type, and the HLS link, MP3 link, length, audio formats and Chromecast
 * flag are all read through the item.
 */
package com.qualerel.reader;

import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.reader.LocalBooksScanner.BookOriginType;
import com.qualerel.utils.Utils;

import java.util.List;

import org.parceler.Parcel;

import static com.qualerel.reader.LocalBooksScanner.BookOriginType.FULL_BOOK;
import static com.qualerel.reader.LocalBooksScanner.BookOriginType.SAMPLE_BOOK;

@Parcel
public class LibraryBook {
    /**
     * Remote id; the default 0 makes hasValidRemoteId return false.
     */
    long qualerel_id = 0;

    int lastPageOrSecond;
    int totalPagesNumberOrSeconds = 0;
    String lastLocationString = null;

    long date_last_read;
    String book_type;
    String tracker_data;
    String tracker_id;
    String tracker_collection;
    /**
     * New books start as DOWNLOADED until a caller or a parcel read sets another state.
     */
    LibraryBookState state = LibraryBookState.DOWNLOADED;
    long dateOfCreationInPersonalLibrary = 0;
    boolean mIncludedInUnlimited = false;

    long mp3Size;
    String mp3Link;
    long hlsSize;
    String hlsLink;

    QualerelArchiveItem archiveItem;

    double progress;

    BookOriginType status_book_type;

    int mRating = 0 ;
    /**
     * Defaults to an empty string rather than null, so getRatingComment returns non-null unless a
     * caller or a parcel read stores null.
     */
    String mRatingComment = "";
    long mDateOfRating = 0;

    boolean downloadFailed = false;
    boolean needsFulfillment = false;
    /**
     * Stays -1 until setArchiveId or a parcel read assigns a value.
     */
    long mArchiveId = -1;

    boolean mLastReadInfosShouldSync = false;

    String fulfillmentError;

    long _id;
    String thumbnailUrl;
    String title;
    String author;
    String fileURL;
    String fileSize;
    boolean enableChromeCast;

    public long getQualerel_id() {
        return qualerel_id;
    }

    public void setQualerel_id(long qualerel_id) {
        this.qualerel_id = qualerel_id;
    }

    /**
     * Only positive ids count; the default 0 and any negative value give false.
     */
    public boolean hasValidRemoteId() {
        return qualerel_id > 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns the text after the last space, so "first middle last" gives "last". A name with no
     * space comes back whole, because lastIndexOf returns -1 and -1 + 1 is 0, and a trailing space
     * gives an empty string. A null author gives an empty string, so callers always get a non-null
     * key.
     */
    public String getAuthorLastName() {
        if (author == null) {
            return "";
        }

        return author.substring(author.lastIndexOf(" ") + 1);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public LibraryBookState getState() {
        return state;
    }

    public void setState(LibraryBookState state) {
        this.state = state;
    }

    public long getDate_last_read() {
        return date_last_read;
    }

    public void setDate_last_read(long date_last_read) {
        this.date_last_read = date_last_read;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public long getMp3Size() {
        return mp3Size;
    }

    public void setMp3Size(long mp3Size) {
        this.mp3Size = mp3Size;
    }

    public long getHlsSize() {
        return hlsSize;
    }

    public void setHlsSize(long hlsSize) {
        this.hlsSize = hlsSize;
    }

    public String getBook_type() {
        return book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public String getFulfillmentError() {
        return fulfillmentError;
    }

    public void setFulfillmentError(String fulfillmentError) {
        this.fulfillmentError = fulfillmentError;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public QualerelArchiveItem getArchiveItem() {
        return archiveItem;
    }

    /**
     * Derives two fields from the item. A non-null created string is parsed to millis for
     * dateOfCreationInPersonalLibrary, and the item's sample flag picks SAMPLE_BOOK or FULL_BOOK.
     * Passing null clears the item but keeps the earlier date and origin type unchanged.
     */
    public void setArchiveItem(QualerelArchiveItem archiveItem) {
        if (archiveItem != null && archiveItem.getCreated() != null) {
            this.dateOfCreationInPersonalLibrary = Utils.parseDateTimeStringToMillis(archiveItem.getCreated());
        }
        this.archiveItem = archiveItem;
        if (archiveItem != null) {
            this.status_book_type = archiveItem.isSample() ? SAMPLE_BOOK : FULL_BOOK;
        }

    }

    public BookOriginType getStatusBookType() {
        return status_book_type;
    }

    public void setStatusBookType(BookOriginType status_book_type) {
        this.status_book_type = status_book_type;
    }

    public long getDateOfCreationInPersonalLibrary() {
        return dateOfCreationInPersonalLibrary;
    }

    public void setDateOfCreationInPersonalLibrary(long date) {
        this.dateOfCreationInPersonalLibrary = date;
    }

    public boolean getIsInUnlimited() {
        return mIncludedInUnlimited;
    }

    public void setIsInUnlimited(boolean includedInUnlimited) {
        this.mIncludedInUnlimited = includedInUnlimited;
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

    public int getTotalPagesOrSecondsNumber() {
        return totalPagesNumberOrSeconds;
    }

    public void setTotalPagesOrSecondsNumber(int totalPagesNumberOrSeconds) {
        this.totalPagesNumberOrSeconds = totalPagesNumberOrSeconds;
    }

    public int getLastPageOrSecond() {
        return lastPageOrSecond;
    }

    public void setLastPageOrSecond(int lastPageOrSecond) {
        this.lastPageOrSecond = lastPageOrSecond;
    }

    /**
     * Read from the archive item, and null when there is none; the hlsLink field written by
     * setHlsLink is what the parcel carries.
     */
    public String getHlsLink() {
        return (null != archiveItem) ? archiveItem.getHls_link() : null;
    }

    public void setHlsLink(String hlsLink) {
        this.hlsLink = hlsLink;
    }

    /**
     * Same pattern as getHlsLink, using the item's MP3 link, while setMp3Link fills the parcelled
     * mp3Link field.
     */
    public String getMp3Link() {
        return (null != archiveItem) ? archiveItem.getMp3_link() : null;
    }

    public void setMp3Link(String mp3Link) {
        this.mp3Link = mp3Link;
    }

    /**
     * Returns 0 when there is no item, when the item is a sample, or when it has no product;
     * otherwise it returns the product's length.
     */
    public long getLengthSeconds() {
        return (null != archiveItem && (!archiveItem.isSample() && (null != archiveItem.getProduct())))
                ? archiveItem.getProduct().getLengthSeconds() : 0;
    }

    public int getRating() {
        return mRating;
    }

    public void setRating(int mRating) {
        this.mRating = mRating;
    }

    public String getRatingComment() {
        return mRatingComment;
    }

    public void setRatingComment(String comment) { this.mRatingComment = comment; }

    public void setDateOfRating(long date) {
        this.mDateOfRating = date;
    }

    public boolean isDownloadFailed() {
        return downloadFailed;
    }

    /**
     * One-way: it only sets the flag to true, and no method in this class sets it back to false.
     */
    public void setDownloadFailed() {
        downloadFailed = true;
    }

    /**
     * One-way like setDownloadFailed; only a parcel read can give a book needsFulfillment false
     * after this call.
     */
    public void setNeedsFulfillment() {
        this.needsFulfillment = true;
    }

    public long getArchiveId() {
        return mArchiveId;
    }

    public void setArchiveId(long mArchiveId) {
        this.mArchiveId = mArchiveId;
    }

    public void setLastReadInfosShouldSync(boolean should) {
        mLastReadInfosShouldSync = should;
    }

    /**
     * Calling equals on the literal keeps a null book_type at false instead of throwing.
     */
    public boolean isAudioBook() {
        return "audio".equals(book_type);
    }

    /**
     * Returns null when there is no item or no product, so callers must check for null as well as
     * for an empty list.
     */
    public List<String> getAudioStreamingFormats() {
        return (null != archiveItem && null != archiveItem.getProduct())
                ? archiveItem.getProduct().getAudioFormats() : null;
    }

    /**
     * True only if the formats include "mp3" or "streaming-hls"; a null or empty list gives false.
     */
    public boolean isStreamingPossible() {
        boolean isStreamingPossible = false;
        List<String> audioStreamingFormats = getAudioStreamingFormats();
        if ((null != audioStreamingFormats) && !audioStreamingFormats.isEmpty()) {
            if (audioStreamingFormats.contains("mp3") || audioStreamingFormats.contains("streaming-hls")) {
                isStreamingPossible = true;
            }
        }
        return isStreamingPossible;
    }

    public String getLastLocationString() {
        return this.lastLocationString;
    }

    public void setLastLocationString(String locationString) {
        this.lastLocationString = locationString;
    }

    /**
     * Taken from the archive item, not from the enableChromeCast field set below; no item means
     * false.
     */
    public boolean isEnableChromeCast() {
        return (null != archiveItem && archiveItem.isChromecastEnabled());
    }

    public void setEnableChromeCast(boolean enableChromeCast) {
        this.enableChromeCast = enableChromeCast;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }


}
