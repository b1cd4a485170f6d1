/*
 * Checked exception whose getMessage always returns "BOOK TRANSCODING"; it carries no other data.
 */
package com.qualerel.mediaplayer;

public class BookTranscodingException extends Exception {

    private static final String MESSAGE = "BOOK TRANSCODING";


    @Override
    public String getMessage() {
        return MESSAGE;
    }
}
