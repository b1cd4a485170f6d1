/*
 * Scales and fades ViewPager2 pages by their offset from the centred page, where 0 is centred and
 * ±1 is one page away. Pages further out are made fully transparent. With MIN_SCALE and MIN_ALPHA
 * both 1.0, scaleFactor is always 1, so margins and translation are zero and pages stay full size
 * and opaque.
 */
package com.qualerel.utils

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

class SlidingPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val width = view.width
        val height = view.height

        when {
            position < -1 -> view.alpha = 0f
            position <= 1 -> {
                val scaleFactor = max(MIN_SCALE, 1 - abs(position))
                val verticalMargin = height * (1 - scaleFactor) / 2
                val horizontalMargin = width * (1 - scaleFactor) / 2

                // The page shifts by half the width it lost to scaling, adjusted by a quarter of
                // the height lost, with the sign depending on which side of centre it is.
                view.translationX =
                    if (position < 0) horizontalMargin - verticalMargin / 2 else horizontalMargin + verticalMargin / 2
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // The guard avoids dividing by zero when MIN_SCALE is 1.
                view.alpha = if (MIN_SCALE >= 1f) 1f
                else (MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA))
            }
            else -> view.alpha = 0f
        }
    }

}
