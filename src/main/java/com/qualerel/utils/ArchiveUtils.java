/*
 * Looks up items in the shared archive map held by LibraryItemsTask by product id, and supplies a
 * comparator that orders archive items by creation date. Both lookups scan the map's values in
 * iteration order and stop at the first match.
 */
package com.qualerel.utils;

import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.utils.httpAsync.LibraryItemsTask;

import java.text.ParseException;
import java.util.Comparator;

import timber.log.Timber;

public class ArchiveUtils {

    /**
     * Returns true at the first archive item whose product id equals productId. A null or empty
     * map, no match, or a NullPointerException during the scan (for example an item with no
     * product) all give false, and the exception is logged as a warning.
     */
    public static boolean isInArchive(long productId) {
        if (LibraryItemsTask.archiveBooks != null) {
            try {
                if (LibraryItemsTask.archiveBooks.size() > 0) {
                    for (QualerelArchiveItem archiveItem : LibraryItemsTask.archiveBooks.values()) {
                        if (archiveItem.getProduct().getId() == productId) {
                            return true;
                        }
                    }
                }
            } catch (NullPointerException e) {
                Timber.w(e);
            }
        }

        return false;
    }

    /**
     * Runs the same scan as isInArchive but returns the first matching item itself. It returns
     * null when the map is null or empty, when nothing matches, or when the scan throws a
     * NullPointerException.
     */
    public static QualerelArchiveItem getArchiveItem(long productId) {
        if (LibraryItemsTask.archiveBooks != null) {
            try {
                if (LibraryItemsTask.archiveBooks.size() > 0) {
                    for (QualerelArchiveItem archiveItem : LibraryItemsTask.archiveBooks.values()) {
                        if (archiveItem.getProduct().getId() == productId) {
                            return archiveItem;
                        }
                    }
                }
            } catch (NullPointerException e) {
                Timber.w(e);
            }
        }

        return null;
    }

    /**
     * Sorts newest created first: a first item dated earlier returns 1. Equal dates give 0, and
     * unparsable dates compare as 0.
     */
    public static class QualerelArchiveItemComparator implements Comparator<QualerelArchiveItem> {

        @Override
        public int compare(QualerelArchiveItem first, QualerelArchiveItem second) {
            try {
                return Utils.getDate(second.getCreated()).compareTo(Utils.getDate(first.getCreated()));
            } catch (ParseException e) {
                return 0;
            }
        }
    }

}
