/*
 * Holds a fixed list of column names for reading library items.
 */
package com.qualerel.reader;

public class LegacyLibItemHelper {
    /**
     * Twenty-nine column names. The array is public and its elements can be changed, so a caller
     * that edits it changes the list for every other user.
     */
    public static final String[] PROJECTION = new String[]{
            "_id", "dc_title", "dc_creator", "thumbnail_url",
            "needs_fulfillment", "fulfillment_error",
            "qualerel_id", "date_last_read", "file_url", "status_book_type", "date_of_creation_in_personal_library",
            "include_in_unlimited",
            "tracker_data", "tracker_id", "tracker_collection", "hls_link",
            "mp3_link", "hls_size", "mp3_size",
            "total_pages_or_seconds", "last_read_page_or_second",
            "data_should_sync", "rating_for_the_book", "rating_date","archive_id", "last_read_infos_should_sync",
            "enabled_chromecast", "rating_comment_for_the_book", "progress"
    };
}
