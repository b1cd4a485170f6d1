/*
 * Abstract bottom bar typed to itself, so chained builder calls return NonDismissableBottomBar;
 * subclasses supply the constructor arguments, and show passes straight to the base class.
 */
package com.qualerel.utils.gui;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public abstract class NonDismissableBottomBar extends BaseTransientBottomBar<NonDismissableBottomBar> {

    protected NonDismissableBottomBar(ViewGroup parent, View content, com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
    }

    @Override
    public void show() {
        super.show();
    }
}
