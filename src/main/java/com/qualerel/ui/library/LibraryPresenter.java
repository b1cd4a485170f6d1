/*
 * Drives the library screen's refresh as a chain of callbacks. It runs a local book query, an
 * optional archive fetch, a ratings fetch and then two collection requests, and it ends with a
 * second local query. Each asynchronous task gets this presenter as its callback target, so
 * control returns through the observer methods and the next step starts from there. The flags
 * isRefreshing, requestFromSwipeToRefresh, onlyHomeviewLocalShouldRefresh and fastRefresh are
 * shared across those callbacks and choose which branch each one takes. A refresh opened by
 * refreshLibrary stays open until onRefreshSettled clears refreshStarted and notifies the
 * Listener. The view may be null at any step and is then skipped.
 */
package com.qualerel.ui.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.bokon.android.R;
import com.qualerel.api.PubfrontApi;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.QualerelUser;
import com.qualerel.reader.LoadBooksTask;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.NetworkUtil;
import com.qualerel.utils.httpAsync.ArchiveRequestObserver;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;
import com.qualerel.utils.httpAsync.LibraryItemsTask;
import com.qualerel.utils.httpAsync.OnlyCollectionsDataRequestObserver;
import com.qualerel.utils.httpAsync.RatingHttpRequestTask;
import com.qualerel.utils.httpAsync.SingleCollectionDataRequestObserver;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Listens to user actions from the UI, retrieves the data and updates the UI as required.
 */
public final class LibraryPresenter implements LibraryContract.Presenter,
    LoadBooksTask.LoadLocalBooksListener, ArchiveRequestObserver,
    RatingHttpRequestTask.RatingsGetAllRequestObserver, OnlyCollectionsDataRequestObserver,
    SingleCollectionDataRequestObserver {
  /**
   * Public and not set by the constructor; refreshArchive passes whatever value it holds to
   * LibraryItemsTask.
   */
  public PubfrontApi api;
  /**
   * Must be set before any refresh settles, because onRefreshSettled calls it without a null
   * check.
   */
  public Listener listener;
  private LibraryContract.View libraryView;
  /**
   * True from refreshLibrary until onRefreshSettled; a second start throws, and so does settling
   * while it is false.
   */
  private boolean refreshStarted = false;
  /**
   * When already true, refreshLibrary skips the scan and settles at once.
   */
  private boolean isRefreshing = false;
  private boolean requestFromSwipeToRefresh = false;
  /**
   * When true and no swipe request is pending, onLoadLocalBooksCallback skips the archive fetch.
   */
  private boolean onlyHomeviewLocalShouldRefresh = false;
  /**
   * True for the closing local query after a collection refresh; that query's callback then
   * settles the refresh instead of fetching the archive.
   */
  private boolean fastRefresh = false;

  @Inject public LibraryPresenter() {
  }

  @Override public void takeView(LibraryContract.View libraryView) {
    this.libraryView = libraryView;
  }

  @Override public void dropView() {
    this.libraryView = null;
    // refreshStarted is left as it is, so a refresh in flight must still settle before
    // refreshLibrary can run again.
    this.isRefreshing = false;
  }

  @Override public void refreshLibrary(boolean requestFromSwipeToRefresh, boolean fastRefresh) {
    Timber.w("^^^^ refreshLibrary fromSwipe:" + requestFromSwipeToRefresh + " fastRefresh:" +
        fastRefresh);

    // Only (false, false) is accepted; either flag set throws before any state changes.
    if (requestFromSwipeToRefresh) {
      throw new IllegalArgumentException();
    }

    if (fastRefresh) {
      throw new IllegalArgumentException();
    }

    // refreshStarted is set only after the argument checks pass, so a rejected call leaves it
    // untouched.
    if (refreshStarted) {
      throw new RuntimeException("the earlier refresh has not finished");
    }
    refreshStarted = true;

    this.fastRefresh = fastRefresh;
    // With both arguments false, this comes down to: not already refreshing and
    // LibraryItemsTask.shouldRefresh() is true.
    if ((!this.isRefreshing) &&
        (requestFromSwipeToRefresh || LibraryItemsTask.shouldRefresh())) {

      // The toast and spinner need both a view and a network connection; the scan below runs
      // either way.
      if (this.libraryView != null &&
          NetworkUtil.isConnected(
              ReaderApplication.getAppContext())) {

        this.libraryView.showToastMessage(
            ReaderApplication.getAppContext().getString(R.string.synchronizing));
        this.libraryView.showLoadingIndicator(true);
      }

      this.isRefreshing = true;
      this.requestFromSwipeToRefresh = requestFromSwipeToRefresh;
      this.onlyHomeviewLocalShouldRefresh = false;
      scanLocalBooks(requestFromSwipeToRefresh, fastRefresh);

    } else {
      // Nothing to do, so the refresh settles at once and refreshStarted is free for the next
      // call.
      this.isRefreshing = false;
      if (this.libraryView != null) {

        this.libraryView.showLoadingIndicator(false);
        this.libraryView.showBooks(null);
      }
      onRefreshSettled();
    }
  }

  @Override public void scanLocalBooks(boolean fromSwipeToRefresh, boolean fastRefresh) {
    Timber.w("^^^^ scanLocalBooks fromSwipe:" + fromSwipeToRefresh + " fastRefresh:" + fastRefresh);

    // No scanning takes place here; the mode is recorded and the flow moves straight to
    // onSuccessBooksScan.
    this.isRefreshing = true;

    this.fastRefresh = fastRefresh;

    onSuccessBooksScan();
  }

  @Override public void queryLocalBooks(String sortOrder) {
    Timber.w("^^^^ queryLocalBooks sortOrder:" + sortOrder);

    // This presenter is the task's listener, so the result comes back to onLoadLocalBooksCallback.
    LoadBooksTask loadBooksTask = new LoadBooksTask(sortOrder, this);
    loadBooksTask.execute();
  }

  @Override public void refreshCollections() {
    Timber.w("^^^^ refreshCollections");

    // Enters the chain halfway, at the per-collection request, without the local query, archive or
    // ratings steps.
    refreshOnlyCollectionsRequestSuccess();
  }

  @Override public void refreshOnlyCollectionsRequestSuccess() {
    Timber.w("^^^^ refreshOnlyCollectionsRequestSuccess");

    if (libraryView != null) {
      libraryView.showBooks(null);
    }

    // Requests the books at the _unlimited collections path, with this presenter as observer for
    // the single-collection callbacks.
    new CollectionsHttpRequestTask(false, null,
        this).executeMulthithreaded(CollectionsHttpRequestTask.GET_BOOKS_INSIDE_ONE_COLLECTION,
        "api/v3/library-collections/_unlimited/");
  }

  @Override public void scanOnlineCollections() {
    Timber.w("^^^^ scanOnlineCollections");

    this.isRefreshing = true;

    // Fetches only the collection list, with this presenter as the observer for the result.
    new CollectionsHttpRequestTask(false, null, this).executeMulthithreaded(CollectionsHttpRequestTask.GET_ONLY_COLLECTIONS, null);
  }

  @Override public void refreshOnlyCollectionsRequestFailure() {
    Timber.w("^^^^ refreshOnlyCollectionsRequestFailure");

    // A failed collection list ends the refresh without the per-collection request or the closing
    // query.
    resetRefresh();
    onRefreshSettled();
  }

  public void onSuccessBooksScan() {
    Timber.w("^^^^ onSuccessBooksScan");

    // Without an attached view nothing is queried; the refresh is reset and settled instead.
    if (libraryView != null) {
      SharedPreferences sharedPreferences =
          ReaderApplication.getAppContext().getSharedPreferences("viewerPreferences",
              Context.MODE_PRIVATE);
      String sortOrder = sharedPreferences.getString("sortOrder", "date_last_read");

      // With both preferences unset, the order string is "date_last_read DESC": the two values are
      // joined by one space.
      queryLocalBooks(sortOrder + " " + sharedPreferences.getString("librarySortAscendOrder",
          "DESC"));

      // Stores the current time for the all-collections path in the static map shared through
      // CollectionsHttpRequestTask.
      CollectionsHttpRequestTask.mCollectionsUpdateTimeList.put("api/v3/library-collections/_all/",
          System.currentTimeMillis());

      libraryView.onSuccessBooksScan();
    } else {
      resetRefresh();
      // onRefreshSettled throws when no refresh was started, so it is called only if
      // refreshLibrary opened one.
      if (refreshStarted) {
        onRefreshSettled();
      }
    }
  }

  @Override public void onLoadLocalBooksCallback(Cursor cursor) {
    Timber.w(
        "^^^^ onLoadLocalBooksCallback fastRefresh:" + fastRefresh + " cursor-is-null:" + (cursor
            == null));

    if (libraryView != null) {
      libraryView.showBooks(cursor);
    }
    // The cursor is closed right after showBooks returns, so the view must not keep a reference to
    // it.
    if (cursor != null) {
      cursor.close();
    }

    // the field is reset below, so remember whether this was a fast refresh
    boolean wasFastRefresh = fastRefresh;
    if (!wasFastRefresh) {
      // The archive is fetched on a swipe request, or when the home view is not limited to local
      // data and shouldRefresh() is true. Otherwise the chain goes on from onArchiveReqSuccess as
      // if the fetch had succeeded.
      if (requestFromSwipeToRefresh
          || (!onlyHomeviewLocalShouldRefresh && LibraryItemsTask.shouldRefresh())) {
        refreshArchive();
      } else {
        onlyHomeviewLocalShouldRefresh = false;

        if (libraryView != null) {
          libraryView.showLoadingIndicator(false);
        }

        onArchiveReqSuccess();
      }
    } else {
      // This was the closing query of a collection refresh, so the flags return to idle and the
      // refresh settles below.
      isRefreshing = false;
      fastRefresh = false;

      if (libraryView != null) {
        libraryView.showLoadingIndicator(false);
      }
    }
    if (wasFastRefresh) {
      onRefreshSettled();
    }
  }

  @Override public void onArchiveReqSuccess() {
    Timber.w("^^^^ onArchiveReqSuccess");

    if (libraryView != null) {
      libraryView.showBooks(null);
    }

    // A successful archive step always goes on to the ratings fetch.
    getLibraryBooksRates();
  }

  @Override public void onArchiveReqFailure() {
    Timber.w("^^^^ onArchiveReqFailure");

    // An archive failure skips ratings and goes straight to the collection list.
    scanOnlineCollections();
  }

  @Override public void onArchiveItemReqSuccess() {
    Timber.w("^^^^ onArchiveItemReqSuccess");

    if (libraryView != null) {
      libraryView.showBooks(null);
    }
  }

  @Override public void onRatingsGetAllReqSuccess() {
    Timber.w("^^^^ onRatingsGetAllReqSuccess");

    this.isRefreshing = true;

    if (this.libraryView != null) {
      // The ratings step, whatever its outcome, leads to the collection list next.
      this.libraryView.updateMiniPlayer();
    }

    scanOnlineCollections();
  }

  @Override public void onRatingsGetAllReqFailure() {
    Timber.w("^^^^ onRatingsGetAllReqFailure");

    // A ratings failure is handled exactly like success, so the chain does not stop at this step.
    onRatingsGetAllReqSuccess();
  }

  @Override public void onSingleCollectionDataReqSuccess() {
    Timber.w("^^^^ onSingleCollectionDataReqSuccess");

    if (libraryView != null) {
      libraryView.showBooks(null);
    }

    // Marks the next local query as the last one, so onLoadLocalBooksCallback settles instead of
    // starting the archive fetch again.
    this.fastRefresh = true;

    SharedPreferences sharedPreferences =
        ReaderApplication.getAppContext().getSharedPreferences("viewerPreferences",
            Context.MODE_PRIVATE);
    String sortOrder = sharedPreferences.getString("sortOrder", "date_last_read");
    queryLocalBooks(sortOrder + " " + sharedPreferences.getString("librarySortAscendOrder", "DESC"));
  }

  @Override public void onSingleCollectionDataReqFailure(int errorCode) {
    Timber.w("^^^^ onSingleCollectionDataReqFailure errorCode:" + errorCode);

    // A failed per-collection request ends the refresh without the closing local query.
    resetRefresh();
    onRefreshSettled();
  }

  /**
   * Returns every mode flag to idle and hides the spinner; it leaves refreshStarted alone, so
   * callers settle on their own.
   */
  private void resetRefresh() {
    Timber.w("^^^^ resetRefresh");

    LibraryItemsTask.setHomeviewLastTimeRefresh(0);
    this.isRefreshing = false;
    this.requestFromSwipeToRefresh = false;
    this.onlyHomeviewLocalShouldRefresh = false;
    this.fastRefresh = false;

    if (libraryView != null) {
      libraryView.showLoadingIndicator(false);
    }
  }

  private void refreshArchive() {
    Timber.w("^^^^ refreshArchive");

    // This presenter is the ArchiveRequestObserver, so the outcome comes back through the archive
    // callbacks above.
    new LibraryItemsTask(null, this, api).executeMulthithreaded();
  }

  private void getLibraryBooksRates() {
    this.isRefreshing = true;
    QualerelUser currentUser =
        OAuthCredentials.getOAuthCredentials(ReaderApplication.getAppContext()).getUser();

    // With no signed-in user no ratings request is sent and the chain continues with the
    // collections.
    if (currentUser != null) {
      Timber.w("^^^^ getLibraryBooksRates");

      int userId = currentUser.getId();

      // Ratings are requested for the signed-in user's id, with this presenter receiving the
      // outcome.
      new RatingHttpRequestTask(null).executeMulthithreaded(RatingHttpRequestTask.GET_ALL_RATINGS, userId, this);
    } else {
      onRatingsGetAllReqFailure();
    }
  }

  @Override public void showMessage(boolean success, String message) {
    Timber.w("^^^^ showMessage");

    if (this.libraryView != null) {
      // Failure messages are dropped; only a successful outcome reaches the view.
      if (success) {
        this.libraryView.showAlertMessage(message);
      }
    }
  }

  /**
   * Marks the started refresh as finished by setting {@link LibraryPresenter#refreshStarted} to false and notifies the listener.
   */
  void onRefreshSettled() {
    // Settling twice, or without a preceding refreshLibrary, throws.
    if (!refreshStarted) {
      throw new RuntimeException("unexpected app-state");
    }
    refreshStarted = false;
    listener.onRefreshSettled();
  }

  /**
   * Receives one call each time a started refresh reaches onRefreshSettled.
   */
  public interface Listener {
    /**
     * Indicates to the listener that the library refresh has settled.
     */
    void onRefreshSettled();
  }
}
