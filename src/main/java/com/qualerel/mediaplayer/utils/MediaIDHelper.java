package com.qualerel.mediaplayer.utils;

/**
 * Utility class to help with media id related tasks.
 *
 */
public class MediaIDHelper {

    /**
     * Root id for the media hierarchy; it is a fixed string, unlike ids split at the separator
     * below.
     */
    public static final String MEDIA_ID_ROOT = "__ROOT__";
    private static final char LEAF_SEPARATOR = '_';

    /**
     * return the part of the media id after the first separator
     *
     * @param mediaID media id
     * @return the part after the first separator, or null if there is none
     */
    public static String extractMusicIDFromMediaID(String mediaID) {
        // mediaID must not be null. For "a_b_c" this returns "b_c".
        int pos = mediaID.indexOf(LEAF_SEPARATOR);
        if (pos >= 0) {
            return mediaID.substring(pos+1);
        }
        return null;
    }
}
