/*
 * Shows a menu of actions for one library book and passes the chosen action to the hosting
 * activity. The static showDialog packs the book, wrapped with Parceler, and one visibility flag
 * per action into the fragment arguments. onCreateDialog reads them back, hides each row whose
 * flag is false and wires the remaining rows to onClick. onClick forwards the book to the host's
 * BookOptionsDialogListener and dismisses. The host activity must implement that interface, which
 * onAttach enforces, and the add-to-collection row also needs a network connection when the dialog
 * is built.
 */
package com.qualerel.reader.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bokon.android.R;
import com.qualerel.reader.LibraryBook;
import com.qualerel.utils.NetworkUtil;

import org.parceler.Parcels;

public class BookOptionsDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys shared by showDialog (writer) and onCreateDialog (reader); a key changed in
     * one place but not the other makes Bundle.getBoolean fall back to false and hide that row.
     */
    private static final String KEY_BOOK = "KEY_BOOK";
    private static final String KEY_ADD_TO_COLLECTION = "KEY_ADD_TO_COLLECTION";
    private static final String KEY_SHOW_DEL_FROM_COLLECTION = "KEY_SHOW_DEL_FROM_COLLECTION";
    private static final String KEY_SHOW_DEL_FROM_DEVICE = "KEY_SHOW_DEL_FROM_DEVICE";
    private static final String KEY_SHOW_DEL_FROM_LIBRARY = "KEY_SHOW_DEL_FROM_LIBRARY";
    private static final String KEY_SHOW_DOWNLOAD_BOOK = "KEY_SHOW_DOWNLOAD_BOOK";
    private static final String KEY_ADD_TO_COLLECTION_ALT_LABEL = "KEY_ADD_TO_COLLECTION_ALT_LABEL";
    private static final String KEY_SHOW_RATE_BOOK = "KEY_SHOW_RATE_BOOK";
    private static final String KEY_SHOW_BOOK_DETAILS = "KEY_SHOW_BOOK_DETAILS";

    private LibraryBook book;
    /**
     * These initial values only hold until onCreateDialog, which overwrites every flag from the
     * arguments.
     */
    boolean showAddToCollection = true;
    boolean showDeleteFromCollection = true;
    boolean showDeleteFromDevice = true;
    boolean showDownloadBook = true;
    /**
     * Null keeps the label from the layout; any other string replaces the add-to-collection row's
     * text.
     */
    String alternativeAddToCollectionText = null;
    boolean showDeleteFromLibrary = true;
    boolean showRateBook = false;
    boolean showBookBookDetails = false;
    private BookOptionsDialogListener listener;

    /**
     * Implemented by the host activity; each callback receives the same book the dialog was opened
     * for, and the dialog dismisses itself after calling it.
     */
    public interface BookOptionsDialogListener {
        void onAddToCollectionChooseCollection(LibraryBook book);

        void onDeleteBookFromCollection(LibraryBook book);

        void onDeleteBookFromDevice(LibraryBook book);

        void onDeleteBookFromLibrary(LibraryBook book);

        void onDownloadBook(LibraryBook book);

        void onShowRateBook(LibraryBook book);

        void onShowBookDetails(LibraryBook book);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is the only check that the host implements the listener, so a host that
            // doesn't fails on attach rather than on the first tap.
            listener = (BookOptionsDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BookOptionsDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener means the dialog keeps no reference to an activity it has left.
        listener = null;
    }


    @Override
    public Dialog onCreateDialog(Bundle state) {
        // requireArguments throws if the fragment was created without arguments, so the dialog is
        // meant to be opened through showDialog.
        Bundle args = requireArguments();
        // Rebuilds the LibraryBook from the Parcelable that showDialog stored; reading it from
        // arguments lets the book survive fragment recreation.
        book = Parcels.unwrap(args.getParcelable(KEY_BOOK));
        showAddToCollection = args.getBoolean(KEY_ADD_TO_COLLECTION);
        showDeleteFromCollection = args.getBoolean(KEY_SHOW_DEL_FROM_COLLECTION);
        showDeleteFromDevice = args.getBoolean(KEY_SHOW_DEL_FROM_DEVICE);
        showDeleteFromLibrary = args.getBoolean(KEY_SHOW_DEL_FROM_LIBRARY);
        showDownloadBook = args.getBoolean(KEY_SHOW_DOWNLOAD_BOOK);
        alternativeAddToCollectionText = args.getString(KEY_ADD_TO_COLLECTION_ALT_LABEL);
        showRateBook = args.getBoolean(KEY_SHOW_RATE_BOOK);
        showBookBookDetails = args.getBoolean(KEY_SHOW_BOOK_DETAILS);
        FragmentActivity a = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        final LayoutInflater inflater = a.getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container via setView.
        final View baseView = inflater.inflate(R.layout.dialog_book_options, null);
        ((TextView) baseView.findViewById(R.id.book_options_title)).setText(book.getTitle());
        //download book
        if (showDownloadBook) {
            // Each action row has a matching border view, and both are hidden together so no stray
            // separator is left; hidden rows never get a click listener.
            baseView.findViewById(R.id.download_book).setOnClickListener(this);
        } else {
            baseView.findViewById(R.id.border_download_book).setVisibility(View.GONE);
            baseView.findViewById(R.id.download_book).setVisibility(View.GONE);
        }
        // addToCollection
        if (showAddToCollection && NetworkUtil.isConnected(a)) {
            baseView.findViewById(R.id.book_options_add_to_collection).setOnClickListener(this);
            if (alternativeAddToCollectionText != null) {
                ((TextView) baseView.findViewById(R.id.book_options_add_to_collection)).setText(alternativeAddToCollectionText);
            }
        } else {
            baseView.findViewById(R.id.border_add_to_collection).setVisibility(View.GONE);
            baseView.findViewById(R.id.book_options_add_to_collection).setVisibility(View.GONE);
        }

        // delete from collection
        if (showDeleteFromCollection) {
            baseView.findViewById(R.id.book_options_delete_from_collection).setOnClickListener(this);
        } else {
            baseView.findViewById(R.id.border_delete_from_collection).setVisibility(View.GONE);
            baseView.findViewById(R.id.book_options_delete_from_collection).setVisibility(View.GONE);
        }

        //delete from device
        if (showDeleteFromDevice) {
            baseView.findViewById(R.id.book_options_delete_from_device).setOnClickListener(this);
        } else {
            baseView.findViewById(R.id.border_delete_from_device).setVisibility(View.GONE);
            baseView.findViewById(R.id.book_options_delete_from_device).setVisibility(View.GONE);
        }

        //remove book from account
        if (showDeleteFromLibrary) {
            baseView.findViewById(R.id.book_options_delete_from_account).setOnClickListener(this);
        } else {
            baseView.findViewById(R.id.border_delete_from_account).setVisibility(View.GONE);
            baseView.findViewById(R.id.book_options_delete_from_account).setVisibility(View.GONE);
        }

        //rate book
        if (showRateBook) {
            baseView.findViewById(R.id.book_options_rate_book).setOnClickListener(this);
        } else {
            baseView.findViewById(R.id.border_rate_book).setVisibility(View.GONE);
            baseView.findViewById(R.id.book_options_rate_book).setVisibility(View.GONE);
        }

        //See book details
        if (showBookBookDetails) {
            baseView.findViewById(R.id.book_options_see_book_details).setOnClickListener(this);
        } else {
            baseView.findViewById(R.id.border_see_book_details).setVisibility(View.GONE);
            baseView.findViewById(R.id.book_options_see_book_details).setVisibility(View.GONE);
        }

        // Cancel is always shown and wired; onClick only dismisses for it.
        baseView.findViewById(R.id.button_cancel).setOnClickListener(this);
        builder.setView(baseView);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Branches by view id; every action branch calls the listener first and then dismisses,
        // and cancel only dismisses.
        int id = v.getId();
        if (id == R.id.book_options_add_to_collection) {
            listener.onAddToCollectionChooseCollection(book);
            getDialog().dismiss();
        } else if (id == R.id.book_options_delete_from_collection) {
            listener.onDeleteBookFromCollection(book);
            getDialog().dismiss();
        } else if (id == R.id.book_options_delete_from_device) {
            listener.onDeleteBookFromDevice(book);
            getDialog().dismiss();
        } else if (id == R.id.button_cancel) {
            getDialog().dismiss();
        } else if (id == R.id.book_options_delete_from_account) {
            listener.onDeleteBookFromLibrary(book);
            getDialog().dismiss();
        } else if (id == R.id.book_options_rate_book) {
            listener.onShowRateBook(book);
            getDialog().dismiss();
        } else if (id == R.id.book_options_see_book_details) {
            listener.onShowBookDetails(book);
            getDialog().dismiss();
        } else if (id == R.id.download_book) {
            listener.onDownloadBook(book);
            getDialog().dismiss();
        }
    }

    /**
     * All flags are booleans, so callers must match this parameter order exactly, noting
     * showDeleteFromCollection comes before the book; alternativeAddToCollectionText may be null.
     */
    public static void showDialog(FragmentManager fm,
                                  boolean showDeleteFromCollection,
                                  LibraryBook book,
                                  boolean showAddToCollection,
                                  boolean showDownloadBook,
                                  boolean showDeleteFromDevice,
                                  boolean showDeleteFromLibrary,
                                  boolean showRateBook,
                                  boolean showBookDetails,
                                  String alternativeAddToCollectionText) {
        BookOptionsDialog bookOptionsDailog = new

                BookOptionsDialog();
        Bundle args = new Bundle();
        // Parcels.wrap turns the LibraryBook into a Parcelable so it can be stored in the Bundle.
        args.putParcelable(KEY_BOOK, Parcels.wrap (book));
        args.putBoolean(KEY_ADD_TO_COLLECTION, showAddToCollection);
        args.putBoolean(KEY_SHOW_DEL_FROM_COLLECTION, showDeleteFromCollection);
        args.putBoolean(KEY_SHOW_DEL_FROM_DEVICE, showDeleteFromDevice);
        args.putBoolean(KEY_SHOW_DEL_FROM_LIBRARY, showDeleteFromLibrary);
        args.putBoolean(KEY_SHOW_DOWNLOAD_BOOK, showDownloadBook);
        args.putString(KEY_ADD_TO_COLLECTION_ALT_LABEL, alternativeAddToCollectionText);
        args.putBoolean(KEY_SHOW_RATE_BOOK, showRateBook);
        args.putBoolean(KEY_SHOW_BOOK_DETAILS, showBookDetails);
        bookOptionsDailog.setArguments(args);
        // Unlike CollectionOptionsDialog.showDialog, no earlier fragment with this tag is removed
        // before showing.
        bookOptionsDailog.show(fm, "dialog fragment tag");
    }


}
