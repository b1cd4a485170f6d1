/*
 * Callback for a note entry: receives the saved annotation text or a cancel.
 */
package com.qualerel.reader;

public interface AddNoteListener {
    void onSaveClicked(String annotation);

    void onCancelClicked();
}
