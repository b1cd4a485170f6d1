/*
 * Shows a popup menu for one library book: its cover, title and author, rows for viewing details,
 * adding to a collection and finishing the book, and a switch for offline availability.
 * newInstance wraps the book into the arguments, onCreateView unwraps it, binds the views and
 * fills them, and onActivityCreated then attaches two activity-scoped view models. Download
 * progress from the audiobook view model sets both the book's state and the switch and subtitle.
 * Tapping the switch asks that same view model to download, delete or cancel, depending on the
 * current step. Tapping a row dismisses the dialog and posts a BookAction to the shared
 * DialogViewModel, so observers scoped to the same activity receive it.
 */
package com.qualerel.reader.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;
import com.qualerel.bookDownload.DownloadState;
import com.qualerel.bookDownload.Progress;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.LibraryBookState;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.reader.customviews.CircleImageView;
import com.qualerel.shared.Event;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookViewModel;
import com.qualerel.utils.gui.GuiUtils;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.parceler.Parcels;

public class MoreMenuDialog extends DialogFragment {

  /**
   * Argument key for the wrapped book; written by newInstance and read back in onCreateView.
   */
  private static final String KEY_BOOK = "BOOK";

  /**
   * The book is stored through Parcels.wrap because onCreateView unwraps it with Parcels.unwrap.
   * STYLE_NO_TITLE with theme 0 drops the dialog title bar and keeps the default theme for that
   * style.
   */
  public static MoreMenuDialog newInstance(LibraryBook book) {
    Bundle args = new Bundle();
    args.putParcelable(KEY_BOOK, Parcels.wrap(book));
    MoreMenuDialog fragment = new MoreMenuDialog();
    fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Set in onCreateView and null before that, which is why setBookState checks it.
   */
  private LibraryBook book;
  /**
   * Fetched from the activity's ViewModelProvider without a factory, so every caller in the same
   * activity gets the same instance and the same actionLD.
   */
  private DialogViewModel viewModel;
  private NormalPlayerAudioBookViewModel audioBookViewModel;

  /**
   * Filled by AndroidSupportInjection in onCreate; onActivityCreated needs it to build the
   * audiobook view model.
   */
  @Inject
  ViewModelProvider.Factory viewModelFactory;

  @BindView(R.id.image_cover)
  CircleImageView imageCover;

  @BindView(R.id.switch_text_availability_offline)
  Switch switchAvailabilityOffline;

  @BindView(R.id.view_details)
  View viewDetails;

  @BindView(R.id.add_to_collection)
  View addToCollection;

  @BindView(R.id.finish_book)
  View finishBook;

  @BindView(R.id.text_book_title)
  TextView bookTitle;

  @BindView(R.id.text_book_author)
  TextView bookAuthor;

  @BindView(R.id.text_subtitle_availability_offline)
  TextView subtitleAvailabilityOffline;

  @BindView(R.id.text_subtitle_progress)
  TextView textSubtitleProgress;

  @BindView(R.id.text_availability_offline)
  TextView textAvailabilityOffline;

  @BindView(R.id.text_view_details)
  TextView textViewDetails;

  @BindView(R.id.text_description_view_details)
  TextView textDescriptionViewDetails;

  @BindView(R.id.text_add_to_collection)
  TextView textAddToCollection;

  @BindView(R.id.text_description_add_to_collection)
  TextView textDescriptionAddToCollection;

  @BindView(R.id.text_finish_book)
  TextView textFinishBook;

  @BindView(R.id.text_description_finish_book)
  TextView textDescriptionFinishBook;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection happens here, before onActivityCreated reads viewModelFactory.
    AndroidSupportInjection.inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // Without arguments or a book, no view is returned, and binding and initUi are skipped.
    if (bundle == null) {
      return null;
    }
    book = (LibraryBook) Parcels.unwrap(bundle.getParcelable(KEY_BOOK));
    if (null == book) {
      return null;
    }

    View view = inflater.inflate(R.layout.more_menu_dialog, container, false);
    // Binding fills the @BindView fields and wires the @OnClick rows; it must run before initUi,
    // which reads those fields.
    ButterKnife.bind(this, view);
    initUi();
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(requireActivity()).get(DialogViewModel.class);
    audioBookViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(NormalPlayerAudioBookViewModel.class);
    // The observer is tied to the view lifecycle, so updates stop when the dialog's view is
    // destroyed. Each step maps to a LibraryBookState, and any unlisted step counts as
    // DOWNLOADABLE. For example, DOWNLOADING with progress 40 gives IS_DOWNLOADING, a checked
    // switch, and a visible progress number built from 40.
    audioBookViewModel.getBookDownloadInfoLD().observe(getViewLifecycleOwner(), progress -> {
      LibraryBookState state;
      if (DownloadState.COMPLETED == progress.getStep()) {
        state = LibraryBookState.DOWNLOADED;
      } else if (DownloadState.NOT_STARTED == progress.getStep()) {
        state = LibraryBookState.DOWNLOADABLE;
      } else if (DownloadState.REQUESTING_DOWNLOAD_LINK == progress.getStep()) {
        state = LibraryBookState.IS_GETING_URL;
      } else if (DownloadState.DOWNLOADING == progress.getStep()) {
        state = LibraryBookState.IS_DOWNLOADING;
      } else {
        state = LibraryBookState.DOWNLOADABLE;
      }
      // The book's state is updated before the views, so the state stays current even though only
      // the views show it.
      setBookState(state);
      if (DownloadState.NOT_STARTED == progress.getStep()) {
        setupUiDownloadableBook();
      } else if (DownloadState.COMPLETED == progress.getStep()) {
        setupUiDownloadedBook();
      } else if (DownloadState.REQUESTING_DOWNLOAD_LINK == progress.getStep()) {
        // While the link is being requested, only the switch changes; the subtitle keeps its
        // previous text.
        setupUiDownloadingBook();
      } else if (DownloadState.DOWNLOADING == progress.getStep()) {
        setupUiDownloadingBook();
        updateProgress(progress.getProgress());
      } else {
        setupUiDownloadableBook();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Done in onResume because the dialog window exists by then. The width comes from a dimension
    // resource and the height wraps the content.
    Window window = getDialog().getWindow();
    if (null == window) {
      return;
    }

    int width = getResources().getDimensionPixelSize(R.dimen.reader_popup_width);
    int height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setLayout(width, height);
  }

  private void initUi() {
    // The thumbnail URI is sized by the thumbnail dimensions, cast to int. When the result is
    // empty, no image request is made and the cover keeps its layout default.
    String formatedImageUri = GuiUtils.getFormatedImageUri(book.getThumbnailUrl(),
        (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.thumbnail_width),
        (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.thumbnail_height));
    if (!TextUtils.isEmpty(formatedImageUri)) {
      GuiUtils.getPicassoLocalCacheRequest(formatedImageUri, 0).into(imageCover);
    }
    bookTitle.setText(book.getTitle());
    bookTitle.setTypeface(Typeface.DEFAULT_BOLD);
    bookAuthor.setText(book.getAuthor());
    bookAuthor.setTypeface(Typeface.DEFAULT_BOLD);
    subtitleAvailabilityOffline.setTypeface(Typeface.DEFAULT_BOLD);
    textAvailabilityOffline.setTypeface(Typeface.DEFAULT_BOLD);
    textViewDetails.setTypeface(Typeface.DEFAULT_BOLD);
    textDescriptionViewDetails.setTypeface(Typeface.DEFAULT_BOLD);
    textAddToCollection.setTypeface(Typeface.DEFAULT_BOLD);
    textDescriptionAddToCollection.setTypeface(Typeface.DEFAULT_BOLD);
    textFinishBook.setTypeface(Typeface.DEFAULT_BOLD);
    textDescriptionFinishBook.setTypeface(Typeface.DEFAULT_BOLD);
    // The tap reads the latest posted progress rather than the switch's checked state. If nothing
    // has been posted yet, no request is sent.
    switchAvailabilityOffline.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Progress progress = audioBookViewModel.getBookDownloadInfoLD().getValue();
        if (progress == null) {
          return;
        }
        // NOT_STARTED starts a download and COMPLETED deletes it. Any other step, including
        // requesting a link or downloading, cancels.
        if (DownloadState.NOT_STARTED == progress.getStep()) {
          audioBookViewModel.onUserRequestedDownloadBook();
        } else if (DownloadState.COMPLETED == progress.getStep()) {
          audioBookViewModel.onUserRequestedDeleteOfDownload();
        } else {
          audioBookViewModel.onUserRequestedCancelDownload();
        }
      }
    });
  }

  /**
   * The dialog dismisses first, then posts. postValue delivers on the main thread later, so
   * observers act after the dialog is gone.
   */
  @OnClick(R.id.add_to_collection)
  void onAddToCollectionClicked() {
    dismiss();
    viewModel.actionLD.postValue(new Event<>(new BookAction(Action.ADD_TO_COLLECTION, book)));
  }

  @OnClick(R.id.finish_book)
  void onFinishBookClicked() {
    dismiss();
    viewModel.actionLD.postValue(new Event<>(new BookAction(Action.CLOSE_AND_DELETE, book)));
  }

  @OnClick(R.id.view_details)
  void onViewDetailsClicked() {
    dismiss();
    viewModel.actionLD.postValue(new Event<>(new BookAction(Action.VIEW_DETAILS, book)));
  }

  /**
   * getString needs an attached fragment, so the method returns early when detached. The progress
   * number is passed as the format argument of the resource string.
   */
  public void updateProgress(int progress) {
    if (getActivity() == null || !isAdded()) {
      return;
    }
    subtitleAvailabilityOffline.setText(getString(R.string.dialog_more_menu_download_progress));
    textSubtitleProgress.setText(getString(R.string.dialog_more_menu_download_progress_number, progress));
    textSubtitleProgress.setTypeface(Typeface.DEFAULT_BOLD);
    textSubtitleProgress.setVisibility(View.VISIBLE);
  }

  public void setupUiDownloadedBook(){
    switchAvailabilityOffline.setChecked(true);
    subtitleAvailabilityOffline.setText(R.string.dialog_more_menu_downloaded);
    textSubtitleProgress.setVisibility(View.GONE);
  }

  /**
   * Only checks the switch; the subtitle text and the progress visibility stay as the last call
   * left them.
   */
  void setupUiDownloadingBook(){
    switchAvailabilityOffline.setChecked(true);
  }

  public void setupUiDownloadableBook(){
    switchAvailabilityOffline.setChecked(false);
    subtitleAvailabilityOffline.setText(R.string.dialog_more_menu_downloadable);
    textSubtitleProgress.setVisibility(View.GONE);
  }

  /**
   * Changes only the book held by this dialog; it does nothing if onCreateView never set one.
   */
  public void setBookState(LibraryBookState state){
    if (book != null){
      book.setState(state);
    }
  }

  /**
   * Holds one LiveData shared through the activity scope, so each post replaces the previous value
   * for any observer.
   */
  public static class DialogViewModel extends ViewModel {
    public MutableLiveData<Event<BookAction>> actionLD = new MutableLiveData<>();
  }

  public static class BookAction {
    public Action action;
    public LibraryBook book;

    public BookAction(Action action, LibraryBook book) {
      this.action = action;
      this.book = book;
    }
  }

  /**
   * This dialog posts only VIEW_DETAILS, CLOSE_AND_DELETE and ADD_TO_COLLECTION.
   */
  public enum Action {
    VIEW_DETAILS,
    CLOSE_AND_DELETE,
    DELETE_BOOK_AND_SYNC_BOOKMARKS,
    ADD_TO_COLLECTION,
    DOWNLOAD_BOOK,
    CANCEL_DOWNLOAD
  }
}
