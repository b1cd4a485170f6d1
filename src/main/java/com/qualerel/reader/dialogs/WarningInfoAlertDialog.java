/*
 * Shows an InfoAlertDialog configured as a warning: the title resource is set to general_error and
 * the icon to the system alert drawable. The short overload shows a cancelable dialog. The full
 * overload removes any fragment under the shared tag and adds the new one in the same transaction.
 */
package com.qualerel.reader.dialogs;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bokon.android.R;

public class WarningInfoAlertDialog extends InfoAlertDialog {

    public static void showDialog(final FragmentActivity context,
                                  String infoMessage,
                                  String title,
                                  View.OnClickListener clickListener) {
        // Delegates with cancelable set to true.
        showDialog(context,
                infoMessage,
                title,
                true,
                clickListener);
    }


    public static void showDialog(final FragmentActivity context,
                                  String mInfoMessage,
                                  String mTitle,
                                  boolean cancelable,
                                  View.OnClickListener mClickListener) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag("dialog fragment tag");
        // The removal and the add share one transaction, which show(ft, tag) commits, so the old
        // dialog and the new one never both stay visible.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (prev != null)
            ft.remove(prev);

        WarningInfoAlertDialog newFragment = new WarningInfoAlertDialog();
        newFragment.mInfoMessage = mInfoMessage;
        newFragment.mTitle = mTitle;
        newFragment.mClickListener = mClickListener;
        newFragment.mTitleId = R.string.general_error;
        newFragment.mIcon = android.R.drawable.ic_dialog_alert;
        // Set on the fragment, which decides whether back or an outside touch can dismiss the
        // dialog.
        newFragment.setCancelable(cancelable);
        newFragment.show(ft, "dialog fragment tag");
    }
}
