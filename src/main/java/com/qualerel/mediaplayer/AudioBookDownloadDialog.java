/*
 * Asks whether an audiobook should be streamed or downloaded, and passes the choice to the host
 * activity. The book travels in the fragment arguments and is read back in onCreateView. In
 * onAttach the host is cast to AudioBookDownloadListener. After the dialog is dismissed, the host
 * receives streamBook from the cancel button or startDownload from the save button.
 */
package com.qualerel.mediaplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;
import com.qualerel.reader.LibraryBook;

import org.parceler.Parcels;

public class AudioBookDownloadDialog extends DialogFragment {

    private static final String KEY_BOOK = "KEY_BOOK";

    private AudioBookDownloadListener listener;

    private LibraryBook book;

    public static AudioBookDownloadDialog newInstance(LibraryBook book) {
        AudioBookDownloadDialog fragment = new AudioBookDownloadDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Not cancelable, so back or an outside touch cannot close it without a choice.
        fragment.setCancelable(false);

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BOOK, Parcels.wrap(book));

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host that does not implement AudioBookDownloadListener makes this cast throw
        // ClassCastException.
        this.listener = (AudioBookDownloadListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_audio_book_download, container, false);

        ButterKnife.bind(this, v);

        // Reads the book only after the view is inflated, so the click handlers below always see
        // it set.
        book = Parcels.unwrap(getArguments().getParcelable(KEY_BOOK));

        return v;
    }

    /**
     * The cancel button does not abort; it chooses streaming for the same book.
     */
    @OnClick(R.id.cancel_button)
    protected void onCancelClicked() {
        dismiss();


        if (listener != null) {
            listener.streamBook(book);
        }
    }

    @OnClick(R.id.save_button)
    protected void onSaveClicked() {
        dismiss();

        if (listener != null) {
            listener.startDownload(book);
        }
    }


}
