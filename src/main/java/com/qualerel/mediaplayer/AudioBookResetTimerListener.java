/*
 * Callback a host implements to learn that the reset was confirmed.
 */
package com.qualerel.mediaplayer;

public interface AudioBookResetTimerListener {

    void onReset();
}
