/*
 * Checked exception whose getMessage always returns "PAYMENT REQUIRED"; it carries no other data.
 */
package com.qualerel.mediaplayer;

public class PaymentRequiredException extends Exception {

    private static final String MESSAGE = "PAYMENT REQUIRED";

    @Override
    public String getMessage() {
        return MESSAGE;
    }

}
