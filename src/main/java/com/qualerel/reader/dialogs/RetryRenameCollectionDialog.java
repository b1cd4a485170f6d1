/*
 * Asks whether to retry renaming a collection and, on yes, hands that collection back to the host
 * activity. showDialog builds the fragment and writes the collection straight into mCollection;
 * onSaveInstanceState serializes it to JSON with Gson under "collection", and onCreateDialog reads
 * it back, so a recreated dialog still carries it. These classes come from the platform
 * android.app fragment package, so the host is reached through getFragmentManager. The shared
 * retry layout is reused, with its message replaced by the rename text.
 */
package com.qualerel.reader.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bokon.android.R;
import com.google.gson.Gson;
import com.qualerel.data.QualerelCollection;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.gui.GuiUtils;

public class RetryRenameCollectionDialog extends DialogFragment implements
		View.OnClickListener {

	private RetryRenameCollectionDialogListener mListener;
	public static final String TAG = "com.qualerel.reader.dialogs.RetryRenameCollectionDialog";
	/**
	 * Set only by showDialog or restored from saved state; it is not passed through fragment
	 * arguments.
	 */
	private QualerelCollection mCollection;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mListener = (RetryRenameCollectionDialogListener) activity;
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved as JSON text so it can be rebuilt as a QualerelCollection in onCreateDialog.
		outState.putString("collection", new Gson().toJson(mCollection));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Present only on recreation; on first creation mCollection keeps what showDialog
		// assigned.
		if (savedInstanceState != null) {
			mCollection = new Gson().fromJson(savedInstanceState.getString("collection"), QualerelCollection.class);
		}

		String createdTime = ((ReaderApplication) getActivity()
				.getApplication()).getCreatedTime();
		if (TextUtils.isEmpty(createdTime) || createdTime.equals("null")) {
			// Turning off showsDialog together with returning null keeps the fragment from trying
			// to display a dialog that was never built.
			setShowsDialog(false);
			return null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_retry_option, null);

		TextView message = (TextView) view
				.findViewById(R.id.retry_option_message);

		// Overrides the layout's default message with the rename-specific string.
		message.setText(getActivity().getResources().getString(R.string.retry_rename_collection));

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
			// mCollection is whatever showDialog set, or its copy from the saved state.
			mListener.retryRenameCollection(mCollection);

			break;

		case R.id.button_cancel:
			getDialog().dismiss();
			break;
		}
	}

	/**
	 * Queues removal of any fragment tagged "dialog fragment tag", shows a new dialog under that
	 * same tag, and then commits the removal. SignupAlertDialog.showDialog uses the same literal
	 * tag, so showing either one removes a dialog the other left under that tag.
	 */
	public static void showDialog(Activity activity, QualerelCollection collection) {
		FragmentTransaction fragmentTransaction = activity.getFragmentManager()
				.beginTransaction();
		Fragment prev = activity.getFragmentManager().findFragmentByTag(
				"dialog fragment tag");

		if (prev != null) {
			fragmentTransaction.remove(prev);
		}

		RetryRenameCollectionDialog mDialog = new RetryRenameCollectionDialog();
		mDialog.mCollection = collection;
		mDialog.show(activity.getFragmentManager(), "dialog fragment tag");

		fragmentTransaction.commit();
	}

	/**
	 * The host activity implements this to receive the collection whose rename should be retried.
	 */
	public interface RetryRenameCollectionDialogListener {
		public void retryRenameCollection(QualerelCollection collection);
	}
}
