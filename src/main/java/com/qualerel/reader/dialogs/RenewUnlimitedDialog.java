/*
 * Shows a dialog that the builder marks non-cancelable, with a single button; tapping it dismisses
 * the dialog and posts a one-shot Event(true) to renewRequestedLD. The view model is taken from
 * the activity's scope, so an observer in the activity sees the event on the same instance.
 * viewModel is looked up in onActivityCreated, after onCreateDialog has built the button, and the
 * click handler reads it only when tapped. The dialog is not built when the application's created
 * time is empty or the text "null".
 */
package com.qualerel.reader.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.bokon.android.R;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.shared.Event;

public class RenewUnlimitedDialog extends DialogFragment {
    public final static String TAG = "com.qualerel.reader.dialogs.RenewUnlimitedDialog";

    protected View mMainView;
    private DialogViewModel viewModel = null;

    /**
     * Scoped to the activity in onActivityCreated, so the activity and this dialog share one
     * instance that outlives the dismissed dialog.
     */
    public static class DialogViewModel extends ViewModel {
        /**
         * Wrapping the value in Event lets an observer handle one tap once even if the LiveData
         * redelivers the last value.
         */
        public MutableLiveData<Event<Boolean>> renewRequestedLD = new MutableLiveData<>();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ReaderApplication app = (ReaderApplication)getActivity().getApplication();
        String createdTime = app.getCreatedTime();
        if (TextUtils.isEmpty(createdTime) || createdTime.equals("null")) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        mMainView = inflater.inflate(R.layout.unlimited_expired_message, null);

        Button gotItBtn = mMainView.findViewById(R.id.got_it_button);
        builder
                .setView(mMainView)
                .setCancelable(false);

        gotItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // postValue hands the value to the main thread, so observers run after dismiss has
                // been requested.
                viewModel.renewRequestedLD.postValue(new Event<>(true));
            }
        });

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelProviders.of(requireActivity()).get(DialogViewModel.class);
    }


    /**
     * show(ft, tag) commits the given transaction, so removing the old fragment and adding the new
     * one happen in one commit.
     */
    public static void showDialog(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("dialog fragment tag");
        if (prev != null) {
            ft.remove(prev);
        }

        RenewUnlimitedDialog newFragment = new RenewUnlimitedDialog();
        newFragment.show(ft, "dialog fragment tag");
    }
}
