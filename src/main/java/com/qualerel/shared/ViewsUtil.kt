/*
 * Tints a material switch's thumb and track from caller colors, one ColorStateList per drawable
 * built from the same state rows.
 */
package com.qualerel.shared

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.switchmaterial.SwitchMaterial

object ViewsUtil {

    /**
     * The disabled colors apply only to a checked, disabled switch; a disabled, unchecked one
     * falls through to the gray defaults.
     */
    fun setSwitchColors(
        switch: SwitchMaterial,
        /* colors */
        @ColorInt thumbColorChecked: Int,    /* enabled && checked */
        @ColorInt thumbColorUnchecked: Int,  /* enabled && !checked */
        @ColorInt thumbColorDisabled: Int,   /* !enabled && checked */
        @ColorInt trackColorChecked: Int,
        @ColorInt trackColorUnchecked: Int,
        @ColorInt trackColorDisabled: Int
    ) {
        // ColorStateList uses the first row whose states all match, so order matters: a disabled,
        // unchecked switch fails the first three rows and gets DKGRAY from the empty catch-all
        // row.
        DrawableCompat.setTintList(
            switch.thumbDrawable, ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(),
                ),
                intArrayOf(thumbColorChecked, thumbColorUnchecked, thumbColorDisabled, Color.DKGRAY)
            )
        )
        // Same rows as the thumb, with LTGRAY as the catch-all.
        DrawableCompat.setTintList(
            switch.trackDrawable, ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(),
                ),
                intArrayOf(trackColorChecked, trackColorUnchecked, trackColorDisabled, Color.LTGRAY)
            )
        )
    }

}
