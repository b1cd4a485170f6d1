/*
 * Shows a dialog with a single upgrade button whose background color follows the current activity
 * theme. It is built only when the application reports a created time that is non-empty and not
 * the literal "null". Tapping the button dismisses the dialog, reads the upgrade URL of the user
 * in the stored OAuth credentials, and opens that URL in a viewing activity when it contains an
 * http or https scheme.
 */
package com.qualerel.reader.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.fragment.app.DialogFragment;

import com.bokon.android.R;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.QualerelUser;
import com.qualerel.reader.BaseActivity;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.Constants;

public class UpgradeToUnlimitedMessageDialog extends DialogFragment implements OnClickListener {
    public static final String TAG = "com.qualerel.reader.dialogs.UpgradeToUnlimitedMessageDialog";

    protected View mMainView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ReaderApplication application = (ReaderApplication) getActivity().getApplication();
        String guestCreatedHere = application.getCreatedTime();
        // Same created-time check as TwoButtonsDialog; when it fails the method returns null.
        if (!TextUtils.isEmpty(guestCreatedHere) && !guestCreatedHere.equals("null")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            mMainView = inflater.inflate(R.layout.upgrade_to_unlimited_message, null);

            mMainView.findViewById(R.id.button_upgrade_to_unlimited).setOnClickListener(this);

            builder.setCancelable(true);
            builder.setView(mMainView);
            // The button's background drawable is recolored in place: the store theme gets
            // modal_button_s and any other theme gets modal_button_u. A button without a
            // background is left as it is.
            Drawable background = mMainView.findViewById(R.id.button_upgrade_to_unlimited).getBackground();
            if (background != null) {
                GradientDrawable buttonDrawable = (GradientDrawable) background;
                if (((BaseActivity) getActivity()).getThemeName() == Constants.QualerelThemes.THEME_STORE) {
                    buttonDrawable.setColor(getResources().getColor(R.color.modal_button_s));
                } else {
                    buttonDrawable.setColor(getResources().getColor(R.color.modal_button_u));
                }
            }
            return builder.create();
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_upgrade_to_unlimited) {
            String upgradeUrl = null;
            // Any missing step (no credentials, no credentials object, or no user) leaves
            // upgradeUrl null, so nothing is opened.
            if (OAuthCredentials.hasUserCredentials(getActivity())) {
                OAuthCredentials credentials =
                        OAuthCredentials.getOAuthCredentials(getActivity());
                if (credentials != null && credentials.getUser() != null) {
                    QualerelUser user = credentials.getUser();
                    if (user != null) {
                        upgradeUrl = user.getUserUnlimitedUrl();
                    }
                }
            }
            // The dialog closes whether or not a URL was found.
            getDialog().dismiss();
            if (!TextUtils.isEmpty(upgradeUrl)&&(upgradeUrl.contains("https://")||upgradeUrl.contains("http://"))) {
                Uri uri = Uri.parse(upgradeUrl);
                // ACTION_VIEW lets the system pick an app, usually a browser, to handle the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }
}
