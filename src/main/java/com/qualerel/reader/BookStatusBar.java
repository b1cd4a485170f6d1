/*
 * A bottom bar that shows the title, author and reading progress of the active ebook. Tapping it
 * either opens the book in ReadingActivity or shows an error dialog. make builds the view and a
 * Callback that holds the activity's BookProgressViewModel. When the bar is shown, the Callback
 * calls register, which attaches an observer that fills the views and stores the opening setting.
 * On dismiss, unregister detaches that observer. The Callback also reports the bar's laid-out
 * height to the view model. Taps do nothing before register and after unregister, because
 * handleClick returns while viewModel is null.
 */
package com.qualerel.reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.bookProgressBar.BookProgressRepository;
import com.qualerel.bookProgressBar.BookProgressViewModel;
import com.qualerel.data.BookOpeningSetting;
import com.qualerel.database.models.LocalReadProgress;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.utils.gui.NonDismissableBottomBar;
import com.qualerel.utils.gui.SimpleContentViewCallback;

import timber.log.Timber;

public class BookStatusBar extends NonDismissableBottomBar {

    @BindView(R.id.progress)
    SeekBar progressBar;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.subtitle)
    TextView subtitle;

    /**
     * The SeekBar's maximum. A progress fraction from 0 to 1 is scaled by 1000 and truncated, so
     * 0.4567 becomes 456 and 1.0 becomes 1000.
     */
    private static final int PROGRESS_FACTOR = 1000;

    private FragmentManager fragmentManager;
    private BookProgressViewModel viewModel;
    private LifecycleOwner lifecycleOwner;
    private BookOpeningSetting bookOpeningSetting;

    /**
     * The view model comes from a ViewModelProvider scoped to the activity, so anything else that
     * uses this activity as owner with the same factory gets the same BookProgressViewModel.
     */
    public static BookStatusBar make(final ViewGroup parent, final BaseActivity activity) {
        ViewModelProvider.Factory vmFactory = ReaderApplication.getAppComponent().provideViewModelFactory();
        BookProgressViewModel viewModel = new ViewModelProvider(activity, vmFactory).get(BookProgressViewModel.class);

        final View barView = LayoutInflater.from(parent.getContext())
                                           .inflate(R.layout.book_status_bar, parent, false);
        final SimpleContentViewCallback callback = new SimpleContentViewCallback(barView);
        BookStatusBar bookStatusBar = new BookStatusBar(parent, barView, callback);
        // With an indefinite duration the bar stays up until dismiss() is called, for example by
        // the observer when no active book remains.
        bookStatusBar.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE);


        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final Callback cb = new Callback(fragmentManager, activity, viewModel);
        // Reports the bar's height, bottom minus top, after every layout pass. The Callback
        // ignores passes where the height has not changed.
        barView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                cb.onBarLaidOut(bottom-top);
            }
        });
        bookStatusBar.addCallback(cb);

        return bookStatusBar;
    }

    protected BookStatusBar(ViewGroup parent, View content,
            com.google.android.material.snackbar.ContentViewCallback drawer) {
        super(parent, content, drawer);

        // getView() is the wrapper view created by the superclass around content. The background
        // colour and click handling go on that wrapper.
        final View barView = getView();
        barView.setBackgroundColor(parent.getResources().getColor(R.color.book_status_bar_background));
        // Must run before the lines below, because title, subtitle and progressBar are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, content);
        progressBar.setMax(PROGRESS_FACTOR);
        barView.setPadding(0, 0, 0, 0);
        progressBar.setPadding(0, 0, 0, 0);
        // A tap anywhere on the bar and a tap on the expand button lead to the same handleClick.
        barView.setOnClickListener(v -> handleClick());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        subtitle.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @OnClick(R.id.expand_btn)
    void onExpandClicked() {
        handleClick();
    }



    /**
     * Does nothing until register has supplied a view model, when the active ebook is invalid or
     * has no path, or before the first progress holder has arrived.
     */
    private void handleClick() {
        if (viewModel == null) {
            return;
        }
        BookProgressRepository.ActiveEbook activeEbook = viewModel.getBookProgressRepository().getActiveEbook();
        String bookPath = activeEbook.getBookPath();
        if (!activeEbook.isValid() || TextUtils.isEmpty(bookPath)) {
            return;
        }

        // bookOpeningSetting is set only by the observer, so a tap that arrives before the first
        // non-null holder is dropped.
        if (bookOpeningSetting == null) {
            Timber.d("bookOpeningSetting == null; click dropped");
            return;
        }

        // Any setting other than ALLOWED opens BookOpenErrorDialog with the library item id, and
        // the book is not opened.
        if (BookOpeningSetting.ALLOWED != bookOpeningSetting) {
            BookOpenErrorDialog.show(fragmentManager, activeEbook.getLibraryItemId(), bookOpeningSetting);
        } else {
            Context ctx = getContext();
            // Opens the book from its local path. The path was checked as non-empty above.
            Intent intent = ReadingActivity.getStartIntent(ctx, bookPath,
                    activeEbook.getLibraryItemId());
            ctx.startActivity(intent);
        }
    }

    /**
     * Keeps the fragment manager, owner and view model until onShown hands them to the bar. It
     * also tracks the bar's visibility and last height, so that it can report the height to the
     * view model only when those two agree.
     */
    private static class Callback extends BaseTransientBottomBar.BaseCallback<NonDismissableBottomBar> {

        private LifecycleOwner lifecycleOwner;
        private BookProgressViewModel viewModel;
        private FragmentManager fragmentManager;
        /**
         * Starts at 0, so the first layout with a positive height always counts as a change.
         */
        private int currentBarHeight = 0;
        private boolean isBarShowing = false;

        public Callback(FragmentManager fragmentManager, LifecycleOwner lifecycleOwner, BookProgressViewModel viewModel) {
            this.lifecycleOwner = lifecycleOwner;
            this.viewModel = viewModel;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public void onShown(NonDismissableBottomBar bar) {
            ((BookStatusBar) bar).register(fragmentManager, lifecycleOwner, viewModel);
            isBarShowing = true;
            onHeightRefreshed();
        }

        @Override
        public void onDismissed(NonDismissableBottomBar bar, int event) {
            ((BookStatusBar) bar).unregister();
            isBarShowing = false;
            onHeightRefreshed();
        }

        /**
         * Example: while the bar is showing, the height changes from 0 to 48. onHeightRefreshed
         * sends 48, and the isBarShowing branch sends 48 again. While the bar is hidden, a
         * non-zero height is stored but not sent.
         */
        void onBarLaidOut(int newBarHeight) {
            if (currentBarHeight == newBarHeight) {
                Timber.i("BookStatusBar#onBarLaidOut dropped because the height is unchanged");
                return;
            }
            currentBarHeight = newBarHeight;
            onHeightRefreshed();
            if (isBarShowing) {
                viewModel.setEbookProgressBarHeight(currentBarHeight);
            }
        }

        /**
         * Sends the height only in consistent states: showing with a positive height, or hidden
         * with height 0. After a dismiss with a last height of 48, nothing is sent until a layout
         * reports 0.
         */
        private void onHeightRefreshed() {
            if ((isBarShowing && currentBarHeight > 0) || (!isBarShowing && currentBarHeight == 0)) {
                viewModel.setEbookProgressBarHeight(currentBarHeight);
            }
        }
    }

    /**
     * Observing with lifecycleOwner means LiveData delivers values only while that owner is at
     * least started. If the LiveData already holds a value, it is delivered once the owner is
     * active.
     */
    public void register(FragmentManager fragmentManager, LifecycleOwner lifecycleOwner, BookProgressViewModel viewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.fragmentManager = fragmentManager;
        viewModel.getTextBookProgressLD().observe(lifecycleOwner, activeEbookObserver);
    }

    /**
     * The null check makes a second call, or a call before register, a no-op.
     */
    public void unregister() {
        if (viewModel == null) {
            return;
        }
        viewModel.getTextBookProgressLD().removeObserver(activeEbookObserver);
        // Clearing these references turns handleClick into a no-op until the next register.
        lifecycleOwner = null;
        viewModel = null;
        fragmentManager = null;
    }

    private Observer<BookProgressViewModel.TextBookProgressHolder> activeEbookObserver = new Observer<BookProgressViewModel.TextBookProgressHolder>() {
        @Override
        public void onChanged(BookProgressViewModel.TextBookProgressHolder textBookProgressHolder) {
            // A null holder means there is no book to show. dismiss is posted to the view's
            // message queue, so it runs after this callback returns rather than inside it.
            if (textBookProgressHolder == null) {
                getView().post(() -> {
                    dismiss();
                });
                return;
            }

            title.setText(getFormattedText(textBookProgressHolder.getBook().getTitle()));
            subtitle.setText(getFormattedText(textBookProgressHolder.getBook().getAuthor()));



            LocalReadProgress readProgress = textBookProgressHolder.getReadProgress();
            // A missing read progress shows as an empty bar.
            double progress = readProgress != null ? readProgress.getProgress() : 0;
            progressBar.setProgress((int) (progress*PROGRESS_FACTOR));

            // Stored for handleClick, which chooses between opening the book and showing the error
            // dialog based on this value.
            bookOpeningSetting = textBookProgressHolder.getOpeningSetting();
        }
    };

    /**
     * Null stays null. Text longer than 25 characters is cut to its first 25 characters followed
     * by "...", so a 30-character title becomes 28 characters. A title of exactly 25 characters is
     * left unchanged.
     */
    private String getFormattedText(String text) {
        if (text == null) return null;
        if (text.length() > 25) {
            text = text.substring(0, 25) + "...";
        }
        return text;
    }
}
