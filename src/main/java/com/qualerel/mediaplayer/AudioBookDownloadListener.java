/*
 * Callbacks a host implements to receive the stream or download choice.
 */
package com.qualerel.mediaplayer;

import com.qualerel.reader.LibraryBook;

public interface AudioBookDownloadListener {

    void streamBook(LibraryBook book);

    void startDownload(LibraryBook book);
}
