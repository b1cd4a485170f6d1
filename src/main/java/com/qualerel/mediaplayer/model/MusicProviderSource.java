/*
 * Contract for a source that yields a book's track metadata one item at a time, plus the custom
 * keys under which sources store extra values in each item; AudioProvider treats a null iterator
 * as a failed load.
 */
package com.qualerel.mediaplayer.model;

import android.support.v4.media.MediaMetadataCompat;

import com.qualerel.mediaplayer.BookPreparingException;
import com.qualerel.mediaplayer.BookTranscodingException;
import com.qualerel.mediaplayer.PaymentRequiredException;

import java.util.Iterator;

public interface MusicProviderSource {
    /**
     * Expiry of the track's link in milliseconds; LocalJsonAudioSource writes 0 when none is
     * known.
     */
    String CUSTOM_METADATA_TRACK_EXPIRES = "__SOURCE_EXPIRES__";
    String CUSTOM_METADATA_TRACK_SOURCE = "__SOURCE__";
    String CUSTOM_METADATA_TRACK_CAST_SOURCE = "__CAST_SOURCE__";
    String CUSTOM_METADATA_BOOK_ID = "__CUSTOM_METADATA_BOOK_ID__";
    String CUSTOM_METADATA_BOOK_FOLDER = "__CUSTOM_METADATA_BOOK_FOLDER__";
    String CUSTOM_METADATA_TOTAL_DURATION_MILLIS = "__TOTAL_DURATION__";
    String CUSTOM_METADATA_DURATION_TILL_CHAPTER_MILLIS = "__DURATION_TILL_CHAPTER__";
    String CUSTOM_METADATA_BOOK_DOWNLOADED_PATH = "__CUSTOM_METADATA_BOOK_DOWNLOADED_PATH__";

    /**
     * Iterator to traverse the media items.
     */
    Iterator<MediaMetadataCompat> iterator() throws PaymentRequiredException, BookPreparingException, BookTranscodingException;
}
