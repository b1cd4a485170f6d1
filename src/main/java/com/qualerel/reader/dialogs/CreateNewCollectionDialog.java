/*
 * Asks for a new collection name and publishes it through an activity-scoped view model.
 * enableButton, run on creation and after every text change, enables the confirm button only while
 * the text field is non-empty. On confirm, onClick posts an Event holding the action and name to
 * the shared LiveData, which observers in the activity read. The keyboard is opened once the text
 * field is ready and closed on cancel and on stop. The subclass reuses mMainView and enableButton.
 */
package com.qualerel.reader.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.shared.Event;
import com.qualerel.utils.gui.GuiUtils;

public class CreateNewCollectionDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The only action currently carried by a Holder.
     */
    public enum Action {CREATE_COLLECTION}

    /**
     * Static nested class, so a Holder keeps no reference to the dialog that created it.
     */
    public static class Holder {
        public final Action action;
        public final String name;

        Holder(Action action, String name) {
            this.action = action;
            this.name = name;
        }
    }

    public static class DialogViewModel extends ViewModel {
        /**
         * The view model is activity-scoped, so observers in the activity share this same
         * LiveData; postValue delivers on the main thread later, and several posts before delivery
         * keep only the last.
         */
        public MutableLiveData<Event<Holder>> actionLD = new MutableLiveData<>();
    }

    public static final String TAG = "com.qualerel.reader.dialogs.CreateNewCollectionDialog";
    /**
     * Protected so the subclass can inflate into it; enableButton reads it and fails if it is
     * still null.
     */
    protected View mMainView;
    private DialogViewModel viewModel;

    @Override
    public Dialog onCreateDialog(Bundle state) {
        // Same guard as CollectionOptionsDialog: an empty or "null" created-time string returns no
        // dialog.
        String uuid = ((ReaderApplication) getActivity().getApplication()).getCreatedTime();
        if (TextUtils.isEmpty(uuid) || uuid.equals("null")) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        mMainView = inflater.inflate(R.layout.new_collection_layout, null);
        mMainView.findViewById(R.id.button_cancel).setOnClickListener(this);
        mMainView.findViewById(R.id.button_yes).setOnClickListener(this);
        builder.setCancelable(true);
        builder.setView(mMainView);

        // With the field still empty, this first call starts the confirm button disabled and
        // greyed out.
        enableButton();
        // Posting defers showing the keyboard until the view is attached, so the field can take
        // focus.
        mMainView.findViewById(R.id.new_collection_edittext).post(new Runnable() {
            @Override
            public void run() {
                GuiUtils.showKeyboard(getActivity(), mMainView.findViewById(R.id.new_collection_edittext));
            }
        });

        ((EditText) mMainView.findViewById(R.id.new_collection_edittext)).addTextChangedListener((new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Re-evaluated after every edit, so clearing the text disables the button again.
                enableButton();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        }));
        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, not the fragment, so the value outlives this dialog's dismissal;
        // onClick relies on this being set before any tap.
        viewModel = ViewModelProviders.of(requireActivity()).get(DialogViewModel.class);
    }

    @Override
    public void onStop() {
        // Hiding here as well as in onCancel covers dismissal by button, which does not go through
        // onCancel.
        GuiUtils.hideKeyboard(getActivity());
        super.onStop();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        GuiUtils.hideKeyboard(getActivity());
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_yes) {
            if (mMainView != null) {
                EditText edittext = ((EditText) mMainView.findViewById(R.id.new_collection_edittext));
                String name = edittext.getText().toString();
                // Only an empty string is rejected; a name of spaces such as "  " is not empty and
                // passes.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this.requireContext(), R.string.invalid_name, Toast.LENGTH_SHORT).show();
                } else {
                    // Posted before dismiss; the event is still delivered because the view model
                    // belongs to the activity.
                    viewModel.actionLD.postValue(new Event<>(new Holder(Action.CREATE_COLLECTION, name)));
                    dismiss();
                }
            }
        } else if (id == R.id.button_cancel) {
            dismiss();
        }
    }

    /**
     * Example: text "a" enables the button with the normal modal colour; empty text disables it
     * with the disabled colour.
     */
    protected void enableButton() {
        if (!TextUtils.isEmpty(((EditText) mMainView.findViewById(R.id.new_collection_edittext)).getText().toString())) {
            mMainView.findViewById(R.id.button_yes).setEnabled(true);
            ((Button) mMainView.findViewById(R.id.button_yes)).setTextColor(getResources().getColor(R.color.modal_text_s));
        } else {
            mMainView.findViewById(R.id.button_yes).setEnabled(false);
            ((Button) mMainView.findViewById(R.id.button_yes)).setTextColor(getResources().getColor(R.color.disabled_text_s));
        }
    }
}
