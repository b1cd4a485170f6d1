/*
 * A dialog for renaming a collection identified by a slug, with the text field prefilled with its
 * current name. onCreateDialog reads both values from the arguments, builds the view and wires the
 * buttons, while onActivityCreated fetches the activity-scoped view model that requestRename
 * relies on. A rename returns LiveData that is observed with observeForever; the inner observer
 * dismisses the dialog on success, otherwise shows the reported name issues, and then detaches
 * itself. While renameResponseLD is non-null a request is pending and further submissions are
 * dropped.
 */
package com.qualerel.ui.dialogs.collection_dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bokon.android.R
import com.qualerel.ui.CollectionRenameResponseUI
import com.qualerel.ui.MainActivity
import com.qualerel.ui.MainActivityViewModel
import com.qualerel.utils.NavigationController

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import timber.log.Timber

class RenameCollectionDialog : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationController: NavigationController

    private lateinit var mainActivityViewModel: MainActivityViewModel
    private lateinit var cancelButton: Button
    private lateinit var editText: EditText
    private lateinit var yesButton: Button
    private lateinit var errorText: TextView
    private lateinit var slug: String
    private lateinit var name: String
    /**
     * Non-null only while a rename request is pending; requestRename uses it as its guard.
     */
    private var renameResponseLD: LiveData<CollectionRenameResponseUI>? = null
    /**
     * Kept as one instance so that onDestroy and stopObserving can remove the exact observer that
     * was added.
     */
    private val renameResponseObserver = RenameResponseObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before viewModelFactory is used in onActivityCreated.
        AndroidSupportInjection.inject(this)
    }

    override fun onDestroy() {
        // observeForever is not tied to a lifecycle, so the observer must be removed by hand or it
        // would outlive the fragment.
        renameResponseLD?.removeObserver(renameResponseObserver)
        renameResponseLD = null
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val inflater = (activity as MainActivity).layoutInflater
        val containerView = inflater.inflate(R.layout.rename_collection_dialog_layout, null)
        // slug is assigned only when the argument is present; newInstance always supplies it.
        arguments?.getString(SLUG)?.let { slug = it }
        // A missing NAME falls back to an empty string, which leaves the field empty.
        name = requireArguments().getString(NAME, "")
        cancelButton = containerView.rootView.findViewById(com.qualerel.dlreader.R.id.button_cancel)
        editText = containerView.rootView.findViewById(com.qualerel.dlreader.R.id.rename_collection_edittext)
        yesButton = containerView.rootView.findViewById(com.qualerel.dlreader.R.id.button_yes)
        errorText = containerView.rootView.findViewById(com.qualerel.dlreader.R.id.error_info)

        builder.setCancelable(true)
        builder.setView(containerView)

        editText.setText(name)
        editText.requestFocus()
        editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(p0: Editable?) {
                // Any previous error is cleared as soon as the user edits the text; the check
                // skips a needless reset when nothing is shown.
                if (errorText.text.isNotEmpty()) {
                    errorText.text = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        cancelButton.setOnClickListener {
            dismiss()
        }

        yesButton.setOnClickListener {
            val name = editText.text.toString()
            // Blank or whitespace-only input is ignored, with no request and no message.
            if (name.isBlank()) return@setOnClickListener
            requestRename(name)
        }

        val dialog = builder.create()
        // Show the soft keyboard when the dialog opens
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so the dialog shares MainActivity's view model instance.
        mainActivityViewModel = ViewModelProvider(
            requireActivity(), viewModelFactory
        )[MainActivityViewModel::class.java]
    }

    private fun requestRename(newName: String) {
        // Extra taps while a request is still pending are logged and ignored.
        if (renameResponseLD != null) {
            Timber.i("rename submitting was dropped; too early, previous requests has not returned")
            return
        }
        renameResponseLD = mainActivityViewModel.renameUserCollection(slug, newName)
        renameResponseLD?.observeForever(renameResponseObserver)
    }

    inner class RenameResponseObserver : Observer<CollectionRenameResponseUI> {
        override fun onChanged(it: CollectionRenameResponseUI?) {
            // Null emissions are skipped, and the observer stays attached.
            it ?: return
            // A non-null collection means the rename succeeded.
            if (it.collection != null) {
                stopObserving()
                dismiss()
                return
            }
            if (it.nameIssues.isNotEmpty()) {
                errorText.text = buildString {
                    // Issues are shown in reverse order, one per line: ["A", "ERROR_OTHER"]
                    // becomes the general error string, a newline, then "A".
                    it.nameIssues.reversed().forEach {
                        if (isNotEmpty()) {
                            append("\n")
                        }
                        if ("ERROR_OTHER" == it) {
                            append(getString(R.string.general_error))
                        } else {
                            append(it)
                        }
                    }
                }
            }
            // Detaches after every non-null response, which clears the pending state so the user
            // can submit again.
            stopObserving()
        }

        private fun stopObserving() {
            renameResponseLD?.removeObserver(this)
            renameResponseLD = null
        }
    }

    companion object {
        const val SLUG = "slug"
        const val NAME = "name"
        /**
         * Stores slug and name in the arguments, where onCreateDialog reads them back.
         */
        fun newInstance(slug: String, name: String): RenameCollectionDialog =
            RenameCollectionDialog().apply {
                arguments = Bundle().apply {
                    putString(SLUG, slug)
                    putString(NAME, name)
                }
            }
    }
}
