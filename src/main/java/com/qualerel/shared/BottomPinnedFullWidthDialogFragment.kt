/*
 * Shows fragment content in a dialog that spans the full window width and sits at the bottom edge.
 * onCreate sets the fragment style, onCreateDialog builds a title-less StyledDialog from the theme
 * that style produced, and onStart rewrites the window attributes for bottom gravity, full width
 * and a height chosen by shouldWrapHeight. Before the base onActivityCreated runs, the window
 * holding the content is set to lay out behind the system bars.
 */
package com.qualerel.shared

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment

/**
 * An activity-wide alert dialog that stretches horizontally
 * and is pinned at the bottom of the view.
 */
open class BottomPinnedFullWidthDialogFragment : DialogFragment() {

    /**
     * Whether the dialog wraps its content height instead of
     * filling the whole screen height
     */
    open fun shouldWrapHeight(): Boolean = true

    /**
     * Use our custom styled dialog
     */
    class StyledDialog : AppCompatDialog {
        /**
         * Both constructors drop the window title so only the content view shows; this one falls
         * back to the AppCompat dialog overlay theme.
         */
        constructor(context: Context) : super(context, R.style.ThemeOverlay_AppCompat_Dialog) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        constructor(context: Context, theme: Int) : super(context, theme) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which passes the theme set here to StyledDialog.
        setStyle(
            STYLE_NORMAL,
            R.style.full_width_bottom_pinned_dialog
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Assigning the edited params back through the setter is what makes the window apply
            // them; this runs after super.onStart has shown the dialog.
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = when (shouldWrapHeight()) {
                    true -> ViewGroup.LayoutParams.WRAP_CONTENT
                    false -> ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return StyledDialog(requireContext(), theme)
    }

    /**
     * Uses the dialog window when showsDialog is set, otherwise the activity window, since the
     * content then sits in the activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if(showsDialog) {
            requireDialog().window?.let {
                initSystemBars(it)
            }
        } else {
            requireActivity().window?.let {
                initSystemBars(it)
            }
        }
        super.onActivityCreated(savedInstanceState)
    }
    private fun initSystemBars(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        window.decorView.apply {
            // Replaces any existing flags with these two, then ORs in the light status bar flag
            // from M on and one further flag from O on.
            systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    systemUiVisibility = systemUiVisibility or 0x00000010
                }
            }
        }
    }

}
