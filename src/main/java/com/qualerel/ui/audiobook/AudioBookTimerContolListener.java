/*
 * Callback that receives the tapped TimerControlItem itself rather than its position.
 */
package com.qualerel.ui.audiobook;

import com.qualerel.data.TimerControlItem;

public interface AudioBookTimerContolListener {
    void onTimerControlSelected(TimerControlItem timerControlItem);
}
