/*
 * Builds audiobook data as org.json structures: a playlist array read from the .mp3 files of one
 * folder, and a product object copied field by field from a QualerelProduct. The playlist code
 * sorts the file names, runs each through one shared MediaMetadataRetriever, and falls back to
 * file-derived values wherever a tag is missing. The product code wraps each field in its own
 * NullPointerException guard, so a missing part drops only its own key.
 */
package com.qualerel.mediaplayer;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.qualerel.data.QualerelAuthor;
import com.qualerel.data.QualerelProduct;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioBookUtils {

    public static JSONArray getAudioBookMetadata(String bookPath) {
        File dir = new File(bookPath);
        List<String> files = new ArrayList<>();
        // A missing or unreadable folder, or an empty one, yields an empty array; this count
        // covers all files, so a folder holding no .mp3 names still ends with an empty playlist.
        if (dir.listFiles() != null && dir.listFiles().length > 0) {
            // The suffix test is case-sensitive, so a name ending in ".MP3" is left out.
            files.addAll(Arrays.asList(dir.list((dir1, name) -> name.endsWith(".mp3"))));

            // Sorting comes before the loop so that the index fallback for track numbers (i + 1)
            // follows this order.
            Collections.sort(files, new StringComparator(true));
            JSONArray playlist = new JSONArray();
            // One retriever serves every file and is released once after the loop.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            for (int i = 0; i < files.size(); i++) {
                String filename = files.get(i);
                String url = bookPath + "/" + filename;

                try {
                    // A file the retriever cannot open throws a RuntimeException, caught at the
                    // bottom of the loop, and gets no entry.
                    retriever.setDataSource(url);
                    String title = "";
                    try {
                        title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    } catch (NullPointerException e) {
                        // Every name here ends in ".mp3", so the cut always finds a dot: "01
                        // Intro.mp3" becomes "01 Intro".
                        title = filename.substring(0, filename.lastIndexOf("."));
                    }
                    if (title == null) {
                        title = filename.substring(0, filename.lastIndexOf("."));
                    }

                    String type = "";
                    try {
                        type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    } catch (NullPointerException e) {
                        type = "";
                    }
                    if (type == null) {
                        type = "";
                    }

                    // Duration is reported in milliseconds; the playlist uses seconds
                    String duration = "";
                    try {
                        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // Integer division truncates, so "245760" becomes "245". A value that is
                        // not a number throws NumberFormatException, which the outer catch turns
                        // into skipping the file.
                        duration = "" + Long.decode(duration) / 1000;
                    } catch (NullPointerException e) {
                    }

                    String number = "";
                    try {
                        number = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER);
                        // Track numbers may come as "n/total"; keep only n.
                        // Without a usable track number, the index+1 is used
                        if (number.contains("/")) {
                            number = number.substring(0, number.indexOf("/"));
                        }
                    } catch (NullPointerException e) {
                        // Reached when the tag is absent: the null value makes the contains call
                        // throw.
                        number = String.valueOf(i + 1);
                    }

                    try {
                        // Parsing normalises the number, so "03" becomes "3"; text that is not an
                        // integer, such as "A1", clears it and the next check falls back to i + 1.
                        number = "" + Integer.valueOf(number);

                    } catch (NumberFormatException e) {
                        number = "";
                    }

                    if (TextUtils.isEmpty(number)) {
                        number = String.valueOf(i + 1);
                    }

                    JSONObject mapEntry = new JSONObject();
                    try {
                        mapEntry.put("title", title);
                        mapEntry.put("type", type);
                        mapEntry.put("duration", duration);
                        mapEntry.put("url", url);
                        mapEntry.put("number", number);
                        // The entry joins the playlist only after every put before it has
                        // succeeded.
                        playlist.put(mapEntry);
                    } catch (JSONException e) {
                    }

                } catch (RuntimeException e) {
                    continue;
                }
            }
            try {
                retriever.release();
            } catch (Exception e) {
            }
            return playlist;
        }
        return new JSONArray();
    }

    /**
     * Any JSONException from a put escapes to the caller, since each guard catches only
     * NullPointerException.
     */
    public static JSONObject getQualerelProductData(QualerelProduct product) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so null getters leave their keys out of
            // the result.
            jsonObject.put("name", product.getName());
        } catch (NullPointerException e) {
        }

        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObjectAuthorName = new JSONObject();
            // Only the first author is written, wrapped in a one-element array.
            jsonObjectAuthorName.put("name", ((QualerelAuthor) product.getAuthors().get(0)).getName());
            jsonArray.put(jsonObjectAuthorName);
            jsonObject.put("authors", jsonArray);
        } catch (NullPointerException e) {
        }

        try {
            jsonObject.put("producer", product.getProducer());
        } catch (NullPointerException e) {
        }

        try {
            JSONObject jsonObjectFormat = new JSONObject();
            jsonObjectFormat.put("dp_format", product.getFormats().getDp_format());
            jsonObject.put("formats", jsonObjectFormat);
        } catch (NullPointerException e) {
        }

        try {
            jsonObject.put("language", product.getLanguage());
        } catch (NullPointerException e) {
        }

        try {
            jsonObject.put("description", product.getDescription());
        } catch (NullPointerException e) {
        }

        try {
            // The identifier is read from the formats object but stored at the top level.
            jsonObject.put("identifier", product.getFormats().getIdentifier());
        } catch (NullPointerException e) {
        }

        try {
            // Flags are written as the strings "true" and "false", not as JSON booleans.
            jsonObject.put("include_in_unlimited", product.getIncludedInUnlimited() ? "true" : "false");
        } catch (NullPointerException e) {
        }

        try {
            jsonObject.put("include_in_flatrate", product.getIncludeInFlatrate() ? "true" : "false");
        } catch (NullPointerException e) {
        }

        try {
            JSONObject jsonObjectImage = new JSONObject();
            jsonObjectImage.put("resource_uri", product.getImage().getResource_uri());
            jsonObjectImage.put("ratio", product.getImage().getRatio());
            jsonObject.put("image", jsonObjectImage);
        } catch (NullPointerException e) {
        }

        try {
            jsonObject.put("stream_link", product.getSourceLink());
        } catch (NullPointerException e) {
        }

        // Set outside any guard, so every result carries book_type "audio".
        jsonObject.put("book_type", "audio");

        return jsonObject;
    }

}
