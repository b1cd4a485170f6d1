/*
 * Shows a dialog asking for an email address and, on confirm, starts a ResetPasswordRequestTask
 * for it with the hosting activity as MessageObserver. The confirm button is enabled, and
 * recolored, only while the email field holds text: enableButton sets the starting state and a
 * TextWatcher repeats it after each edit. The hosting activity is cast to MessageObserver without
 * a check, so it must implement it. The dialog is not built when the application's created time is
 * empty or the text "null".
 */
package com.qualerel.reader.dialogs;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.reader.MessageObserver;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.gui.GuiUtils;
import com.qualerel.utils.httpAsync.ResetPasswordRequestTask;

public class ResetPasswordDialog extends DialogFragment implements View.OnClickListener {
    public final static String TAG = "com.qualerel.reader.dialogs.ResetPasswordDialog";

    protected View mMainView;

    public ResetPasswordDialog() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ReaderApplication app = (ReaderApplication)getActivity().getApplication();
        String createdTime = app.getCreatedTime();
        if (TextUtils.isEmpty(createdTime) || createdTime.equals("null")) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        mMainView = inflater.inflate(R.layout.reset_password_dialog, null);

        mMainView.findViewById(R.id.button_cancel).setOnClickListener(this);
        mMainView.findViewById(R.id.button_yes).setOnClickListener(this);
        builder.setCancelable(true);
        builder.setView(mMainView);

        // Sets the confirm button's starting state from whatever text the field holds when the
        // layout is inflated.
        enableButton();

        // Posted so the keyboard request runs on a later pass of the main thread, after the
        // dialog's views are in place.
        mMainView.findViewById(R.id.email_edittext).post(() -> GuiUtils.showKeyboard(getActivity(), mMainView.findViewById(R.id.email_edittext)));
        ((EditText)mMainView.findViewById(R.id.email_edittext)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableButton();
            }
        });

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
        // The email is read from mMainView after dismissing, which still holds the inflated views.
        if (id == R.id.button_yes) {
            getDialog().dismiss();
            if (mMainView != null) {
                String email = ((EditText) mMainView.findViewById(R.id.email_edittext)).getText().toString();
                FragmentActivity activity = getActivity();
                // A detached fragment has no activity, so no request is started; the cast also
                // requires the activity to implement MessageObserver.
                if (activity != null) {
                    ResetPasswordRequestTask resetPasswordRequestTask = new ResetPasswordRequestTask(activity, (MessageObserver) activity);
                    resetPasswordRequestTask.execute(email);
                }

                getDialog().dismiss();
            }
        } else if (id == R.id.button_cancel) {
            getDialog().dismiss();
        }
        GuiUtils.hideKeyboard(getActivity());
    }

    /**
     * Requires mMainView to be inflated; it is called only from onCreateDialog and the watcher,
     * both after inflation. Empty text disables the button and uses the disabled color; any text
     * enables it with the normal color.
     */
    protected void enableButton() {
        String email = ((EditText)mMainView.findViewById(R.id.email_edittext)).getText().toString();
        if (!TextUtils.isEmpty(email)) {
            mMainView.findViewById(R.id.button_yes).setEnabled(true);
            ((Button)mMainView.findViewById(R.id.button_yes)).setTextColor(getResources().getColor(R.color.modal_text_s));
        }
        else {
            mMainView.findViewById(R.id.button_yes).setEnabled(false);
            ((Button)mMainView.findViewById(R.id.button_yes)).setTextColor(getResources().getColor(R.color.disabled_text_s));
        }
    }
}
