/*
 * Bottom-pinned dialog where the user rates a book with stars and a short comment, driven by a
 * RateBookViewModel. newInstance stores the book as a wrapped argument, and onActivityCreated
 * unwraps it and passes it to the view model. Three LiveData streams then drive the UI: the review
 * result picks a display mode (blank, read-only, error or input), the working flag locks or
 * unlocks the controls, and a one-shot submit event either dismisses the dialog or shows a toast.
 * User edits flow back through a text watcher and a rating listener, which both rebuild
 * currentReview and send it as a draft. The display-mode helpers detach those listeners while they
 * write into the widgets, so programmatic updates are not echoed back as drafts.
 */
package com.qualerel.reader.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.dialogs.RateBookViewModel.Review;
import com.qualerel.reader.dialogs.RateBookViewModel.ReviewResult;
import com.qualerel.shared.BottomPinnedFullWidthDialogFragment;
import com.qualerel.shared.Event;
import com.qualerel.shared.drawable.StateDrawable;
import com.qualerel.shared.drawable.StrokeDrawable;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * A dialog to rate a book and leave a comment
 */
public class RateBookDialog extends BottomPinnedFullWidthDialogFragment {

    @Override
    public boolean shouldWrapHeight() {
        return false;
    }

    public static final String TAG = "com.qualerel.reader.dialogs.RateBookDialog";

    /**
     * Argument key that newInstance writes the wrapped book under and onActivityCreated reads it
     * back from.
     */
    private static final String KEY_BOOK = "BOOK";

    /**
     * Set by AndroidSupportInjection.inject in onCreate; it must be present before
     * onActivityCreated asks ViewModelProvider for the view model.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private RateBookViewModel viewModel;

    /**
     * Passed to the counter format as the limit next to the current comment length.
     */
    private static final int MAX_COMMENT_LENGTH = 70;

    @BindView(R.id.cancel_btn)
    ImageView cancelBtn;
    @BindView(R.id.save_btn)
    ImageView saveBtn;

    @BindView(R.id.bookRatingBar)
    SimpleRatingBar simpleRatingBar;
    @BindView(R.id.comment)
    EditText comment;
    @BindView(R.id.commentCounter)
    TextView commentCounter;

    public interface GiveRateListener {
        void sendRate(String cosis, float rate, LibraryBook book, String comment);
    }

    /**
     * Wraps the book with Parceler inside the arguments bundle, so it is still there when the
     * framework recreates the fragment from its arguments.
     */
    public static RateBookDialog newInstance(LibraryBook book) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BOOK, Parcels.wrap(book));
        final RateBookDialog dialog = new RateBookDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @OnClick(R.id.cancel_btn)
    public void onCancelClicked() {
        dismiss();
    }

    /**
     * Submits whatever draft the view model holds from earlier onDraftUpdated calls; the outcome
     * arrives through the submitting-event observer.
     */
    @OnClick(R.id.save_btn)
    public void onSaveClicked() {
        viewModel.submitReview();
    }

    /**
     * Set by the read-only and error modes so the working observer stops toggling the controls;
     * otherwise a later "not working" signal would re-enable a locked dialog. Nothing in this
     * class clears it.
     */
    private boolean isWorkIndicatorObserverDisabled = false;
    /**
     * Local copy of the latest review, starting at rating 0 with empty text. Both listeners build
     * the next draft from it, and the review observer compares incoming reviews against it.
     */
    private Review currentReview = new Review(0, "");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills viewModelFactory, which onActivityCreated needs.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rate_dialog_layout, container, false);
        // Populates the @BindView fields; the Unbinder this returns is not kept.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing or null book is an IllegalStateException rather than a dialog with nothing to
        // rate.
        final LibraryBook libraryBook = (LibraryBook) Parcels.unwrap(requireArguments().getParcelable(KEY_BOOK));
        if (libraryBook == null) {
            throw new IllegalStateException();
        }
        // Scoped to this fragment, so the same view model instance is returned while the
        // fragment's ViewModelStore lives; init is still called on each pass through here.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(RateBookViewModel.class);
        viewModel.init(libraryBook);

        // Attached here and then detached and reattached by initialiseAsBlank around its own
        // writes.
        comment.addTextChangedListener(reviewTextWatcher);
        simpleRatingBar.setOnRatingBarChangeListener(ratingChangeListener);

        //Get colors
        final int simpleRatingBarBackground = ContextCompat.getColor(requireContext(),
                R.color.rate_book_rating_bar_background);
        final int simpleRatingBarBorderColor = ContextCompat.getColor(requireContext(),
                R.color.rate_book_rating_bar_stoke_color);
        final int simpleRatingBarBorderWidth = getResources().getDimensionPixelSize(R.dimen.rate_book_rating_bar_stoke_width);
        final int actionColor = ContextCompat.getColor(requireContext(),
                R.color.rate_book_top_bar_action_selector);

        //Initialise the simpleRatingBar
        //Draw a bottom border
        final StrokeDrawable simpleRatingBarBorder = new StrokeDrawable();
        // Only the fourth width is non-zero, which is the edge the comment above calls the bottom
        // border.
        simpleRatingBarBorder.setStrokeWidths(0, 0, 0, simpleRatingBarBorderWidth);
        simpleRatingBarBorder.setStrokeColor(simpleRatingBarBorderColor);
        //Create the drawable with the background and the border
        simpleRatingBar.setBackground(new LayerDrawable(new Drawable[]{new ColorDrawable(simpleRatingBarBackground),
                simpleRatingBarBorder}));

        // The counter starts at zero characters before any text is entered.
        commentCounter.setText(getString(R.string.dialog_comment_text_length_format, 0, MAX_COMMENT_LENGTH));

        //Configure top-bar save and cancel
        this.saveBtn.setBackground(StateDrawable.getDrawable(actionColor, true, false, 0));
        this.cancelBtn.setBackground(StateDrawable.getDrawable(actionColor, true, false, 0));

        // Locks the controls and shows the "~" placeholder until the view model reports a review.
        initialiseAsBlank();

        // Branch order matters. A null result means blank, a final review means read-only, an
        // initialisation error means the error message, and anything else is an editable review.
        viewModel.getReviewLiveData().observe(getViewLifecycleOwner(), new Observer<ReviewResult>() {
            @Override
            public void onChanged(ReviewResult reviewResult) {
                if (reviewResult == null) {
                    initialiseAsBlank();
                } else if (reviewResult.isFinal()) {
                    currentReview = reviewResult.getReview();
                    initialiseAsReadOnly();
                } else if (reviewResult.getErrorInitialising()) {
                    initialiseWithErrorMessage();
                } else {
                    final Review review = reviewResult.getReview();
                    if (review == null) {
                        throw new IllegalStateException();
                    }

                    //Ignore the review (it may be the case that it was us who generated it!)
                    if (review.equals(currentReview)) {
                        return;
                    }
                    // A different review, such as one loaded for the book, replaces the local copy
                    // and switches the dialog to input mode.
                    currentReview = review;
                    initialiseForInput();
                }
            }
        });

        viewModel.getWorkingLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isWorking) {
                if (isWorking == null) {
                    return;
                }

                if (isWorkIndicatorObserverDisabled) {
                    return;
                }

                // While work is in progress the rating bar becomes an indicator and the comment is
                // disabled, so no drafts can be made until it ends.
                if (isWorking) {
                    simpleRatingBar.setIndicator(true);
                    comment.setEnabled(false);
                } else {
                    simpleRatingBar.setIndicator(false);
                    comment.setEnabled(true);
                }
            }
        });

        viewModel.getReviewSubmittingLiveData().observe(getViewLifecycleOwner(), new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(Event<Boolean> booleanEvent) {
                if (booleanEvent == null) {
                    return;
                }

                // Returns null once the event has already been consumed, and then this observer
                // does nothing.
                final Boolean submitted = booleanEvent.getContentIfNotHandled();
                if (submitted == null) {
                    return;
                }
                if (submitted) {
                    //close the dialog
                    dismiss();
                } else {
                    Toast.makeText(requireContext(), R.string.review_not_submitted, Toast.LENGTH_SHORT).show();
                }
            }
        });

        Timber.i(">>> onActivityCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard opened by initialiseForInput when the dialog's views are torn
        // down.
        removeFocusAndHideKeyboard();
    }

    private void removeFocusAndHideKeyboard() {
        InputMethodManager imm = (InputMethodManager) comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
        }
    }

    /**
     * Placeholder state: Save and the counter are hidden and both inputs are locked. The listeners
     * are off while the rating is set to 0 and the text to "~", so no draft is sent and the
     * counter is not updated for the placeholder.
     */
    private void initialiseAsBlank() {
        // Blank text
        saveBtn.setVisibility(View.INVISIBLE);

        commentCounter.setVisibility(View.INVISIBLE);
        simpleRatingBar.setIndicator(true);
        comment.setEnabled(false);

        simpleRatingBar.setOnRatingBarChangeListener(null);
        comment.removeTextChangedListener(reviewTextWatcher);

        simpleRatingBar.setRating(0f);
        comment.setText("~");

        simpleRatingBar.setOnRatingBarChangeListener(ratingChangeListener);
        comment.addTextChangedListener(reviewTextWatcher);
    }

    /**
     * Shows the final review and locks the controls. Setting the work flag keeps the working
     * observer from unlocking them later, and the hint is cleared so an empty final comment shows
     * nothing.
     */
    private void initialiseAsReadOnly() {
        // Read only
        isWorkIndicatorObserverDisabled = true;
        saveBtn.setVisibility(View.INVISIBLE);

        commentCounter.setVisibility(View.INVISIBLE);
        simpleRatingBar.setIndicator(true);
        comment.setEnabled(false);

        simpleRatingBar.setOnRatingBarChangeListener(null);
        comment.removeTextChangedListener(reviewTextWatcher);

        simpleRatingBar.setRating(currentReview.getRating());
        comment.setText(currentReview.getReview());
        comment.setHint(R.string.empty);

        simpleRatingBar.setOnRatingBarChangeListener(ratingChangeListener);
        comment.addTextChangedListener(reviewTextWatcher);
    }

    /**
     * Editable state. Visibility and enabled state are changed only when needed, and the keyboard
     * is requested only when Save goes from hidden to visible. For example, blank to input opens
     * the keyboard, while a later review update with Save already visible does not.
     */
    private void initialiseForInput() {
        //Show the keyboard only when the input controls are first revealed
        boolean showKeyboard = false;

        // For input
        if (saveBtn.getVisibility() != View.VISIBLE) {
            showKeyboard = true;
            saveBtn.setVisibility(View.VISIBLE);
        }
        if (commentCounter.getVisibility() != View.VISIBLE) {
            commentCounter.setVisibility(View.VISIBLE);
        }
        simpleRatingBar.setIndicator(false);
        if (!comment.isEnabled()) {
            comment.setEnabled(true);
        }

        simpleRatingBar.setOnRatingBarChangeListener(null);
        comment.removeTextChangedListener(reviewTextWatcher);

        // Writing with the listeners detached keeps these values from coming back as a new draft.
        simpleRatingBar.setRating(currentReview.getRating());
        comment.setText(currentReview.getReview());

        simpleRatingBar.setOnRatingBarChangeListener(ratingChangeListener);
        comment.addTextChangedListener(reviewTextWatcher);

        if (showKeyboard) {
            //Delay so the view is ready to take focus
            comment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //Focus and show the keyboard
                    comment.requestFocus();
                    final InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The flag value 1 equals InputMethodManager.SHOW_IMPLICIT.
                    imm.showSoftInput(comment, 1);
                }
            }, 250);
        }
    }

    /**
     * Error state. The comment is hidden and the counter is reused to show the error text,
     * stretched to the full row width. The work flag stops the working observer from unlocking the
     * rating bar.
     */
    private void initialiseWithErrorMessage() {
        // All options disabled
        isWorkIndicatorObserverDisabled = true;
        saveBtn.setVisibility(View.INVISIBLE);

        commentCounter.setVisibility(View.VISIBLE);
        simpleRatingBar.setIndicator(true);
        comment.setEnabled(false);
        comment.setVisibility(View.INVISIBLE);

        commentCounter.setText(R.string.error_retrieving_review);
        final ViewGroup.LayoutParams layoutParams = commentCounter.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        commentCounter.setLayoutParams(layoutParams);

        // Only the rating listener is detached, because the comment text is not changed in this
        // mode.
        simpleRatingBar.setOnRatingBarChangeListener(null);
        simpleRatingBar.setRating(0f);
        simpleRatingBar.setOnRatingBarChangeListener(ratingChangeListener);
    }

    /**
     * On each edit, updates the counter and sends a draft that keeps the current rating with the
     * new text.
     */
    private TextWatcher reviewTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //no-op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //no-op
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length is taken from the field's full text. For example, typing "Great" shows 5
            // against the limit of 70.
            commentCounter.setText(getString(R.string.dialog_comment_text_length_format, comment.getText().toString().length(), MAX_COMMENT_LENGTH));

            //Update the model with a new draft based on the current review (but with the updated comment)
            final Review newReview = new Review(currentReview.getRating(), s.toString());
            currentReview = newReview;
            viewModel.onDraftUpdated(newReview.getRating(), newReview.getReview());
        }
    };

    private SimpleRatingBar.OnRatingBarChangeListener ratingChangeListener = new SimpleRatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
            // Math.round turns the bar's float into the whole rating the draft carries. For
            // example, 3.5 becomes 4 and 2.4 becomes 2. The comment text is kept from
            // currentReview.
            final Review newReview = new Review(Math.round(rating), currentReview.getReview());
            currentReview = newReview;
            viewModel.onDraftUpdated(newReview.getRating(), newReview.getReview());
        }
    };

}
