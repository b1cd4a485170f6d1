/*
 * Hosts an AddNoteFragment where the user writes a comment for a position in an audiobook, then
 * returns that comment to the caller as an activity result. Callers build the launch intent with
 * newStartIntent, which carries the book and the time. The fragment reports back through
 * AddNoteListener. The activity then finishes with RESULT_OK holding time and comment, or with
 * RESULT_CANCELED.
 */
package com.qualerel.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bokon.android.R;
import com.qualerel.reader.AddNoteListener;
import com.qualerel.reader.BaseActivity;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.dialogs.AddNoteFragment;

import org.parceler.Parcels;

public class AudioBookCommentBookmarkActivity extends BaseActivity implements AddNoteListener {

    private static final String KEY_BOOK = "KEY_BOOK";

    private static final String KEY_TIME = "KEY_TIME";

    private long time;

    private LibraryBook book;

    private AddNoteFragment addNoteFragment;

    /**
     * The book is wrapped with Parceler so it fits in the intent; onCreate unwraps it under the
     * same key.
     */
    public static Intent newStartIntent(Context context, LibraryBook book, long time) {
        Intent intent = new Intent(context, AudioBookCommentBookmarkActivity.class);
        intent.putExtra(KEY_BOOK, Parcels.wrap(book));
        intent.putExtra(KEY_TIME, time);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        // Launching without the extras from newStartIntent leaves no book or time, so creation
        // fails at once.
        if (bundle == null) {
            throw new IllegalStateException();
        }

        book = Parcels.unwrap(bundle.getParcelable(KEY_BOOK));
        time = bundle.getLong(KEY_TIME);

        setContentView(R.layout.audio_book_comment_bookmark_activity);

        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would show two.
        if (savedInstanceState == null) {
            addNoteFragment = AddNoteFragment.newInstance();

            showNotesFragment();
        }
    }

    @Override
    public void onSaveClicked(String comment) {
        Intent intent  = new Intent();
        // The result uses the keys time and comment, not KEY_TIME, so the caller must read these
        // names.
        intent.putExtra("time", time);
        intent.putExtra("comment", comment);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void onCancelClicked() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    private void showNotesFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.view_container, addNoteFragment)
                .commitAllowingStateLoss();
    }

}
