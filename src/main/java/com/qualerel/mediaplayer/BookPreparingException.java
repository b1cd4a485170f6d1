/*
 * Checked exception whose message is always "BOOK PREPARING".
 */
package com.qualerel.mediaplayer;

public class BookPreparingException extends Exception {

    private static final String MESSAGE = "BOOK PREPARING";

    @Override
    public String getMessage() {
        return MESSAGE;
    }
}
