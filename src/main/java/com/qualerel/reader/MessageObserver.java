/*
 * Lets a component show a text message, marked as error or plain.
 */
package com.qualerel.reader;

public interface MessageObserver {

    void showMessage(boolean errorMessage, String stringMessage);

}
