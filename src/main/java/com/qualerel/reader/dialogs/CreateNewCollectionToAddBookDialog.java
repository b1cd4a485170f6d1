/*
 * Variant of the new-collection dialog that reports the entered name to the host activity's
 * listener instead of the shared view model. It rebuilds the same layout and text watcher rather
 * than calling the parent's onCreateDialog, so changes there must be mirrored here. Its own
 * onClick replaces the parent's and makes no empty-name check or view model post. It relies on
 * enableButton keeping the confirm button disabled while the field is empty. The keyboard is
 * hidden after every click.
 */
package com.qualerel.reader.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.gui.GuiUtils;

public class CreateNewCollectionToAddBookDialog extends CreateNewCollectionDialog implements View.OnClickListener {
    public static final String TAG = CreateNewCollectionToAddBookDialog.class.getName();
    private CreateNewCollectionToAddBookDialogListener mListener;

    public interface CreateNewCollectionToAddBookDialogListener {
        void createNewCollectionToAddBookDialog(String name);
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        try {
            mListener = (CreateNewCollectionToAddBookDialogListener) a;
        } catch (ClassCastException e) {
            throw new ClassCastException(a.toString() + " must implement CreateNewCollectionToAddBookDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle state) {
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

        enableButton();
        mMainView.findViewById(R.id.new_collection_edittext).post(new Runnable() {
            @Override
            public void run() {
                GuiUtils.showKeyboard(getActivity(), mMainView.findViewById(R.id.new_collection_edittext));
            }
        });

        ((EditText) mMainView.findViewById(R.id.new_collection_edittext)).addTextChangedListener((new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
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
    public void onCancel(DialogInterface dialog) {
        GuiUtils.hideKeyboard(getActivity());
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.button_yes) {
            getDialog().dismiss();
            if (mMainView != null) {
                // The name is read from the retained mMainView, which still holds the view after
                // the dialog was dismissed above.
                String name = ((EditText) mMainView.findViewById(R.id.new_collection_edittext)).getText().toString();
                getDialog().dismiss();
                // The raw text is passed untrimmed; it is normally non-empty because the confirm
                // button is disabled for empty text.
                mListener.createNewCollectionToAddBookDialog(name);
            }
        } else if (id == R.id.button_cancel) {
            getDialog().dismiss();
        }
        // Runs after every click, including ids that match no branch.
        GuiUtils.hideKeyboard(getActivity());
    }
}
