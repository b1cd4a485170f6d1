/*
 * Builds press-feedback backgrounds. On Lollipop and later it returns a RippleDrawable tinted with
 * the pressed color, whose mask shape (oval, chip, rounded or plain rectangle) limits where the
 * ripple shows. On older versions it returns a StateListDrawable that swaps solid colors. The
 * one-color overload either returns an unmasked ripple for allowGrow or forwards to the two-color
 * overload with white as the normal color. It folds allowShrink into the oval choice.
 * getRippleMask supplies only the mask's shape and paint color.
 */
package com.qualerel.shared.drawable

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import java.util.Arrays

class StateDrawable {
    companion object {
        /**
         * allowGrow gives a ripple without mask, which may spread beyond the view's bounds;
         * allowShrink keeps it to the oval inside them.
         */
        @JvmStatic
        @JvmOverloads
        fun getDrawable(pressedColor: Int,
                        ovalShape: Boolean = false,
                        chipShape: Boolean = false,
                        cornerRoundnessPx: Int? = null,
                        allowGrow: Boolean = false,
                        allowShrink: Boolean = false): Drawable {
            // With both content and mask null, nothing limits the ripple. Below Lollipop allowGrow
            // has no effect and execution falls through to the masked path.
            if (allowGrow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return RippleDrawable(ColorStateList.valueOf(pressedColor), null, null)
            // White is used only as the mask paint color or the pre-Lollipop default state color.
            // allowShrink only forces the oval mask.
            return getDrawable(Color.WHITE, pressedColor, ovalShape || allowShrink, chipShape, cornerRoundnessPx)
        }

        fun getDrawable(normalColor: Int,
                        pressedColor: Int,
                        ovalShape: Boolean = false,
                        chipShape: Boolean = false,
                        cornerRoundnessPx: Int? = null): Drawable {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Content is null, so nothing is drawn at rest and the mask only shapes the
                // ripple.
                RippleDrawable(ColorStateList.valueOf(pressedColor), null, getRippleMask(normalColor, ovalShape, chipShape, cornerRoundnessPx))
            } else {
                getStateListDrawable(normalColor, pressedColor)
            }
        }

        private fun getRippleMask(color: Int,
                                  ovalShape: Boolean,
                                  chipShape: Boolean,
                                  cornerRoundnessPx: Int? = null): Drawable {
            val shape: RectShape
            // Precedence is oval, then chip, then corner radius, then plain rectangle.
            if (ovalShape) {
                shape = OvalShape()
            } else {
                // Returned directly, so the color argument is not applied to it.
                if (chipShape) return ChipShapeDrawable()

                if (cornerRoundnessPx != null) {
                    // RoundRectShape expects eight values, as x/y radius pairs for four corners.
                    // For example, 12 gives every corner a 12px radius.
                    val outerRadi = FloatArray(8)
                    Arrays.fill(outerRadi, cornerRoundnessPx.toFloat())
                    shape = RoundRectShape(outerRadi, null, null)
                } else
                    shape = RoundRectShape(null, null, null)
            }

            val shapeDrawable = ShapeDrawable(shape)
            shapeDrawable.paint.color = color
            return shapeDrawable
        }

        private fun getStateListDrawable(normalColor: Int, pressedColor: Int): StateListDrawable {
            return StateListDrawable().apply {
                // StateListDrawable uses the first entry whose states match, so the empty
                // catch-all set must stay last.
                addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
                addState(intArrayOf(android.R.attr.state_focused), ColorDrawable(pressedColor))
                addState(intArrayOf(android.R.attr.state_activated), ColorDrawable(pressedColor))
                addState(intArrayOf(), ColorDrawable(normalColor))
            }
        }
    }
}
