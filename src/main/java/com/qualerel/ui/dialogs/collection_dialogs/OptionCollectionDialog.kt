/*
 * Shows a menu of actions for one collection: delete, rename and cancel. newInstance packs the
 * slug, the name and two permission flags into the fragment arguments, and onCreateDialog reads
 * them back, hides any action that is not permitted and wires the clicks. Delete posts the slug to
 * the view model shared with the activity. Rename asks navigationController to open the rename
 * dialog with the slug and name. Every button closes this dialog afterwards.
 */
package com.qualerel.ui.dialogs.collection_dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.bokon.android.R
import com.qualerel.shared.Event
import com.qualerel.ui.MainActivity
import com.qualerel.ui.MainActivityViewModel
import com.qualerel.utils.NavigationController

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class OptionCollectionDialog : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mainActivityViewModel: MainActivityViewModel

    @Inject
    lateinit var navigationController: NavigationController

    lateinit var deleteButton: TextView
    lateinit var renameButton: TextView
    lateinit var cancelButton: Button
    /**
     * These flags stay false when there are no arguments, and then both actions are hidden.
     */
    private var canEdit: Boolean = false
    private var canDelete: Boolean = false
    /**
     * Assigned only when the arguments contain SLUG, and read by the delete and rename clicks.
     */
    private lateinit var slug: String
    private lateinit var name: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val inflater = (activity as MainActivity).layoutInflater
        val dialogView =
            inflater.inflate(R.layout.dialog_collections_options, null)
        deleteButton = dialogView.rootView.findViewById(com.qualerel.dlreader.R.id.colection_options_delete)
        renameButton = dialogView.rootView.findViewById(com.qualerel.dlreader.R.id.colection_options_rename)
        cancelButton = dialogView.rootView.findViewById(com.qualerel.dlreader.R.id.button_cancel)
        builder.setCancelable(true)
        builder.setView(dialogView)

        // getBoolean returns false for a missing key, so an action is shown only when it was
        // explicitly allowed.
        arguments?.let {
            canEdit = it.getBoolean(CAN_EDIT)
        }
        arguments?.let {
            canDelete = it.getBoolean(CAN_DELETE)
        }
        arguments?.getString(SLUG)?.let {
            slug = it
        }
        // requireArguments throws when the fragment has no arguments, and a missing NAME key
        // yields "".
        name = requireArguments().getString(NAME, "")

        // Must run after the views are looked up and the flags are read.
        setupButtonsVisibility(canDelete, canEdit)

        deleteButton.setOnClickListener {
            // Wraps the slug in an Event on the activity-scoped view model assigned in
            // onActivityCreated.
            mainActivityViewModel._deleteCollection.value = Event(slug)
            dismiss()
        }

        renameButton.setOnClickListener {
            // When the fragment is detached and activity is null, navigation is skipped but the
            // dialog still closes.
            activity?.supportFragmentManager?.let {
                navigationController.navigateToRenameCollectionDialog(
                    it,
                    slug,
                    name
                )
            }
            dismiss()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }

        return builder.create()
    }

    /*
    * Hide the delete and rename buttons when they are not permitted
    * */

    private fun setupButtonsVisibility(canDelete: Boolean, canEdit: Boolean) {
        // Only hides and never shows, so visible buttons keep their layout visibility. For
        // example, canDelete=false with canEdit=true leaves rename and cancel.
        if (!canDelete) {
            deleteButton.visibility = View.GONE
        }
        if (!canEdit) {
            renameButton.visibility = View.GONE
        }
    }

    /*
    * obtain the view model shared with the activity
    * */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assigns the field the instance scoped to the activity, so the click handlers talk to the
        // same view model as the activity.
        mainActivityViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(MainActivityViewModel::class.java)
    }

    companion object {
        /**
         * These keys are shared by newInstance and onCreateDialog, so a key changed on only one
         * side is read back as its default.
         */
        const val SLUG = "slug"
        const val NAME = "name"
        const val CAN_DELETE = "can_delete"
        const val CAN_EDIT = "can_edit"

        fun newInstance(
            slug: String,
            canDelete: Boolean,
            canEdit: Boolean,
            name: String
        ): OptionCollectionDialog {
            // Values passed through arguments survive the fragment being recreated, which
            // constructor parameters would not.
            val dialog = OptionCollectionDialog()
            val args = Bundle()
            args.putString(SLUG, slug)
            args.putString(NAME, name)
            args.putBoolean(CAN_DELETE, canDelete)
            args.putBoolean(CAN_EDIT, canEdit)
            dialog.arguments = args
            return dialog
        }
    }

}
