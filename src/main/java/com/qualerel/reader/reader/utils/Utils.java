package com.qualerel.reader.reader.utils;

import android.net.Uri;

/**
 * Helpers of the reader's media code.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * True for an HLS playlist: a URL whose path ends in ".m3u8" (the query is ignored). A null or
     * empty URL is no stream, so this gives false.
     */
    public static boolean isHlsStream(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase().endsWith(".m3u8");
    }
}
