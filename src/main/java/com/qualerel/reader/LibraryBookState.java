/*
 * Download and fulfillment states a LibraryBook can be in; they are parcelled by constant name.
 */
package com.qualerel.reader;

public enum LibraryBookState {
    DOWNLOADED,
    FULFILLMENT_ERROR,
    FULFILLMENT_IN_PROGRESS,
    DOWNLOADABLE,
    IS_DOWNLOADING,
    IS_GETING_URL,
}
