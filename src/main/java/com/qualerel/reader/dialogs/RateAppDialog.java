/*
 * Shows a two-button rating or feedback prompt whose wording and effects depend on a State passed
 * in the arguments. show replaces any earlier fragment under the same tag and shows a fresh one
 * from newInstance. onCreateDialog builds an AlertDialog around the two-button layout, unless the
 * app has no created time. onClick always dismisses, then acts by state: THANKS_SUPPORT opens the
 * store page and stops future prompts, THANKS_READING posts the answer to activity-scoped
 * LiveData, and SEND_FEEDBACK either composes an email and stops prompts or counts a refusal.
 * Title and message survive recreation through the saved state.
 */
package com.qualerel.reader.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.bokon.android.R;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.RateAppData;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.shared.Event;
import com.qualerel.utils.Utils;

public class RateAppDialog extends DialogFragment implements View.OnClickListener {
	
	/**
	 * Argument key for the State; newInstance writes it and onCreate reads it.
	 */
	private static final String KEY_STATE = "state";
	/**
	 * Prefix for the store details URI; onClick appends the activity's package name.
	 */
	private static final String RATE_APP_STORE_LINK = "market://details?id=";

	public enum State {
		THANKS_READING, 
		THANKS_SUPPORT, 	
		SEND_FEEDBACK,
	}

	protected View mMainView;	
	protected String mMessage;
	protected String mTitle;	
	/**
	 * The default is replaced in onCreate by the value from the arguments.
	 */
	private State mCurrentState = State.THANKS_READING;

	private DialogViewModel viewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle b = getArguments();
		if(b == null) {
			// Instances must carry arguments, so create them through newInstance or show.
			throw new IllegalArgumentException();
		}
		mCurrentState = (State) b.getSerializable(KEY_STATE);		
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String createdTimeStr = ReaderApplication.getAppContext().getCreatedTime();
		// An empty created time, or the literal string "null", means no dialog is built and null
		// is returned.
		if (TextUtils.isEmpty(createdTimeStr) || createdTimeStr.equals("null")) {
			return null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Restores the values written in onSaveInstanceState; a missing key falls back to an empty
		// string.
		if(savedInstanceState != null) {
			mMessage = savedInstanceState.getString("mMessage", "");
			mTitle = savedInstanceState.getString("mTitle", "");
		}

		mMainView = inflater.inflate(R.layout.two_buttons_dialog_layout, null);
		TextView title = (TextView) mMainView.findViewById(R.id.dialog_title);

		mMainView.findViewById(R.id.button_cancel).setOnClickListener(this);
		mMainView.findViewById(R.id.button_yes).setOnClickListener(this);

		if(!TextUtils.isEmpty(mTitle)) {
			title.setText(mTitle);
		}

		final TextView message = (TextView) mMainView.findViewById(R.id.dialog_message);
		builder.setMessage(mMessage);

		// Each state relabels the two buttons and formats its message with the app name as the
		// only argument.
		if (mCurrentState == State.THANKS_READING) {
			TextView supportNo = (TextView) mMainView.findViewById(R.id.button_cancel);
			supportNo.setText(R.string.no);

			TextView supportYes = (TextView) mMainView.findViewById(R.id.button_yes);
			supportYes.setText(R.string.yes);

			String messageStr = String.format(ReaderApplication.getAppContext().getString(R.string.thanks_for_reading),
					ReaderApplication.getAppContext().getString(com.qualerel.shared.R.string.app_name));
			message.setText(messageStr);

		} else	if (mCurrentState == State.THANKS_SUPPORT) {
			TextView supportNo = (TextView) mMainView.findViewById(R.id.button_cancel);
			supportNo.setText(R.string.no_thanks);

			TextView supportYes = (TextView) mMainView.findViewById(R.id.button_yes);
			supportYes.setText(R.string.yes_sure);

			String messageStr = String.format(ReaderApplication.getAppContext().getString(R.string.thanks_for_support),
					ReaderApplication.getAppContext().getString(com.qualerel.shared.R.string.app_name));
			message.setText(messageStr);

		} else	if (mCurrentState == State.SEND_FEEDBACK) {
			TextView supportNo = (TextView) mMainView.findViewById(R.id.button_cancel);
			supportNo.setText(R.string.no_thanks);

			TextView supportYes = (TextView) mMainView.findViewById(R.id.button_yes);
			supportYes.setText(R.string.send_feedback_btn_text);

			String messageStr = String.format(ReaderApplication.getAppContext().getString(R.string.send_feedback_text),
					ReaderApplication.getAppContext().getString(com.qualerel.shared.R.string.app_name));
			message.setText(messageStr);
		}

		// The title view is hidden in every state, so the layout shows only the message and the
		// buttons.
		title = (TextView) mMainView.findViewById(R.id.dialog_title);
		title.setVisibility(View.GONE);
		builder.setView(mMainView);

		return builder.create();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewModel = ViewModelProviders.of(requireActivity()).get(DialogViewModel.class);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mMessage", mMessage);
		outState.putString("mTitle", mTitle);
	}

	/**
	 * The previous fragment is removed in the same transaction that shows the new one, so repeated
	 * calls leave at most one dialog under this tag. Both uses of the tag must stay identical.
	 */
	public static void show(FragmentManager fragmentManager, State state){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Remove previous instance fragment
		Fragment prev = fragmentManager.findFragmentByTag("dialog fragment tag");

		if (null != prev) {
			transaction.remove(prev);
		}
		DialogFragment dialog = RateAppDialog.newInstance(state);
		dialog.show(transaction, "dialog fragment tag");
	}

	public static RateAppDialog newInstance(State state) {
		RateAppDialog dialog = new RateAppDialog();
		Bundle args = new Bundle();
		args.putSerializable(KEY_STATE, state);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Both branches dismiss first. viewModel is assigned in onActivityCreated, which runs
		// before any button can be tapped.
		if (viewId == R.id.button_yes) {
			dismiss();

			// The prompt is marked as not to be shown again before the store is opened, so this
			// holds even if no app can open the link.
			if (mCurrentState == State.THANKS_SUPPORT) {
				viewModel.rateAppData.doNotDisplayDialogAnymore();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(RATE_APP_STORE_LINK + getActivity().getPackageName()));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app on the device can open the store page.
				}
			}

			if (mCurrentState == State.THANKS_READING) {
				// A yes posts (true, THANKS_READING); the cancel branch posts (false,
				// THANKS_READING).
				viewModel.actionEventLD.postValue(new Event<>(new Pair<>(true, mCurrentState)));
			}

			if (mCurrentState == State.SEND_FEEDBACK) {
				OAuthCredentials oauth = OAuthCredentials.getOAuthCredentials(getActivity());
				// The subject joins the user name, the app name, the version label, a fixed
				// version number and the feedback label, with single spaces between them.
				String feedbackSubject = oauth.getUsername() + " "
						+ getString(com.qualerel.shared.R.string.app_name) + " "
						+ getString(R.string.version) + " 4.0.5 "
						+ getString(R.string.feedback);
				String feedbackEmail = getString(R.string.feedback_email);
				String feedbackBody = getString(R.string.feedback_body);
				Utils.sendEmail(getActivity(), feedbackEmail, feedbackSubject, feedbackBody);

				// Prompts stop only after the email has been handed to Utils.sendEmail.
				viewModel.rateAppData.doNotDisplayDialogAnymore();
			}

		} else if (viewId == R.id.button_cancel) {
			dismiss();

			if (mCurrentState == State.THANKS_READING) {
				viewModel.actionEventLD.postValue(new Event<>(new Pair<>(false, mCurrentState)));
			}

			if (mCurrentState == State.SEND_FEEDBACK) {
				// Only SEND_FEEDBACK counts a refusal; cancelling THANKS_SUPPORT just dismisses.
				viewModel.rateAppData.countUserSaidNo();
			}

		}
	}

	/**
	 * Built by the default factory, so it needs this no-argument constructor. RateAppData gets the
	 * application context, not the activity.
	 */
	public static class DialogViewModel extends ViewModel {
		public MutableLiveData<Event<Pair<Boolean, State>>> actionEventLD = new MutableLiveData<>();
		final RateAppData rateAppData;

		public DialogViewModel() {
			rateAppData = new RateAppData(ReaderApplication.getAppContext());
		}
	}

}
