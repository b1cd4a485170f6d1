/*
 * Shows the same cancelable retry prompt as the plain collection retry, but the yes button calls
 * retryCreatingNewCollectionForAddBook on the host activity. The listener is the activity cast in
 * onAttach and cleared in onDetach. Both buttons dismiss the dialog, and any button click or
 * cancel hides the soft keyboard afterwards.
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

public class RetryCreateCollectionForAddBookDialog extends DialogFragment
implements
View.OnClickListener {

	private RetryCreateCollectionForAddBookDialogListener mListener;
	public static final String TAG = "com.qualerel.reader.dialogs.RetryCreateCollectionForAddBookDialog";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host that does not implement the listener interface is rejected at attach time with a
		// message naming the interface it lacks.
		try {
			mListener = (RetryCreateCollectionForAddBookDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement RetryCreateCollectionForAddBookDialogListener");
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
		// An empty created time, or the literal text "null", stops dialog creation and returns
		// null.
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
			// Dismissal comes before the callback, so the host is notified after the prompt has
			// been asked to close.
			getDialog().dismiss();
			mListener.retryCreatingNewCollectionForAddBook();

			break;

		case R.id.button_cancel:
			getDialog().dismiss();
			break;
		}
		// Shared by both branches: the keyboard is hidden after retry and after cancel.
		GuiUtils.hideKeyboard(getActivity());
	}

	/**
	 * Implemented by the host activity to run the retry for the add-book flow.
	 */
	public interface RetryCreateCollectionForAddBookDialogListener {
		public void retryCreatingNewCollectionForAddBook();
	}
}
