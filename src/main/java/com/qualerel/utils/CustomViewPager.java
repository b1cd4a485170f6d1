/*
 * Subclasses ViewPager without changing its behaviour; the Context-only constructor serves code,
 * and the AttributeSet one lets layout inflation create it.
 */
package com.qualerel.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the jump-to dialog's tabs.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
