/*
 * Animates a bottom bar's content by scaling it vertically: in grows it from 0 to full height and
 * out shrinks it back, each after the given delay and over the given duration.
 */
package com.qualerel.utils.gui;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SimpleContentViewCallback implements BaseTransientBottomBar.ContentViewCallback {

    private View content;

    public SimpleContentViewCallback(View content) {
        this.content = content;
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        // The start scale is set first so that the animation always begins from collapsed; with a
        // delay of 0 and a duration of 250, the content grows to full height over 250 ms.
        ViewCompat.setScaleY(content, 0f);
        ViewCompat.animate(content)
                .scaleY(1f)
                .setDuration(duration)
                .setStartDelay(delay);
    }

    @Override
    public void animateContentOut(int delay, int duration) {
        // Sets the full scale before shrinking so the out animation starts from full height even
        // if an earlier animation was cut short.
        ViewCompat.setScaleY(content, 1f);
        ViewCompat.animate(content)
                .scaleY(0f)
                .setDuration(duration)
                .setStartDelay(delay);
    }

}
