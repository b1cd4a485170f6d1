/*
 * Offers an app update in a dialog with a title, a message that includes the app's label, and one
 * confirm button. On attach the host context is cast to UpdateDialogListeners, and the confirm
 * button calls onUpdateClicked on it. The app label is looked up from the package manager for the
 * app's own package.
 */
package com.qualerel.reader.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bokon.android.R;

import timber.log.Timber;

public class UpdateFragmentDialog extends DialogFragment {

    private UpdateDialogListeners updateDialogListeners;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement UpdateDialogListeners, so only
        // such hosts can show this dialog.
        updateDialogListeners = (UpdateDialogListeners) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set the dialog's title
        builder.setTitle(R.string.update_available);

        // Set the dialog's message
        builder.setMessage(getString(R.string.update_dialog_text, getAppName()));

        // Add a "Confirm" button that notifies the listener
        builder.setPositiveButton(R.string.update_dialog_confirm, (dialog, id) -> {
            // User clicked the confirm button
            if (updateDialogListeners != null) {
                // The listener is assigned in onAttach, which runs before the dialog is created,
                // so the null check only matters for a detached fragment.
                updateDialogListeners.onUpdateClicked();
            }
        });

        // Create the AlertDialog and return it
        return builder.create();
    }

    /**
     * Returns null when the fragment has no activity. Returns "Unknown" when the package lookup
     * fails; the failure is logged.
     */
    private String getAppName() {
        String appName = null;
        if (getActivity() != null) {
            PackageManager packageManager = getActivity().getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(getActivity().getApplicationInfo().packageName, 0);
            } catch (final PackageManager.NameNotFoundException e) {
                Timber.e(e);
            }
            // getApplicationLabel returns a CharSequence, so the value is cast to String.
            appName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
        }
        return appName;
    }
}
