/*
 * Callbacks for SkipLocationDialog: proceed to the given time, or cancel.
 */
package com.qualerel.reader.dialogs;

public interface SkipLocationListener {

    void onProceedClicked(long skipToTime);

    void onCancelled();
}
