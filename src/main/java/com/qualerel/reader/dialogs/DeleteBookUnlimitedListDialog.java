/*
 * Shows a list of the unlimited books and reports the one the user taps to the hosting activity,
 * which must implement SelectBookUnlimitedObserver. When the dialog is created, the books are read
 * from the static PurchaseRequestTask.mUnlimitedBooksList, converted into LibraryBook items and
 * shown through AdapterDeleteBookUnlimitedDialog. onAttach stores the activity as the listener
 * before onCreateDialog runs, so item clicks can reach it. showDialog removes any fragment under
 * the shared tag and then shows a new instance.
 */
package com.qualerel.reader.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bokon.android.R;
import com.qualerel.data.QualerelProduct;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.httpAsync.PurchaseRequestTask;
import com.qualerel.utils.httpAsync.SelectBookUnlimitedObserver;

import java.util.ArrayList;

/**
 * Dialog listing the unlimited books so that one can be selected
 */
public class DeleteBookUnlimitedListDialog extends DialogFragment {

    public static final String TAG = "com.qualerel.reader.dialogs.DeleteBookUnlimitedListDialog";
    /**
     * Host activity cast in onAttach; it receives the selected book.
     */
    private SelectBookUnlimitedObserver mListener;

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        try {
            // An activity that does not implement the observer fails here, at attach time, with a
            // ClassCastException whose message names the activity, rather than on the first click.
            mListener = (SelectBookUnlimitedObserver) activity;

        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SelectBookUnlimitedObserver");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built only when the application's created time is non-empty and not the
        // literal text "null"; otherwise the fragment shows no dialog.
        final String createdTime = ((ReaderApplication) getActivity().getApplication()).getCreatedTime();

        if (!TextUtils.isEmpty(createdTime) && !createdTime.equals("null")) {

            final AlertDialog.Builder quitDialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = this.getActivity().getLayoutInflater();
            // Built once each time the dialog is created; the click listener below indexes this
            // same list, so adapter positions and list positions match.
            final ArrayList<LibraryBook> libraryBookUnlimitedList =  getUnlimitedBooksList();

            View confirmationView = inflater.inflate(R.layout.dialog_delete_book_unlimited_list, null);
            ListView unlimitedBooksList = (ListView) confirmationView.findViewById(android.R.id.list);
            AdapterDeleteBookUnlimitedDialog adapterBooks = new AdapterDeleteBookUnlimitedDialog(getActivity(), R.layout.dialog_delete_book_unlimited_item, libraryBookUnlimitedList);
            // The empty view is looked up in the inflated dialog view.
            unlimitedBooksList.setEmptyView(confirmationView.findViewById(android.R.id.empty));
            unlimitedBooksList.setAdapter(adapterBooks);
            unlimitedBooksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    // Hands the tapped book to the activity and then closes the dialog.
                    mListener.bookSelected(libraryBookUnlimitedList.get(position));
                    dismiss();
                }
            });

            confirmationView.findViewById(com.qualerel.shared.R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });
            quitDialogBuilder.setView(confirmationView);

            return quitDialogBuilder.create();
        }
        // With nothing to show, the fragment is told not to show a dialog, so returning null does
        // not leave it trying to display one.
        setShowsDialog(false);
        return null;

    }

    /**
     * Starts from an empty list and lets BookUtils fill it from the static
     * PurchaseRequestTask.mUnlimitedBooksList, so the result reflects whatever that list holds
     * when the dialog is built.
     */
    private ArrayList<LibraryBook> getUnlimitedBooksList(){

        final ArrayList<LibraryBook> libraryBookUnlimitedList = new ArrayList<>();
        BookUtils.converterArchiveListItemsToLibraryBookListItems(getActivity(), libraryBookUnlimitedList,
                PurchaseRequestTask.mUnlimitedBooksList);
        return libraryBookUnlimitedList;
    }

    public static void showDialog(final Activity activity, QualerelProduct product) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        // The dialogs in this package that use the framework FragmentManager all share this tag,
        // so showing this one removes whichever of them is currently shown.
        Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog fragment tag");
        if (prev != null) {
            ft.remove(prev);
        }
        // Create and show the dialog.
        DeleteBookUnlimitedListDialog zoomDialog = new DeleteBookUnlimitedListDialog();
        // show() commits its own transaction that adds the dialog; the removal held in ft is
        // committed separately just after.
        zoomDialog.show(activity.getFragmentManager(), "dialog fragment tag");
        ft.commit();

    }


}
