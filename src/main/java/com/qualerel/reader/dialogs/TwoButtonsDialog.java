/*
 * Shows a dialog with a title, a message whose web addresses are clickable, and a yes button and a
 * cancel button, each of which can be hidden. The static showDialog removes any fragment under the
 * shared tag, writes the settings straight into a new instance and shows it. onCreateDialog then
 * builds the view from those fields, or from the saved bundle on recreation. onClick dismisses the
 * dialog and forwards the click to the matching stored listener.
 */
package com.qualerel.reader.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.gui.GuiUtils;

/**
 * Dialog with a title, a linkified message and up to two buttons, each hidden or shown and with
 * its own click listener. Fields are set directly by showDialog rather than through arguments;
 * all but the listeners are kept in the saved state, so after recreation a button only closes.
 */
public class TwoButtonsDialog extends DialogFragment implements OnClickListener {
    public static final String TAG = "com.qualerel.reader.dialogs.TwoButtonsDialog";

    protected View mMainView;

    protected String mInfoMessage;
    /**
     * Title resource used only when mTitle is null or empty; it is not written to the saved state.
     */
    protected int mTitleId = R.string.info;
    protected String mTitle;
    /**
     * Drawn to the left of the title only when greater than zero, so passing 0 shows no icon.
     */
    protected int mIcon = android.R.drawable.ic_dialog_alert;
    /**
     * When false the yes button is set to GONE, so it takes no space in the layout and gets no
     * listener.
     */
    protected boolean mShowOkButton;
    /**
     * Runs after the dialog is dismissed; when null the yes button only closes the dialog.
     */
    protected OnClickListener mOkClickListener;
    protected boolean mShowCancelButton;
    protected OnClickListener mCancelClickListener;

    /**
     * Custom button labels; a null or empty value keeps the label from the layout.
     */
    protected String mOkButtonText;
    protected String mCancelButtonText;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every key written here must match the key read back in onCreateDialog, or that value
        // comes back as its default after recreation.
        outState.putString("two_buttons_info_message", mInfoMessage);
        outState.putString("two_buttons_title", mTitle);
        outState.putInt("two_buttons_icon", mIcon);
        outState.putBoolean("two_buttons_show_ok", mShowOkButton);
        outState.putBoolean("two_buttons_show_cancel", mShowCancelButton);
        outState.putString("two_buttons_ok_text", mOkButtonText);
        outState.putString("two_buttons_cancel_text", mCancelButtonText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a recreated fragment has a bundle; a fresh instance keeps the values showDialog
        // assigned.
        if (savedInstanceState != null) {
            mInfoMessage = savedInstanceState.getString("two_buttons_info_message");
            mTitle = savedInstanceState.getString("two_buttons_title");
            // The current icon is the fallback, so a bundle without this key leaves the alert icon
            // in place.
            mIcon = savedInstanceState.getInt("two_buttons_icon", mIcon);
            mShowOkButton = savedInstanceState.getBoolean("two_buttons_show_ok");
            mShowCancelButton = savedInstanceState.getBoolean("two_buttons_show_cancel");
            mOkButtonText = savedInstanceState.getString("two_buttons_ok_text");
            mCancelButtonText = savedInstanceState.getString("two_buttons_cancel_text");
        }
        // The dialog is built only when the application reports a created time that is non-empty
        // and not the literal string "null". Otherwise the fragment shows no dialog.
        ReaderApplication application = (ReaderApplication) getActivity().getApplication();
        String guestCreatedHere = application.getCreatedTime();
        if (!TextUtils.isEmpty(guestCreatedHere) && !guestCreatedHere.equals("null")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Inflated without a parent because the AlertDialog attaches the view through setView.
            mMainView = inflater.inflate(R.layout.two_buttons_dialog_layout, null);
            TextView title = (TextView) mMainView.findViewById(R.id.dialog_title);

            if (mShowOkButton) {
                // The fragment handles the click itself so it can dismiss the dialog before the
                // caller's listener runs.
                mMainView.findViewById(R.id.button_yes).setOnClickListener(this);
                if (!TextUtils.isEmpty(mOkButtonText)) {
                    ((Button) mMainView.findViewById(R.id.button_yes)).setText(mOkButtonText);
                }
            } else {
                mMainView.findViewById(R.id.button_yes).setVisibility(View.GONE);
            }

            if (mShowCancelButton) {
                mMainView.findViewById(R.id.button_cancel).setOnClickListener(this);
                if (!TextUtils.isEmpty(mCancelButtonText)) {
                    ((Button) mMainView.findViewById(R.id.button_cancel)).setText(mCancelButtonText);
                }
            } else {
                mMainView.findViewById(R.id.button_cancel).setVisibility(View.GONE);
            }

            // A null or empty title falls back to the mTitleId resource.
            if (TextUtils.isEmpty(mTitle)) {
                title.setText(mTitleId);
            } else {
                title.setText(mTitle);
            }
            if (mIcon > 0) {
                title.setCompoundDrawablesWithIntrinsicBounds(mIcon, 0, 0, 0);
            }

            TextView textView = (TextView) mMainView.findViewById(R.id.dialog_message);
            // Linkify adds URL spans only to a Spannable. LinkMovementMethod is what makes taps on
            // those spans open the link; without it the links are styled but inert.
            Spannable spannable = new SpannableString(mInfoMessage);
            Linkify.addLinks(spannable, Linkify.WEB_URLS);
            textView.setText(spannable);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            // Closing with back or by cancelling goes around onClick, so neither stored listener
            // runs in that case.
            builder.setCancelable(true);
            builder.setView(mMainView);
            return builder.create();
        } else {
            // Stops the fragment from trying to show a dialog it never built; the fragment stays
            // added with no UI.
            setShowsDialog(false);
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button dismisses first and then calls its listener if one was given.
        if (v.getId() == R.id.button_yes) {
            getDialog().dismiss();
            if (mOkClickListener != null) {
                mOkClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.button_cancel) {
            getDialog().dismiss();
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(v);
            }
        }
        // Runs after every click that reaches this method, whichever view it came from.
        GuiUtils.hideKeyboard(getActivity());
    }

    public static void showDialog(Activity context,
                                  String mInfoMessage,
                                  String mTitle,
                                  boolean mShowOkButton,
                                  OnClickListener mOkClickListener,
                                  boolean mShowCancelButton,
                                  OnClickListener mCancelClickListener,
                                  int mIcon, String okText, String cancelText) {

        // This transaction only removes the previous fragment; show below commits its own
        // transaction, and this one is committed at the end.
        FragmentTransaction ft = context.getFragmentManager().beginTransaction();
        Fragment prev = context.getFragmentManager().findFragmentByTag("dialog fragment tag");
        if (prev != null)
            ft.remove(prev);

        DialogFragment newFragment = new TwoButtonsDialog();
        ((TwoButtonsDialog) newFragment).mInfoMessage = mInfoMessage;
        ((TwoButtonsDialog) newFragment).mTitle = mTitle;
        ((TwoButtonsDialog) newFragment).mShowOkButton = mShowOkButton;
        ((TwoButtonsDialog) newFragment).mOkClickListener = mOkClickListener;
        ((TwoButtonsDialog) newFragment).mShowCancelButton = mShowCancelButton;
        ((TwoButtonsDialog) newFragment).mCancelClickListener = mCancelClickListener;
        ((TwoButtonsDialog) newFragment).mIcon = mIcon;
        // Uses the same tag the lookup above searches for, so the next call replaces this
        // instance.
        newFragment.show(context.getFragmentManager(), "dialog fragment tag");
        ((TwoButtonsDialog) newFragment).mOkButtonText = okText;
        ((TwoButtonsDialog) newFragment).mCancelButtonText = cancelText;
        ft.commit();
    }
}
