/*
 * Builds the JSON object stored as an offline bookmark from a reader position, tagging it with a
 * bookmark format name and the current time as its modified date.
 */
package com.qualerel.utils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BookmarkUtils {

    /**
     * Constructing bookmark json
     */
    public static JSONObject createOfflineBookmark(String chapterPath, String chapterPathEnd,
                                     long currentPage, String page, String pageText,
                                     String productFormat, int bmFormat) {

        // Any bmFormat other than 1 keeps the adobe value, including values outside 0 and 1; only
        // 1 selects readium.
        String bookmarkFormat = "adobe";
        if(bmFormat == 0) {
            bookmarkFormat = "adobe";
        } else if(bmFormat == 1) {
            bookmarkFormat = "readium";
        }

        JSONObject bookmark = new JSONObject();

        try {
            // accumulate sets each key once here because the object starts empty. A JSONException
            // is only logged, so the caller may get back a partly filled object.
            bookmark.accumulate("productformat", productFormat);
            bookmark.accumulate("type", page);
            bookmark.accumulate("bm_format", bookmarkFormat);
            bookmark.accumulate("chapter_path", chapterPath);
            bookmark.accumulate("chapter_path_end", chapterPathEnd);
            bookmark.accumulate("page_index", currentPage);
            bookmark.accumulate("text", pageText);
            // Utils.getStringDate formats the current epoch milliseconds as the modified
            // timestamp.
            bookmark.accumulate("modified", Utils.getStringDate( System.currentTimeMillis()));

        } catch (JSONException e) {
            Timber.e(e);
        }

        return bookmark;
    }
}
