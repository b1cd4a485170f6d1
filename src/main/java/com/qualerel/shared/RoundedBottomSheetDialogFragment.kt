package com.qualerel.shared

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A BottomSheetDialogFragment with rounded corners that includes
 * an abstract [getPeekHeight] function, so subclasses can determine
 * the size of the bottomsheet to be made visible by default when
 * it pops.
 */
abstract class RoundedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    abstract fun getPeekHeight(): Int

    /**
     * Applies the default style
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Throws if no dialog exists here, so this must not be used with showsDialog off.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setOnShowListener { dialog ->
            //set the COLLAPSED state as default
            val bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                .let { root ->
                    val frameLayout = root as FrameLayout
                    val behavior = BottomSheetBehavior.from(frameLayout)
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    // Values under 100 or taller than the sheet fall back to the full sheet
                    // height. For example, an 800 sheet with peek 50 gets 800.
                    val peekHeight = getPeekHeight()
                    behavior.peekHeight = when {
                        peekHeight > frameLayout.height || peekHeight < 100 -> {
                            Log.w(
                                "bug",
                                "#getPeekHeight() returned an invalid value, overriding it"
                            )
                            frameLayout.height
                        }
                        else -> peekHeight
                    }
                    // Hiding skips the collapsed state and goes straight from expanded.
                    behavior.skipCollapsed = true
                }
        } ?: throw NullPointerException()
    }

}
