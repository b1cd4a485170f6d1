/*
 * Shows an info message with clickable web links and one login/sign-up button that opens the login
 * screen and finishes the current activity. showDialog sets the message, title, title resource and
 * icon fields directly; onSaveInstanceState writes them to the bundle and onCreateDialog reads
 * them back, so a recreated dialog shows the same content. The builder is marked not cancelable.
 */
package com.qualerel.reader.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.login.LoginActivity;

public class SignupAlertDialog extends DialogFragment {

	protected View mMainView;
	/**
	 * The default title resource, used only when mTitle is empty; showDialog replaces it with the
	 * platform alert title.
	 */
	protected int mTitleId = R.string.info;
	protected String mTitle;
	protected String mInfoMessage;
	/**
	 * Drawn at the left of the layout's title view, not in the builder's title.
	 */
	protected int mIcon = android.R.drawable.ic_dialog_info;
	public static final String TAG = "com.qualerel.reader.dialogs.SignupAlertDialog";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("signup_info_message", mInfoMessage);
		outState.putString("signup_title", mTitle);
		outState.putInt("signup_title_id", mTitleId);
		outState.putInt("signup_icon", mIcon);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mInfoMessage = savedInstanceState.getString("signup_info_message");
			mTitle = savedInstanceState.getString("signup_title");
			// The current field value is the fallback, so a missing key leaves the default in
			// place.
			mTitleId = savedInstanceState.getInt("signup_title_id", mTitleId);
			mIcon = savedInstanceState.getInt("signup_icon", mIcon);
		}

		String createdTime = ((ReaderApplication) getActivity()
				.getApplication()).getCreatedTime();
		if (TextUtils.isEmpty(createdTime) || createdTime.equals("null")) {
			// With an empty or literal "null" created time, nothing is shown and null is returned.
			setShowsDialog(false);
			return null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		mMainView = inflater.inflate(R.layout.info_alert_dialog_layout, null);
		TextView title = (TextView) mMainView
				.findViewById(R.id.info_dialog_title);
		TextView message = (TextView) mMainView
				.findViewById(R.id.info_dialog_message);
		Button okButton = (Button) mMainView.findViewById(R.id.button_yes);
		// The label joins the login and sign-up strings with "/".
		okButton.setText(getActivity().getString(R.string.login) + "/" + getActivity().getString(R.string.sign_up));

		// The layout's title view gets only the icon; the title text goes to the builder below.
		title.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(mIcon), null, null, null);
		// For example, showDialog(activity, msg, null) leaves mTitle null, so the builder uses
		// mTitleId, which showDialog set to the platform alert title.
		if (TextUtils.isEmpty(mTitle))
			builder.setTitle(mTitleId);
		else
			builder.setTitle(mTitle);

		SpannableString s = new SpannableString(mInfoMessage);
		// Linkify marks web addresses as clickable spans, and LinkMovementMethod makes taps on
		// those spans open them.
		Linkify.addLinks(s, Linkify.WEB_URLS);
		message.setText(s);
		message.setMovementMethod(LinkMovementMethod.getInstance());

		builder.setView(mMainView).setCancelable(false);
		okButton.setOnClickListener(v -> {
			getDialog().dismiss();

			Intent intent = new Intent(getActivity(), LoginActivity.class);
			// The current activity is finished after LoginActivity starts, so going back does not
			// return to it.
			getActivity().startActivity(intent);
			getActivity().finish();
		});

		return builder.create();
	}

	/**
	 * Uses the same removal, show and commit sequence and the same "dialog fragment tag" as
	 * RetryRenameCollectionDialog.showDialog.
	 */
	public static void showDialog(Activity activity, String message,
			String title) {
		FragmentTransaction fragmentTransaction = activity.getFragmentManager()
				.beginTransaction();

		Fragment prev = activity.getFragmentManager().findFragmentByTag(
				"dialog fragment tag");
		if (prev != null) {
			fragmentTransaction.remove(prev);
		}
		SignupAlertDialog infoDialog = new SignupAlertDialog();
		infoDialog.mInfoMessage = message;
		infoDialog.mTitle = title;
		infoDialog.mTitleId = android.R.string.dialog_alert_title;
		infoDialog.mIcon = android.R.drawable.ic_dialog_info;
		infoDialog.show(activity.getFragmentManager(), "dialog fragment tag");
		fragmentTransaction.commit();
	}
}
