/*
 * Shows a non-cancelable message box with a title, a message and one button that closes it.
 * showErrorDialog stores the texts on a new instance before showing it. onSaveInstanceState writes
 * them to the bundle and onCreateDialog reads them back, so a recreated dialog keeps them. Empty
 * texts fall back to the string resources info and error_alert.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;

import timber.log.Timber;

public class ErrorMessageAlertDialog extends DialogFragment {

    public static final String TAG = "com.qualerel.reader.dialogs.ErrorMessageDialog";
    protected View mMainView;
    /**
     * Set directly by showErrorDialog and restored from saved state; null or empty selects the
     * default error_alert text.
     */
    private String mErrorMessage;
    private String mTitle;

    @Override
    public void onSaveInstanceState(final Bundle out) {

        super.onSaveInstanceState(out);
        out.putString("mErrorMessage", mErrorMessage);
        out.putString("mTitle", mTitle);

    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final String createdTime = ((ReaderApplication) getActivity().getApplication()).getCreatedTime();

        if (!TextUtils.isEmpty(createdTime) && !createdTime.equals("null")) {

            final AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(getActivity());
            mMainView = getActivity().getLayoutInflater()
                    .inflate(R.layout.info_alert_dialog_layout, null);
            final TextView title = (TextView) mMainView.findViewById(R.id.info_dialog_title);
            final TextView message = (TextView) mMainView.findViewById(R.id.info_dialog_message);
            final Button yesButton = (Button) mMainView.findViewById(R.id.button_yes);

            if (savedInstanceState != null) {

                // On recreation the saved values replace the fields, which start out null in a new
                // instance; a missing key gives "", which then selects the default texts.
                mErrorMessage = savedInstanceState.getString("mErrorMessage", "");
                mTitle = savedInstanceState.getString("mTitle", "");
            }

            if (TextUtils.isEmpty(mTitle)) {

                title.setText(R.string.info);
            } else {
                title.setText(mTitle);
            }
            if (TextUtils.isEmpty(mErrorMessage)) {

                message.setText(R.string.error_alert);
            } else {
                message.setText(mErrorMessage);
            }
            // Not cancelable, so neither back nor an outside tap closes it; only the button does.
            alertdialogBuilder.setView(mMainView).setCancelable(false);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });

            return alertdialogBuilder.create();
        }
        setShowsDialog(false);
        return null;
    }

    public static void showErrorDialog(Activity activity, String errorMessage, String title) {

        if (activity != null) {
            // Nothing is shown for a null or finishing activity, or when there is no fragment
            // manager.
            if (!activity.isFinishing() && activity.getFragmentManager() != null) {

                try {

                    FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                    // Removes whichever framework-manager dialog in this package holds the shared
                    // tag, then shows this one under it.
                    Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog fragment tag");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ErrorMessageAlertDialog errorDialog = new ErrorMessageAlertDialog();
                    errorDialog.mErrorMessage = errorMessage;
                    errorDialog.mTitle = title;

                    errorDialog.show(activity.getFragmentManager(), "dialog fragment tag");
                    ft.commit();
                } catch (IllegalStateException e) {
                    Timber.w(e);
                }

            }
        }
    }

}
