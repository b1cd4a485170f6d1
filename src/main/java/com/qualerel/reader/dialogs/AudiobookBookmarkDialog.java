/*
 * Shows a dialog for saving a bookmark at a playback time in an audiobook, with buttons to add a
 * comment, save or cancel. The hosting activity must implement AddCommentDialogListener.
 * showDialog returns null otherwise, and onActivityCreated casts the activity to that listener.
 * The add-comment button sends the time to the listener, and updateComment stores a comment text.
 * The save button then dismisses the dialog and passes the time and that comment to done. Only the
 * time is written to the saved state.
 */
package com.qualerel.reader.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bokon.android.R;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.TimeUtils;

/**
 * AudiobookBookmarkDialog is a dialog that holds actions to set a bookmark
 * in an AudioBook.
 *
 */
public class AudiobookBookmarkDialog extends DialogFragment {

    public static final String TAG = "com.qualerel.reader.dialogs.AudiobookBookmarkDialog";

    protected View mainView;
    private TextView audioBookmarkTime;
    private TextView bookmarkDescription;
    private String comment;
    private static final String TIME_KEY = "time_key";

    private LibraryBook libraryBook = null;

    AddCommentDialogListener listener;

    private long time;

    /**
     * Returns null and shows nothing when the activity is null or does not implement the listener.
     */
    public static AudiobookBookmarkDialog showDialog(Activity context,
                                                     LibraryBook libraryBook, long time) {

        if (context != null && context instanceof AddCommentDialogListener) {
            FragmentTransaction ft = context.getFragmentManager()
                    .beginTransaction();
            // An earlier dialog under the same tag is queued for removal in ft. That removal is
            // committed after show has committed its own transaction.
            Fragment prev = context.getFragmentManager().findFragmentByTag(
                    "dialog fragment tag");
            if (prev != null) {
                ft.remove(prev);
            }

            AudiobookBookmarkDialog newFragment = new AudiobookBookmarkDialog();
            newFragment.libraryBook = libraryBook;
            newFragment.time = time;
            newFragment.show(context.getFragmentManager(), "dialog fragment tag");
            ft.commit();

            return newFragment;
        }

        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ReaderApplication application = (ReaderApplication) getActivity()
                .getApplication();

        String createdTime = application.getCreatedTime();

        // The content view is built only when the application has a created time. An empty value
        // and the literal string "null" both count as missing; the fragment then shows no dialog.
        if (TextUtils.isEmpty(createdTime) || createdTime.equals("null")) {
            // setShowsDialog(false) stops the fragment from showing the null dialog. mainView
            // stays null, so onActivityCreated skips initView.
            setShowsDialog(false);
            return null;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            mainView = inflater.inflate(
                    R.layout.audiobook_add_bookmark_dialog, null);

            builder.setView(mainView);

            return builder.create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(TIME_KEY, time);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A restored instance reads its time from the saved state. A new one keeps the time set by
        // showDialog.
        if (savedInstanceState != null) {
            time = savedInstanceState.getLong(TIME_KEY);
        }

        // Throws ClassCastException if the activity does not implement the listener.
        listener = (AddCommentDialogListener) getActivity();

        if (mainView != null) {
            initView();
        }
    }

    private void initView() {

        audioBookmarkTime = (TextView) mainView
                .findViewById(R.id.audio_bookmark_time);
        audioBookmarkTime.setTypeface(Typeface.DEFAULT_BOLD);

        // The long time is cast to int before it is formatted, so values beyond int range wrap.
        audioBookmarkTime.setText(TimeUtils.formatToUse((int) time));

        bookmarkDescription = (TextView) mainView.findViewById(R.id.save_bookmark_description);
        bookmarkDescription.setTypeface(Typeface.DEFAULT_BOLD);

        Button addCommentButton = (Button) mainView
                .findViewById(R.id.add_comment_button);
        Button setButton = (Button) mainView.findViewById(R.id.save_button);
        Button cancelButton = (Button) mainView
                .findViewById(com.qualerel.shared.R.id.cancel_button);

        // Reports only the time, and the dialog stays open after this click.
        addCommentButton.setOnClickListener(view -> {
            listener.addComment(time);
        });

        // Dismisses first, then reports the time and comment. The comment is null if updateComment
        // was never called.
        setButton.setOnClickListener(view -> {
            dismiss();
            listener.done(time, comment);
        });

        cancelButton.setOnClickListener(view -> dismiss());

    }

    /**
     * Needs mainView, which exists only when onCreateDialog built the content view.
     */
    public void updateComment(String comment) {

        this.comment = comment;

        Button addCommentButton = (Button) mainView
                .findViewById(R.id.add_comment_button);
        addCommentButton.setText(comment);

        // keep showing the comment on the button but stop it from reacting to clicks
        addCommentButton.setClickable(false);
    }

    /**
     * Implemented by the host activity. addComment receives the bookmark time, and done receives
     * the time and the stored comment.
     */
    public interface AddCommentDialogListener {

        void addComment(long time);

        void done(long time, String comment);
    }

}
