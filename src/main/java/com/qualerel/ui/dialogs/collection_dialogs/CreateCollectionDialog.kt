/*
 * Shows a dialog that asks for the name of a new collection and hands the entered name to the view
 * model it shares with the hosting activity. Dependencies are injected in onCreate, the views and
 * listeners are wired in onCreateDialog, and the view model is fetched in onActivityCreated. The
 * Yes button stays disabled and grey until the text field holds at least one character. Pressing
 * Yes posts the name wrapped in an Event and closes the dialog, while Cancel only closes it.
 */
package com.qualerel.ui.dialogs.collection_dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.bokon.android.R
import com.qualerel.shared.Event
import com.qualerel.ui.MainActivity
import com.qualerel.ui.MainActivityViewModel

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class CreateCollectionDialog : DialogFragment() {

    /**
     * Injected in onCreate and then used in onActivityCreated to build the view model scoped to
     * the activity.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var mainActivityViewModel: MainActivityViewModel

    lateinit var yesButton: Button
    lateinit var cancelButton: Button
    lateinit var editText: AppCompatEditText

    /**
     * Keeps the enabled state and the text colour in step: text "a" enables the button with
     * modal_text_s, and deleting back to "" disables it with disabled_text_s.
     */
    @Suppress("NullableToStringCall")
    private fun enableYesButton() {
        // Only the length is checked, so text made only of spaces also enables the button.
        if (editText.text.toString().isNotEmpty()) {
            yesButton.isEnabled = true
            yesButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.modal_text_s))
        } else {
            yesButton.isEnabled = false
            yesButton.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.disabled_text_s
                )
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before onActivityCreated, which reads viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)

        // The cast throws ClassCastException unless the host activity is a MainActivity.
        val inflater = (activity as MainActivity).layoutInflater
        val dialogView = inflater.inflate(R.layout.new_collection_layout, null)

        yesButton = dialogView.rootView.findViewById(com.qualerel.dlreader.R.id.button_yes)
        // The field starts empty and the watcher reacts only to changes, so the button has to
        // begin disabled here.
        yesButton.isEnabled = false
        cancelButton = dialogView.rootView.findViewById(com.qualerel.dlreader.R.id.button_cancel)

        editText = dialogView.rootView.findViewById(com.qualerel.dlreader.R.id.new_collection_edittext)
        val textListener = object : TextWatcher {
            // Runs after every edit, including pastes and deletions, so the button always matches
            // the current text.
            override fun afterTextChanged(s: Editable?) {
                enableYesButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        editText.addTextChangedListener(textListener)

        yesButton.setOnClickListener {
            // Reads the view model only when clicked, and by then onActivityCreated has assigned
            // it.
            mainActivityViewModel._createCollection.value =
                Event(editText.text.toString())
            dialog?.dismiss()
        }

        cancelButton.setOnClickListener {
            dialog?.dismiss()
        }

        // Back or an outside tap closes the dialog without posting anything.
        builder.setCancelable(true)
        builder.setView(dialogView)
        return builder.create()
    }

    /*
    * obtain the view model shared with the activity
    * */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keyed on the activity, so this returns the same instance that the activity and its other
        // fragments receive.
        mainActivityViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(MainActivityViewModel::class.java)
    }
}
