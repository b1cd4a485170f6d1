/*
 * An AppCompat text view whose three constructors each forward their arguments to the matching
 * superclass constructor and then call init, so it can be created in code or inflated from XML,
 * with or without a default style attribute.
 */
package com.qualerel.utils.gui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BuildTypeDebugView extends AppCompatTextView {

    public BuildTypeDebugView(Context context) {
        super(context);
        init(context);
    }

    public BuildTypeDebugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BuildTypeDebugView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {

    }
}
