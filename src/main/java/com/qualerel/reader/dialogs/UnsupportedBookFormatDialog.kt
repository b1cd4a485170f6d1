/*
 * Builds an alert dialog from an inflated layout whose single button dismisses it and is drawn
 * with an oval background. The companion checks whether a content type appears in either download
 * manager's supported list, and it shows the dialog through an activity's fragment manager.
 */
package com.qualerel.reader.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bokon.android.R
import com.qualerel.bookDownload.BookDownloadManager
import com.qualerel.bookDownload.LcpFulfillmentManager
import com.qualerel.shared.drawable.OvalDrawable

class UnsupportedBookFormatDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity()).apply {
            // Inflating with a null root means the layout's root layout params are not applied;
            // the AlertDialog decides its size.
            val layout = requireActivity().layoutInflater.inflate(R.layout.fragment_unsupported_book_format, null).also {
                it.findViewById<Button>(R.id.button).apply {
                    setOnClickListener { dismiss() }
                    OvalDrawable(
                        requireContext(),
                        0,
                        0.toFloat(),
                        ContextCompat.getColor(requireContext(), R.color.dialog_unsupported_book_format_button_background_color)
                    ).let {
                        background = it
                        // Clipping to the drawable's outline keeps the button's content inside the
                        // oval shape.
                        clipToOutline = true
                        outlineProvider = it.getOutlineProvider()
                    }
                }
            }

            setView(layout)
        }.create()

    companion object {
        @JvmStatic
        fun isSupportedTargetType(type: String?): Boolean =
            type != null && (
                    type in BookDownloadManager.SUPPORTED_TARGET_TYPES ||
                    type in LcpFulfillmentManager.SUPPORTED_TARGET_TYPES)

        @JvmStatic
        fun showDialog(activity: FragmentActivity) {
            // The fragment manager owns the dialog from here on.
            UnsupportedBookFormatDialog().show(activity.supportFragmentManager, "dialog fragment tag")
        }
    }
}
