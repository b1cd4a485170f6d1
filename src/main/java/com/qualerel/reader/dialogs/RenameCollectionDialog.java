/*
 * Shows a dialog with a text field for a collection's new name and, when the user confirms
 * non-empty text, starts a rename request through CollectionsHttpRequestTask that reports back to
 * the hosting activity. showDialog is the entry point: it hands the collection to a fresh fragment
 * and shows it under a fixed tag. onSaveInstanceState writes the collection as JSON and
 * onCreateDialog reads it back, so a fragment recreated by the framework keeps it. The hosting
 * activity is cast to AppCompatActivity and to CollectionRenameRequestObserver without checks, so
 * it must be both.
 */
package com.qualerel.reader.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bokon.android.R;
import com.google.gson.Gson;
import com.qualerel.data.QualerelCollection;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.gui.GuiUtils;
import com.qualerel.utils.httpAsync.CollectionRenameRequestObserver;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;

public class RenameCollectionDialog extends DialogFragment implements View.OnClickListener {
    /**
     * showDialog does not use this constant; it finds and shows fragments under its own literal
     * tag.
     */
    public final static String TAG = "com.qualerel.reader.dialogs.CollectionsOptionsDialog";

    private View mMainView;
    /**
     * Set by showDialog and kept in the saved state, so a fragment recreated by the framework
     * still has it.
     */
    private QualerelCollection mCollection;

    public RenameCollectionDialog() {
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("collection", new Gson().toJson(mCollection));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On first creation there is no saved state, so mCollection is whatever showDialog
        // assigned directly.
        if (savedInstanceState != null) {
            mCollection = new Gson().fromJson(savedInstanceState.getString("collection"), QualerelCollection.class);
        }

        ReaderApplication app = (ReaderApplication)getActivity().getApplication();
        String createdTime = app.getCreatedTime();
        // Returns null, so no AlertDialog is built, when the application's created time is empty
        // or is the text "null".
        if (TextUtils.isEmpty(createdTime) || createdTime.equals("null")) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated without a parent because the AlertDialog supplies the container once setView is
		// applied.
		mMainView = inflater.inflate(R.layout.rename_collection_dialog_layout, null);

        mMainView.findViewById(R.id.button_cancel).setOnClickListener(this);
        mMainView.findViewById(R.id.button_yes).setOnClickListener(this);
        builder.setCancelable(true);
        builder.setView(mMainView);

        // Posted to the edit text so the keyboard request runs on a later pass of the main thread,
        // after the dialog's views are in place.
        mMainView.findViewById(R.id.rename_collection_edittext).post(new Runnable() {
            public void run() {
                GuiUtils.showKeyboard(getActivity(), mMainView.findViewById(R.id.rename_collection_edittext));
            }
        });

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        GuiUtils.hideKeyboard(getActivity());
        super.onCancel(dialog);
    }

    /**
     * Confirming with empty text neither dismisses the dialog nor sends a request; only the
     * keyboard is hidden.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_yes) {
            String collectionName = ((EditText)mMainView.findViewById(R.id.rename_collection_edittext)).getText().toString();
            if (!TextUtils.isEmpty(collectionName)) {
                ((EditText)mMainView.findViewById(R.id.rename_collection_edittext)).setText("");
                getDialog().dismiss();
                // requireActivity throws if the fragment is detached, and the cast throws
                // ClassCastException if the activity does not implement
                // CollectionRenameRequestObserver.
                new CollectionsHttpRequestTask(true, requireActivity(), (CollectionRenameRequestObserver)requireActivity())
                        .executeMulthithreaded(3, mCollection,
                CollectionsHttpRequestTask.createPayloadRename(ReaderApplication.getAppContext(), mCollection, collectionName));
            }
        } else if (id == R.id.button_cancel) {
            getDialog().dismiss();
        }
        // Runs after every click, including an ignored confirm with empty text.
        GuiUtils.hideKeyboard(getActivity());
    }

    /**
     * Removes any fragment already under the same tag, then shows a new one with the collection
     * set on it before show is called.
     */
    public static void showDialog(Activity activity, QualerelCollection collection) {
        FragmentTransaction ft = ((AppCompatActivity)activity).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((AppCompatActivity)activity).getSupportFragmentManager().findFragmentByTag("dialog fragment tag");
        if (prev != null) {
            ft.remove(prev);
        }

        RenameCollectionDialog newFragment = new RenameCollectionDialog();
        newFragment.mCollection =collection;
        newFragment.show(((AppCompatActivity)activity).getSupportFragmentManager(), "dialog fragment tag");

        ft.commit();
    }
}
