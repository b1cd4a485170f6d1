/*
 * Shows the marks-and-notes tab: a list of bookmarks, or a message when there are none.
 * newInstance stores the BookmarkData list and the dialog type in arguments. onCreateView reads
 * them back, picks either the list or the message, and gives the list a BookmarksAdapter. That
 * adapter's callback forwards the chosen action and position to the parent fragment.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokon.android.R;

import java.util.ArrayList;

import org.parceler.Parcels;

public class MarksAndNotesFragment extends Fragment {

    private static final String KEY_DATA = "DATA";
    private static final String KEY_DIALOG_TYPE = "KEY_DIALOG_TYPE";

    @BindView(R.id.bookmark_list)
    RecyclerView bookmarkListView;
    @BindView(R.id.text_view_info)
    TextView textViewInfo;

    /**
     * The dialog type only selects which empty-list message is shown.
     */
    public static MarksAndNotesFragment newInstance(ArrayList<BookmarkData> data, JumpToDialog.JumpToDialogType dialogType) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_DATA, Parcels.wrap(data));
        arguments.putSerializable(KEY_DIALOG_TYPE, dialogType);
        final MarksAndNotesFragment fragment = new MarksAndNotesFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        final ArrayList<BookmarkData> bookmarks = Parcels.unwrap(arguments.getParcelable(KEY_DATA));
        final int emptyViewText = getTextForView((JumpToDialog.JumpToDialogType) arguments.getSerializable(KEY_DIALOG_TYPE));
        final View view = inflater.inflate(R.layout.marks_and_notes_fragment, container, false);
        ButterKnife.bind(this, view);
        // Each branch sets the visibility of both views, so exactly one of list and message shows,
        // whatever the layout's defaults are.
        if (bookmarks.size() > 0) {
            textViewInfo.setVisibility(View.GONE);
            bookmarkListView.setVisibility(View.VISIBLE);
            // Example: a GO_TO on row 2 calls the parent with RESULT_CODE_BOOKMARK and 2, so the
            // dialog closes and posts GO_TO_BOOKMARK. Any other action sends
            // RESULT_CODE_BOOKMARK_DELETE, and the dialog stays open. With no parent fragment, the
            // tap is ignored.
            final BookmarksAdapter bookmarksAdapter = new BookmarksAdapter(bookmarks, (action, position) -> {
                final Fragment parentFragment = getParentFragment();
                if (parentFragment == null) {
                    return;
                }

                final Intent intent = JumpToDialog.createResultIntent(position);
                parentFragment.onActivityResult(0, action == BookmarksAdapter.BookmarkAction.GO_TO ? JumpToDialog.RESULT_CODE_BOOKMARK : JumpToDialog.RESULT_CODE_BOOKMARK_DELETE, intent);
            });
            bookmarkListView.setLayoutManager(new LinearLayoutManager(getContext()));
            bookmarkListView.setAdapter(bookmarksAdapter);
        } else {
            bookmarkListView.setVisibility(View.GONE);
            textViewInfo.setText(emptyViewText);
            textViewInfo.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Maps BOOK and AUDIO to their empty-list strings; any other value gives 0.
     */
    private int getTextForView(JumpToDialog.JumpToDialogType type) {
        switch (type) {
            case BOOK:
                return R.string.no_bookmarks_text;
            case AUDIO:
                return R.string.no_bookmarks_audio_text;
            default:
                return 0;
        }

    }
}
