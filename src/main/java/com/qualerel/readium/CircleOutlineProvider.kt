/*
 * Gives a view an oval outline that fits the largest circle centred in the area above its bottom
 * padding.
 */
package com.qualerel.readium

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.min

class CircleOutlineProvider internal constructor() : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        if (view== null || outline==null)
            return

        // E.g. 100x120 with bottom padding 10: s=100, border 0, bbb 5, oval (1,6,100,105).
        val s = min(view.width, view.height - view.paddingBottom)
        val border = (view.width - s) / 2
        val bbb = (view.height - view.paddingBottom - s) / 2

        outline.setOval(border + 1, bbb+1, border + s, bbb + s)
    }

}
