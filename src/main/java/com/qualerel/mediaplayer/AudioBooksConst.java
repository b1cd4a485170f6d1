/*
 * Constant JSON file names that audio book code can refer to in one place.
 */
package com.qualerel.mediaplayer;

public interface AudioBooksConst {
    String METADATA_JSON = "meta.json";
    String BOOK_JSON = "book.json";
}
