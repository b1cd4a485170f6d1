/*
 * Shows an AlertDialog built from the undeterminate_dlg layout that the user cannot dismiss.
 */
package com.qualerel.utils

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bokon.android.R

class ModalProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.undeterminate_dlg, null)
        return AlertDialog.Builder(requireActivity()).setView(dialogView).create().apply {
            // Cancelability is set on the fragment, which governs back presses, and outside
            // touches are blocked separately.
            this@ModalProgressDialogFragment.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

}
