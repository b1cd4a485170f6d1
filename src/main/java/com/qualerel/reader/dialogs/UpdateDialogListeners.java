/*
 * Callback that the host activity implements so the update dialog can report a tap on its confirm
 * button.
 */
package com.qualerel.reader.dialogs;

public interface UpdateDialogListeners {

    void onUpdateClicked();
}
