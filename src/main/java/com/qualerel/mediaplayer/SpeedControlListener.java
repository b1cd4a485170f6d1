/*
 * Callback that delivers one selected float value to its listener.
 */
package com.qualerel.mediaplayer;

public interface SpeedControlListener {
    void onSpeedSelected(float selection);
}
