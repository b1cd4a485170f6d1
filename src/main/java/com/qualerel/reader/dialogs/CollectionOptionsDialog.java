/*
 * Shows share, rename and delete options for one collection and reports rename or delete to the
 * host activity's listener. showDialog removes any previous fragment under the shared tag and
 * hands the collection over by setting a field, not through arguments. onSaveInstanceState stores
 * that collection as Gson JSON, and onCreateDialog restores it after recreation. onCreateDialog
 * then hides delete and rename according to the collection's own flags. onClick checks
 * connectivity at tap time: offline, it shows an InfoAlertDialog instead of calling the listener,
 * and it dismisses in every case.
 */
package com.qualerel.reader.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bokon.android.R;
import com.google.gson.Gson;
import com.qualerel.data.QualerelCollection;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.NetworkUtil;

public class CollectionOptionsDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "com.qualerel.reader.dialogs.CollectionsOptionsDialog";
    /**
     * Set directly by showDialog; after the fragment is recreated, it is only available again
     * through the JSON written in onSaveInstanceState.
     */
    private QualerelCollection mCollection;
    private SingleCollectionOptionsDialogListener mListener;

    public interface SingleCollectionOptionsDialogListener {

        void onShareCollection(QualerelCollection collection);

        void onRename(QualerelCollection collection);

        void onDeleteCollection(QualerelCollection collection);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host activity that doesn't implement the listener fails here on attach.
            mListener = (SingleCollectionOptionsDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CollectionsOptionsDialogListener");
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
        // The "collection" key must match the one read in onCreateDialog.
        outState.putString("collection", new Gson().toJson(mCollection));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On first creation the state is null and mCollection already holds the value from
        // showDialog; on recreation the new instance starts with null and must be filled from the
        // saved JSON.
        if (savedInstanceState != null) {
            mCollection = new Gson().fromJson(savedInstanceState.getString("collection"), QualerelCollection.class);
        }
        // An empty result or the literal string "null" makes onCreateDialog return null instead of
        // building the dialog.
        String uuid = ReaderApplication.getAppContext().getCreatedTime();
        if (TextUtils.isEmpty(uuid) || uuid.equals("null")) {
            return null;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            View baseView = inflater.inflate(R.layout.dialog_collections_options, null);
            ((TextView) baseView.findViewById(R.id.colection_options_title)).setText(mCollection.getName());
            baseView.findViewById(R.id.colection_options_delete).setOnClickListener(this);
            // getCanDelete and getCanEdit decide visibility; a hidden row cannot be clicked even
            // though its listener was set just before.
            if (!mCollection.getCanDelete()) {
                baseView.findViewById(R.id.colection_options_delete).setVisibility(View.GONE);
            }
            baseView.findViewById(R.id.colection_options_rename).setOnClickListener(this);
            if (!mCollection.getCanEdit()) {
                baseView.findViewById(R.id.colection_options_rename).setVisibility(View.GONE);
            }
            // Share has no visibility condition.
            baseView.findViewById(R.id.colection_options_share).setOnClickListener(this);
            baseView.findViewById(R.id.button_cancel).setOnClickListener(this);
            builder.setView(baseView);
            return builder.create();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Share only dismisses; no listener callback is made for it.
        if (id == R.id.colection_options_share) {
            getDialog().dismiss();
        } else if (id == R.id.colection_options_rename) {
            // Checked at tap time, so the current connection state decides between calling the
            // listener and showing the offline alert.
            if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
                mListener.onRename(mCollection);
            } else {
                InfoAlertDialog.showDialog(getActivity(), getString(R.string.not_connected_this_action));
            }
            getDialog().dismiss();
        } else if (id == R.id.colection_options_delete) {
            if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
                mListener.onDeleteCollection(mCollection);
            } else {
                InfoAlertDialog.showDialog(getActivity(), getString(R.string.not_connected_this_action));
            }
            getDialog().dismiss();
        } else if (id == R.id.button_cancel) {
            getDialog().dismiss();
        }
    }

    public static void showDialog(FragmentActivity a, QualerelCollection collection) {
        FragmentManager fm = a.getSupportFragmentManager();
        // Removing the earlier fragment in the same transaction that adds the new one keeps at
        // most one dialog under this tag.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog fragment tag");
        if (prev != null) {
            ft.remove(prev);
        }

        CollectionOptionsDialog d = new CollectionOptionsDialog();
        // Passed by field, not arguments, which is why onSaveInstanceState must persist it.
        d.mCollection = collection;
        // show(ft, tag) adds the fragment to the transaction and commits it.
        d.show(ft, "dialog fragment tag");
    }

}
