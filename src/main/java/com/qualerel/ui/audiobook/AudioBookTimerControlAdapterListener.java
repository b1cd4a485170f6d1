/*
 * Position-based callback from a timer view holder to its adapter, which maps the position to an
 * item.
 */
package com.qualerel.ui.audiobook;

public interface AudioBookTimerControlAdapterListener {
    void onItemSelected(int selectedPosition);
}
