/*
 * Shows an information message with a title and one button, turning web addresses in the message
 * into tappable links. Callers use the static showDialog overloads, which put the message, title
 * and optional click listener on a new fragment. The same transaction removes any fragment holding
 * the shared tag in the support FragmentManager and shows the new one. createBuilder builds the
 * same layout as a plain AlertDialog without a fragment. Both paths return null instead of a
 * dialog when the application's created time is empty or the text "null".
 */
package com.qualerel.reader.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;

import timber.log.Timber;

public class InfoAlertDialog extends DialogFragment {

    public static final String TAG = "com.qualerel.reader.dialogs.InfoAlertDialog";
    protected String mTitle;
    protected String mInfoMessage;
    protected View mMainView;
    /**
     * Optional action for the button; it runs after the dialog is dismissed.
     */
    protected View.OnClickListener mClickListener;
    /**
     * Title resource used when mTitle is empty.
     */
    protected int mTitleId = R.string.info;
    protected int mIcon = android.R.drawable.ic_dialog_info;

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        final String createdTime = ReaderApplication.getAppContext().getCreatedTime();

        // Same check as the other dialogs here: without a created time no dialog is built.
        if (TextUtils.isEmpty(createdTime) || "null".equals(createdTime)) {
            return null;
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        mMainView = getActivity().getLayoutInflater()
                .inflate(R.layout.info_alert_dialog_layout, null);
        TextView title = mMainView.findViewById(R.id.info_dialog_title);
        TextView message = mMainView.findViewById(R.id.info_dialog_message);
        Button yesButton = mMainView.findViewById(R.id.button_yes);
        if (TextUtils.isEmpty(mTitle)) {
            title.setText(mTitleId);
        } else {
            title.setText(mTitle);
        }
        // showDialog replaces a null message with an empty string before it reaches this point.
        SpannableString ss = new SpannableString(mInfoMessage);
        // Only web URLs are linked; LinkMovementMethod below makes those spans respond to taps
        // inside the TextView.
        Linkify.addLinks(ss, Linkify.WEB_URLS);
        message.setText(ss);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        alertDialog.setView(mMainView);
        alertDialog.setCancelable(true);

        // Without a listener the button just closes the fragment's dialog; with one, it dismisses
        // first and then calls the listener with the button view.
        if (mClickListener == null) {
            yesButton.setOnClickListener(view -> getDialog().dismiss());
        } else {
            yesButton.setOnClickListener(view -> {
                alertDialog.dismiss();
                mClickListener.onClick(view);
            });
        }
        return alertDialog;
    }

    /**
     * Builds a dialog without a fragment, which the caller must show itself; it returns null under
     * the same created-time check, so callers need a null check.
     */
    public static AlertDialog createBuilder(String message, String title, Context context, View.OnClickListener listener) {
        final String createdTime = ReaderApplication.getAppContext()
                .getCreatedTime();

        if (TextUtils.isEmpty(createdTime) || "null".equals(createdTime)) {
            return null;
        }
        final AlertDialog alrt;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View myView = LayoutInflater.from(context).inflate(R.layout.info_alert_dialog_layout, null);
        TextView head = myView.findViewById(R.id.info_dialog_title);
        TextView msgView = myView.findViewById(R.id.info_dialog_message);
        Button yesButton = myView.findViewById(R.id.button_yes);

        if (TextUtils.isEmpty(title)) {
            head.setText(R.string.info);
        } else {
            head.setText(title);
        }
        SpannableString ss = new SpannableString(message);
        Linkify.addLinks(ss, Linkify.WEB_URLS);
        msgView.setText(ss);
        msgView.setMovementMethod(LinkMovementMethod.getInstance());

        alrt = builder.create();
        alrt.setView(myView);
        alrt.setCancelable(true);
        // As in the fragment path, a listener runs after dismissal, and without one the button
        // only closes the dialog.
        if (listener != null) {
            yesButton.setOnClickListener(view -> {
                alrt.dismiss();
                listener.onClick(view);
            });
        } else {
            yesButton.setOnClickListener(view -> alrt.dismiss());
        }
        return alrt;
    }

    public static void showDialog(FragmentActivity activity, String message, String aTitle, View.OnClickListener clickListener) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog fragment tag");
        if (prev != null) {
            ft.remove(prev);
        }
        // Create and show the dialog.
        InfoAlertDialog infoDialog = new InfoAlertDialog();
        if(message == null) message = "";
        infoDialog.mInfoMessage = message;
        infoDialog.mTitle = aTitle;
        infoDialog.mClickListener = clickListener;
        // show(ft, tag) adds the dialog to ft and commits it, so the removal above and the
        // addition happen in one transaction. An IllegalStateException from committing after state
        // save reaches the caller of this overload.
        infoDialog.show(ft, "dialog fragment tag");

    }

    /**
     * Like the four-argument version, but it logs and drops an IllegalStateException instead of
     * throwing it.
     */
    public static void showDialog(FragmentActivity activity, String message, String aTitle) {
        try{
            showDialog(activity, message, aTitle, null);
        } catch (IllegalStateException e){
            Timber.w(e);
        }

    }

    /**
     * No title and no listener, so the title falls back to the info string and the button only
     * closes the dialog.
     */
    public static void showDialog(FragmentActivity activity, String message) {

        try{
            showDialog(activity, message, null, null);
        } catch (IllegalStateException e){
            Timber.w(e);
        }
    }

}
