/*
 * Sets a view's bottom padding to the window's bottom system inset, replacing rather than adding
 * to what was there, while left, right and top padding keep their current values.
 */
package com.qualerel.readium

import android.view.View
import android.view.WindowInsets
import androidx.core.view.updatePadding
import com.qualerel.shared.InitialPadding

/**
 * Make use of bottom insets to prevent overlapping system navigation bar.
 */
object BottomInsetPadding : (View, WindowInsets, InitialPadding) -> Unit {
    override fun invoke(view: View, windowInsets: WindowInsets, initialPadding: InitialPadding) {
        view.updatePadding(
            left = view.paddingLeft,
            right = view.paddingRight,
            top = view.paddingTop,
            bottom = windowInsets.systemWindowInsetBottom
        )
    }
}
