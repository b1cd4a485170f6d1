/*
 * Shows a cancelable retry prompt and, when the yes button is tapped, asks the hosting activity to
 * retry creating a collection. The host activity becomes the listener in onAttach and is dropped
 * in onDetach, so clicks reach it only while the fragment is attached. Both buttons dismiss the
 * dialog, and every button click or cancel also hides the soft keyboard.
 */
package com.qualerel.reader.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.gui.GuiUtils;

public class RetryCreateCollectionDialog extends DialogFragment implements
		View.OnClickListener {

	private RetryCreateCollectionDialogListener mListener;
	public static final String TAG = "com.qualerel.reader.dialogs.RetryCreateCollectionDialog";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails at attach time with a clearer message when the host does not implement the
		// listener interface, instead of failing later on the first click.
		try {
			mListener = (RetryCreateCollectionDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement RetryCreateCollectionDialogListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		String createdTime = ((ReaderApplication) getActivity()
				.getApplication()).getCreatedTime();
		// When the application's created time is empty or the literal text "null", no dialog is
		// built and null is returned.
		if (TextUtils.isEmpty(createdTime) || createdTime.equals("null"))
			return null;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_retry_option, null);

		view.findViewById(R.id.button_cancel).setOnClickListener(this);
		view.findViewById(R.id.button_yes).setOnClickListener(this);

		builder.setCancelable(true);
		builder.setView(view);

		return builder.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		GuiUtils.hideKeyboard(getActivity());
		super.onCancel(dialog);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_yes:
			getDialog().dismiss();
			// The dialog is dismissed first, then the host is told to retry.
			mListener.retryCreatingNewCollection();

			break;

		case R.id.button_cancel:
			getDialog().dismiss();
			break;
		}
		// Runs after either button's branch, so the keyboard is hidden whether the user retries or
		// cancels.
		GuiUtils.hideKeyboard(getActivity());
	}

	/**
	 * The host activity must implement this to receive the retry request.
	 */
	public interface RetryCreateCollectionDialogListener {
		public void retryCreatingNewCollection();
	}
}
