/*
 * Callback that receives the adapter position of a tapped speed row.
 */
package com.qualerel.ui.audiobook;

public interface AudioBookSpeedControlListener {
    void onItemSelected(int selectedPosition);
}
