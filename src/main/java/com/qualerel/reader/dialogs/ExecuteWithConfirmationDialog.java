/*
 * Asks the user to confirm before running a ProgressAsyncTask. showExecuteWithConfirmationDialog
 * stores the task, the message and the arguments on a new instance. onCreateDialog shows the
 * message with Yes and Cancel buttons, and the fragment itself handles both clicks. Yes closes the
 * dialog and then executes the stored task with the stored arguments, while Cancel only closes it.
 */
package com.qualerel.reader.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.httpAsync.ProgressAsyncTask;

/**
 * Asks for confirmation before executing a task
 */
public class ExecuteWithConfirmationDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "com.qualerel.reader.dialogs.CollectionsOptionsDialog";
    /**
     * Task to run on confirmation; when it is null, Yes only closes the dialog.
     */
    private ProgressAsyncTask mCallBack;
    private String mDialogMessage;
    /**
     * Varargs from the show method, passed unchanged to execute; an empty array when the caller
     * gives none.
     */
    private Object[] mParams;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String createdTime = ((ReaderApplication) getActivity().getApplication()).getCreatedTime();

        if (!TextUtils.isEmpty(createdTime) && !createdTime.equals("null")) {

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = this.getActivity().getLayoutInflater();

            View confirmationView = inflater.inflate(R.layout.confirmation_dialog_layout, null);
            final TextView dialogMessage = (TextView) confirmationView.findViewById(R.id.dialog_message);
            dialogMessage.setText(mDialogMessage);

            final Button buttonCancel = (Button) confirmationView.findViewById(R.id.button_cancel);
            buttonCancel.setOnClickListener(this);
            final Button buttonYes = (Button) confirmationView.findViewById(R.id.button_yes);
            buttonYes.setOnClickListener(this);

            // Cancelable, so back or an outside tap closes it like Cancel, without running the
            // task.
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setView(confirmationView);

            return alertDialogBuilder.create();
        }
        setShowsDialog(false);
        return null;

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Both buttons share this listener, so the view id decides the action; any other id is
        // ignored.
        switch (id) {

            case R.id.button_yes:
                // The dialog is closed before the task starts, so the task begins after the
                // confirmation is gone.
                getDialog().dismiss();
                if (mCallBack != null) {
                    mCallBack.execute(mParams);
                }
                break;

            case R.id.button_cancel:
                getDialog().dismiss();
                break;
            default:
                break;
        }

    }

    public static void showExecuteWithConfirmationDialog(final Activity activity, ProgressAsyncTask callBack,
                                                         String dialogMessage, Object... params) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        // Shares the tag with the other framework-manager dialogs here, so this replaces any of
        // them that is showing.
        Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog fragment tag");
        if (prev != null) {
            ft.remove(prev);
        }
        // Create and show the dialog.
        ExecuteWithConfirmationDialog execute = new ExecuteWithConfirmationDialog();
        execute.mCallBack = callBack;
        execute.mDialogMessage = dialogMessage;
        execute.mParams = params;
        execute.show(activity.getFragmentManager(), "dialog fragment tag");
        ft.commit();

    }


}
