/*
 * Hosts the app's four bottom-navigation tabs, each shown in its own navigation host fragment, and
 * keeps a process-wide map of library books built from local database rows and online archive
 * items. Tab selection goes through BottomNavigationListener. It saves the outgoing host's state
 * in FragmentStateHelper, builds a marked host for the new tab and swaps it into the frame. A
 * fragment lifecycle callback picks up each marked host, whether newly created or restored, and
 * tracks whether it sits on its start destination; that flag enables or disables the back-press
 * callback. Book-option callbacks forward deletions, downloads and detail requests to view models
 * or BookDetailsActivity, and the static lookup helpers only reflect what refreshAllBooks last
 * merged.
 */
package com.qualerel.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.bokon.android.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.qualerel.api.PubfrontApi;
import com.qualerel.bookProgressBar.BookProgressViewModel;
import com.qualerel.data.LibrarySyncRequestingLiveData;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.data.QualerelCollection;
import com.qualerel.data.QualerelUser;
import com.qualerel.legacy.LegacyHelper;
import com.qualerel.reader.BaseActivity;
import com.qualerel.reader.BookDetailsActivity;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.LibraryBookState;
import com.qualerel.reader.LocalBooksScanner;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.reader.dialogs.BookOptionsDialog;
import com.qualerel.reader.dialogs.CollectionOptionsDialog;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.CreateNewCollectionDialog;
import com.qualerel.reader.dialogs.CreateNewCollectionToAddBookDialog;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.RenewUnlimitedDialog;
import com.qualerel.reader.dialogs.RetryCreateCollectionDialog;
import com.qualerel.reader.dialogs.RetryCreateCollectionForAddBookDialog;
import com.qualerel.reader.dialogs.RetryRenameCollectionDialog;
import com.qualerel.reader.dialogs.UpgradeToUnlimitedMessageDialog;
import com.qualerel.shared.Event;
import com.qualerel.utils.ArchiveUtils;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.Constants;
import com.qualerel.utils.CurrentFlavor;
import com.qualerel.utils.FragmentStateHelper;
import com.qualerel.utils.NavigationController;
import com.qualerel.utils.UtilsTermsAndConditions;
import com.qualerel.utils.httpAsync.BookDeleteRequestObserver;
import com.qualerel.utils.httpAsync.ChainCollectionObserver;
import com.qualerel.utils.httpAsync.CollectionDeleteRequestObserver;
import com.qualerel.utils.httpAsync.CollectionRenameRequestObserver;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;
import com.qualerel.utils.httpAsync.LibraryItemsTask;
import com.qualerel.utils.httpAsync.LoggedUserRequestTaskObserver;
import com.qualerel.utils.httpAsync.NewCollectionRequestObserver;
import com.qualerel.utils.navigator.TabNavigator;
import com.qualerel.utils.navigator.TabSupportingNavHostFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * Main screen hosting the bottom navigation tabs.
 */

public class MainActivity extends BaseActivity implements
        CollectionOptionsDialog.SingleCollectionOptionsDialogListener,
        CollectionDeleteRequestObserver,
        CollectionRenameRequestObserver,
        BookOptionsDialog.BookOptionsDialogListener,
        ChainCollectionObserver,
        RetryRenameCollectionDialog.RetryRenameCollectionDialogListener,
        CreateNewCollectionToAddBookDialog.CreateNewCollectionToAddBookDialogListener,
        RetryCreateCollectionForAddBookDialog.RetryCreateCollectionForAddBookDialogListener,
        BookDeleteRequestObserver,
        RetryCreateCollectionDialog.RetryCreateCollectionDialogListener,
        NewCollectionRequestObserver,
        LoggedUserRequestTaskObserver{

    /**
     * Bundle key for lastRequestedMetadata, written in onSaveInstanceState and read back in
     * onCreate.
     */
    public final static String LAST_REQUESTED_METADATA = "last_requested_metadata";
    /**
     * Null on a fresh start. After recreation it holds the saved value, or an empty ContentValues
     * when the saved bundle has no entry under LAST_REQUESTED_METADATA.
     */
    public ContentValues lastRequestedMetadata = null;

    // Argument key marking the nav hosts created for the bottom navigation tabs
    private final static String NAV_HOST_MARKER = "MainActivityNavHost";

    /**
     * Bundle key for the FragmentStateHelper's own state, which holds the saved host state of each
     * tab so a tab comes back to its own screens.
     */
    public final static String STATE_HELPER = "helper";
    /**
     * Created in onCreate before the restore path and before setDefaultFragment, because both of
     * them, and every later tab switch, use it.
     */
    private FragmentStateHelper fragmentHelper;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ViewConnectionStatus connectionStatus;

    public static ReaderApplication dlreader;

    /**
     * Shared by all instances and filled only by refreshAllBooks. Entries are added or overwritten
     * there, and the only removals are the downloadable-only books, so books from an earlier
     * refresh stay until replaced. As a ConcurrentHashMap it rejects null keys and values and can
     * be iterated while another thread writes.
     */
    public static Map<Long, LibraryBook> libraryBooks = new ConcurrentHashMap<>();

    @Inject ViewModelProvider.Factory mViewModelFactory;
    @Inject public PubfrontApi apiClient;

    @Inject LibrarySyncRequestingLiveData librarySyncRequestingLiveData;


    /**
     * The host currently shown in the frame. It is set by the lifecycle callback when a marked
     * host is created and again at the end of each tab switch. It is null until the first tab is
     * shown or a host is restored.
     */
    private @Nullable NavHostFragment navHost;
    @Inject NavigationController navigationController;
    private BottomNavigationView bottomNavigationView;
    private BottomNavigationListener bottomNavigationListener = new BottomNavigationListener();
    /**
     * Handed to every marked host so a screen inside a tab can switch tabs. Changing the selected
     * item goes through bottomNavigationListener exactly like a user tap.
     */
    private TabNavigator.Listener tabNavigatorListener = new TabNavigator.Listener() {
        @Override
        public void requestNavigate(int tabId) {
            bottomNavigationView.setSelectedItemId(tabId);
        }
    };
    /**
     * Holds whether the current host is on its graph's start destination. It has no value until
     * the first destination change, and its observer ignores null.
     */
    private MutableLiveData<Boolean> navigationGraphStartDestinationLiveData = new MutableLiveData<>();
    /**
     * Starts disabled, so back presses reach the normal navigation pop until the current tab
     * reaches its start screen.
     */
    private TabSensitiveBackPressListener backPressListener = new TabSensitiveBackPressListener();

    @Inject @NonNull OkHttpClient okHttpClient;

    private MainActivityViewModel viewModel;
    private BookProgressViewModel bookProgressViewModel;
    private CreateNewCollectionDialog.DialogViewModel createCollectionViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this, mViewModelFactory).get(MainActivityViewModel.class);
        bookProgressViewModel = new ViewModelProvider(this, mViewModelFactory).get(BookProgressViewModel.class);

        createCollectionViewModel = new ViewModelProvider(this).get(CreateNewCollectionDialog.DialogViewModel.class);

        viewModel.deleteAllDataIfNecessary();

        showRenewUnlimitedDialogIfNecessary();

        // The helper is bound to this activity's fragment manager and must exist before the
        // saved-state restore below and before setDefaultFragment triggers the first tab switch.
        fragmentHelper = new FragmentStateHelper(getSupportFragmentManager());
        Timber.v("main-activity#onCreate");

        // Views are looked up only after the layout is set, since findViewById finds nothing
        // before it.
        setContentView(R.layout.activity_main);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_main_activity);
        connectionStatus = findViewById(R.id.connection_status);
        // Installed before setDefaultFragment so that the programmatic selection below builds the
        // first host.
        bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavigationListener);
        // 1: labels always shown
        bottomNavigationView.setLabelVisibilityMode(1);

        // On a fresh start the home tab is selected. With saved state nothing is selected here,
        // because the fragment manager brings back the previous host on its own.
        if (savedInstanceState == null) {
            setDefaultFragment();
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(LAST_REQUESTED_METADATA)) {
                lastRequestedMetadata = savedInstanceState.getParcelable(LAST_REQUESTED_METADATA);
            } else {
                lastRequestedMetadata = new ContentValues();
            }

            // Skip any selection the restored view makes until its state is restored
            bottomNavigationListener.isRestoringState = true;

            // Brings back the per-tab states saved by onSaveInstanceState, so switching later to a
            // tab that is not showing restores its screens.
            Bundle helperState = savedInstanceState.getBundle(STATE_HELPER);
            fragmentHelper.restoreHelperState(helperState);
        }


        Intent originalIntent = getIntent();
        if (Intent.ACTION_SEARCH.equals(originalIntent.getAction()) ||
                Intent.ACTION_WEB_SEARCH.equals(originalIntent.getAction())) {

            setIntent(originalIntent);
        }


        // The terms check runs only when CurrentFlavor.isEbok() is true.
        if (CurrentFlavor.isEbok()) {
            UtilsTermsAndConditions.checkTermsAndConditions(this);
        }

        // The window is assigned before observing so it is already in place when connectivity
        // values start arriving.
        connectionStatus.window = getWindow();
        connectionStatus.observe(this, connectivityLiveData);

        // Collection-dialog actions are observed for the activity's lifetime;
        // createCollectionObserver handles them.
        createCollectionViewModel.actionLD.observe(this, createCollectionObserver);

        // Starts a fetch of collections with no observer attached, so its result is not handled in
        // this class.
        new CollectionsHttpRequestTask(false, null, null).executeMulthithreaded(CollectionsHttpRequestTask.GET_ONLY_COLLECTIONS, null);

        // Each change toggles the back-press callback, which is enabled only on the start screen
        // of the current tab.
        navigationGraphStartDestinationLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) return;

                backPressListener.setEnabled(aBoolean);
            }
        });

        // Recognises the tab hosts built by bottomNavigationListener by their marker argument,
        // then gives each the tab listener, records it as navHost and follows its destination
        // changes.
        FragmentManager.FragmentLifecycleCallbacks navHostCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {

                if (! (f instanceof TabSupportingNavHostFragment)) return;

                TabSupportingNavHostFragment navHostFragment = (TabSupportingNavHostFragment)f;
                Bundle args = navHostFragment.getArguments();

                // A TabSupportingNavHostFragment without arguments or without the marker is left
                // alone.
                if (args == null || ! args.containsKey(NAV_HOST_MARKER))
                    return;

                navHostFragment.setTabListener(tabNavigatorListener);
                navHost = navHostFragment;

                NavController navController = navHostFragment.getNavController();
                // One listener per created host. A host built for a later tab switch goes through
                // this callback again and gets its own listener.
                navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
                    @Override public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                        // A null current destination gives 0 for the comparison. For example, if
                        // the graph starts at screen A and the user opens B, the value is false
                        // and back pops to A. Back on A it becomes true, which enables the
                        // tab-aware back handling.
                        boolean isOnStartDestinationScreen = navController.getGraph().getStartDestination() ==
                                (navController.getCurrentDestination() != null ? navController.getCurrentDestination().getId() : 0);

                        navigationGraphStartDestinationLiveData.setValue(isOnStartDestinationScreen);
                    }
                });
            }
        };
        // Non-recursive (false), so only fragments added directly to this activity's fragment
        // manager are reported, not their children.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(navHostCallbacks, false);

        // A host restored during super.onCreate was created before the registration above
        Fragment restoredHost = getSupportFragmentManager().findFragmentById(R.id.frame_layout_main_activity);
        if (restoredHost != null) {
            navHostCallbacks.onFragmentCreated(getSupportFragmentManager(), restoredHost, null);
        }


        // Added after the observers, and disabled until the first destination change reports a
        // start screen.
        getOnBackPressedDispatcher().addCallback(backPressListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume as well as in onCreate, so an expired membership shows the
        // dialog again each time the activity comes back to the front.
        showRenewUnlimitedDialogIfNecessary();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Clears the flag in case the view made no selection while restoring. It then syncs
        // activeTabId with the restored selection, so the next tap on that same tab counts as a
        // reselection.
        bottomNavigationListener.isRestoringState = false;
        bottomNavigationListener.activeTabId = bottomNavigationView.getSelectedItemId();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The helper's per-tab states and the metadata are saved alongside the framework's own
        // state, and onCreate reads both back.
        outState.putBundle(STATE_HELPER, fragmentHelper.saveHelperState());
        outState.putParcelable(LAST_REQUESTED_METADATA, lastRequestedMetadata);
        super.onSaveInstanceState(outState);
    }

    /**
     * Converts each cursor row into a LibraryBook and merges it into libraryBooks, drops
     * downloadable-only entries, then merges the sorted archive items from
     * LibraryItemsTask.archiveBooks. Static synchronized means concurrent refreshes run one at a
     * time on the class lock. A null or empty cursor skips straight to the archive merge, and the
     * cursor is left open for the caller.
     */
    public static synchronized void refreshAllBooks(Cursor books) {
        if (books != null && books.moveToFirst()) {
            do {
                LibraryBook currBook = new LibraryBook();
                currBook.set_id(books.getInt(books.getColumnIndex(BaseColumns._ID)));
                currBook.setTitle(books.getString(books.getColumnIndex("dc_title")));
                currBook.setAuthor(books.getString(books.getColumnIndex("dc_creator")));
                currBook.setThumbnailUrl(books.getString(books.getColumnIndex("thumbnail_url")));
                currBook.setDate_last_read(books.getLong(books.getColumnIndex("date_last_read")));
                currBook.setFileURL(books.getString(books.getColumnIndex("file_url")));

                currBook.setQualerel_id(books.getInt(books.getColumnIndex("qualerel_id")));
                int statusBookType = books.getInt(books.getColumnIndex("status_book_type"));
                currBook.setStatusBookType(LocalBooksScanner.BookOriginType.getType(statusBookType));
                long dateOfCreationInPersonalLibrary = books.getLong(books.getColumnIndex("date_of_creation_in_personal_library"));
                currBook.setDateOfCreationInPersonalLibrary(dateOfCreationInPersonalLibrary);
                // Stored as an integer, and only 1 counts as true, so 0, 2 or any other value
                // gives false. The chromecast, sync and fulfillment flags below follow the same
                // rule.
                int includeInUnlimted = books.getInt(books.getColumnIndex("include_in_unlimited"));
                currBook.setIsInUnlimited(includeInUnlimted == 1);

                currBook.setTracker_data(books.getString(books.getColumnIndex("tracker_data")));
                currBook.setTracker_id(books.getString(books.getColumnIndex("tracker_id")));
                currBook.setTracker_collection(books.getString(books.getColumnIndex("tracker_collection")));

                int pagesNumber = books.getInt(books.getColumnIndex("total_pages_or_seconds"));
                currBook.setTotalPagesOrSecondsNumber(pagesNumber);
                currBook.setHlsLink(books.getString(books.getColumnIndex("hls_link")));
                currBook.setMp3Link(books.getString(books.getColumnIndex("mp3_link")));

                long mp3Size = books.getLong(books.getColumnIndex("mp3_size"));
                currBook.setMp3Size(mp3Size);

                long hlsSize = books.getLong(books.getColumnIndex("hls_size"));
                currBook.setHlsSize(hlsSize);


                int lastPageOrSecond = books.getInt(books.getColumnIndex("last_read_page_or_second"));
                currBook.setLastPageOrSecond(lastPageOrSecond);

                int rating = books.getInt(books.getColumnIndex("rating_for_the_book"));
                currBook.setRating(rating);

                long rating_date = books.getLong(books.getColumnIndex("rating_date"));
                currBook.setDateOfRating(rating_date);

                int archiveId = books.getInt(books.getColumnIndex("archive_id"));
                currBook.setArchiveId(archiveId);

                int lastReadInfosShouldSyncInt = books.getInt(books.getColumnIndex("last_read_infos_should_sync"));
                currBook.setLastReadInfosShouldSync(lastReadInfosShouldSyncInt == 1);

                String ratingComment = books.getString(books.getColumnIndex("rating_comment_for_the_book"));
                currBook.setRatingComment(ratingComment);

                int isChromecastEnabled = books.getInt(books.getColumnIndex("enabled_chromecast"));
                currBook.setEnableChromeCast(isChromecastEnabled == 1);

                double progress = books.getDouble(books.getColumnIndex("progress"));
                currBook.setProgress(progress);

                // The error text and the error state are set only when the error column is
                // non-empty. The book is marked as needing fulfillment either way.
                int needsFulfillment = books.getInt(books.getColumnIndex("needs_fulfillment"));
                if (needsFulfillment == 1) {
                    String fulfillmentError = books.getString(books.getColumnIndex("fulfillment_error"));
                    if (!TextUtils.isEmpty(fulfillmentError)) {
                        currBook.setFulfillmentError(ReaderApplication.formatErrorMessage(fulfillmentError));
                        currBook.setState(LibraryBookState.FULFILLMENT_ERROR);
                    }
                    currBook.setNeedsFulfillment();
                }



                // Only books whose stored page or second count is 0 go through the page-count
                // workaround.
                if (currBook.getTotalPagesOrSecondsNumber() == 0) {
                    BookUtils.doDrmPageCountWorkaround(currBook);
                }

                // The key is qualerel_id when it is non-zero, otherwise the local _id. For example, a
                // row with qualerel_id 0 and _id 42 is stored under 42. A later row with the same key
                // overwrites the earlier entry.
                libraryBooks.put(currBook.getQualerel_id() != 0 ? currBook.getQualerel_id() : currBook.get_id(), currBook);
            } while (books.moveToNext());
        }

        // A copy of the archive map's values, so sorting reorders this list and not the shared
        // map.
        List<QualerelArchiveItem> internetBooks = new ArrayList<>(LibraryItemsTask.archiveBooks.values());
        // The same map object as libraryBooks, so every change below shows up through the static
        // field.
        Map<Long, LibraryBook> currLibraryBooks = libraryBooks;
        try {
            // A comparator that breaks its ordering contract can make the sort throw
            // IllegalArgumentException. The exception is logged, and merging continues with the
            // list in whatever order the sort left it.
            Collections.sort(internetBooks, new ArchiveUtils.QualerelArchiveItemComparator());
        } catch (IllegalArgumentException ex) {
            Timber.w(ex);
        }
        // Drop the books that are only downloadable
        if (currLibraryBooks != null && currLibraryBooks.size() > 0) {
            // keySet is a live view of the map, so removing keys from it also removes those
            // entries from libraryBooks. Keys are collected first and removed only after the scan.
            Set<Long> keys = currLibraryBooks.keySet();
            Set<Long> remove = new HashSet<>();
            for (long key : keys) {
                if (currLibraryBooks.get(key).getState() == LibraryBookState.DOWNLOADABLE) {
                    remove.add(key);
                }
            }
            if (remove.size() > 0) {
                for (long key : remove) {
                    keys.remove(key);
                }
            }
        }
        // Items are merged in sorted order. When two items share a qualerel_id, the first adds a
        // book and the second finds it and updates it.
        for (QualerelArchiveItem item : internetBooks) {
            LibraryBook book = new LibraryBook();
            BookUtils.archiveToLibrary(item, book);
            // Archive entries are keyed by qualerel_id. Unknown ids are added as new books. Known
            // ones keep their local data and gain the archive item, its id and the book type.
            if (! currLibraryBooks.containsKey(book.getQualerel_id())) {
                currLibraryBooks.put(book.getQualerel_id(), book);
            } else {
                LibraryBook libraryBook = currLibraryBooks.get(book.getQualerel_id());
                libraryBook.setBook_type(book.getBook_type());
                libraryBook.setArchiveItem(item);
                libraryBook.setArchiveId(item.getId());
                // A missing thumbnail, or one that differs ignoring case, is written to the local
                // row, along with product_format when the item has one. For example, a stored
                // "A.jpg" and an archive "a.jpg" compare equal and skip the write.
                if (libraryBook.getThumbnailUrl() == null || (! libraryBook.getThumbnailUrl().equalsIgnoreCase(item.getImage_resource_uri()))) {
                    ContentValues values = new ContentValues();
                    values.put("thumbnail_url", item.getImage_resource_uri());
                    if (item.getProduct_format() != null) {
                        values.put("product_format", item.getProduct_format());
                    }
                    // Finds the local row by qualerel_id. If none exists, only the in-memory book is
                    // updated.
                    Cursor cursor = ReaderApplication.getAppContext().getContentResolver().query(ReaderDataCommon.Books.CONTENT_URI, null,
                            ("qualerel_id" + "=" + libraryBook.getQualerel_id()), null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int bookId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                        Uri uri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI, bookId);

                        ReaderApplication.getAppContext().getContentResolver().update(uri, values, null, null);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Set even when the archive URL is null or empty, so the in-memory book
                    // follows the archive value.
                    libraryBook.setThumbnailUrl(item.getImage_resource_uri());
                }

                // Any non-empty archive URL replaces the in-memory thumbnail, which includes URLs
                // that differ only in case and were not written to the database.
                if (! TextUtils.isEmpty(item.getImage_resource_uri())) {
                    libraryBook.setThumbnailUrl(item.getImage_resource_uri());
                }
            }
        }


    }

    /**
     * Checks map keys, which are qualerel_id only for books with a non-zero qualerel_id. Other books are
     * keyed by their local _id.
     */
    public static boolean bookIsInLibrary(long qualerelId) {
        if (libraryBooks != null) {
            return libraryBooks.containsKey(qualerelId);
        }
        return false;
    }

    /**
     * Scans every value and matches the local _id, whatever key the book is stored under; returns
     * null when nothing matches.
     */
    @Nullable
    public static LibraryBook bookInLibrary(long internalBookId) {
        if (MainActivity.libraryBooks != null) {
            for (LibraryBook book : MainActivity.libraryBooks.values()) {
                if (book.get_id() == internalBookId) {
                    return book;
                }
            }
        }
        return null;
    }

    /**
     * Scans every value and matches the archive item's id, so books without an archive item never
     * match; returns null when nothing matches.
     */
    @Nullable
    public static LibraryBook archiveBookInLibrary(long qualerelId) {
        if (MainActivity.libraryBooks != null) {
            for (LibraryBook book : MainActivity.libraryBooks.values()) {
                if (book.getArchiveItem() != null && book.getArchiveItem().getId() == qualerelId) {
                    return book;
                }
            }
        }
        return null;
    }

    /**
     * Shows the renew dialog only for a logged-in member whose unlimited membership has expired.
     * With no user, nothing is shown.
     */
    private void showRenewUnlimitedDialogIfNecessary() {
        QualerelUser loggedUser = userRepository.getUser();

        if (loggedUser == null) return;

        if (loggedUser.getUnlimitedIsMember() && loggedUser.isUnlimitedExpired()) {
            RenewUnlimitedDialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onShowRateBook(LibraryBook book) {
        // The rate, copy and upgrade dialogs share one tag, which
        // showUpgradeToUnlimitedMessageDialog looks up to remove whichever of them is showing.
        RateBookDialog.newInstance(book).show(getSupportFragmentManager(), "dialog fragment tag");
    }


    @Override
    public void onAddToCollectionChooseCollection(LibraryBook book) {
        CopyBooksDialog.newInstance(book).show(getSupportFragmentManager(), "dialog fragment tag");
    }

    @Override
    public void onDeleteBookFromLibrary(LibraryBook book) {
        final long archiveId = book.getArchiveId();

        // if this is the book active on player => clear the player
        if (archiveId == bookProgressViewModel.getLibraryIdShowedInActiveBookBar()) {
            bookProgressViewModel.clearTheCurrentlyActiveBook();
        }

        // Local files are removed first, then the reading-list removal is requested by the archive
        // item's id, so the book must carry an archive item or the next line throws
        // NullPointerException.
        viewModel.deleteBookFromDevice(book.getArchiveId());

        final LiveData<Boolean> resultLD = viewModel.removeReadingListItemFromLibrary(book.getArchiveItem().getId());
        // The observer gets the activity, the book and the LiveData it observes.
        resultLD.observe(this, new LegacyHelper.ObserverHandlingRemoveReadingListItemFromLibrary(this, book, resultLD));
    }

    @Override
    public void onDeleteBookFromDevice(LibraryBook book) {
        // if this is the book active on player => clear the player
        if (book.getArchiveId() == bookProgressViewModel.getLibraryIdShowedInActiveBookBar()) {
            bookProgressViewModel.clearTheCurrentlyActiveBook();
        }

        viewModel.deleteBookFromDevice(book.getArchiveId());
    }

    @Override
    public void onDownloadBook(LibraryBook book) {
        // The sample flag and target type come from the archive item, which must be non-null here.
        viewModel.downloadBook(book.getArchiveId(), book.getQualerel_id(),
                book.getArchiveItem().isSample(), book.getIsInUnlimited(), book.getArchiveItem().getTarget_type());
    }

    @Override
    public void onShowBookDetails(LibraryBook book) {
        // Store type follows the current LiveData value, which is null if nothing has been set
        // yet.
        Constants.QualerelThemes contentType = userRepository.getStoreContentTypeLD().getValue();
        String storeType = Constants.getStoreContentTypeConst(contentType);

        Intent vsd = new Intent(this, BookDetailsActivity.class);
        vsd.putExtra("OpenRequestType", "Others");
        vsd.putExtra("ProductId", book.getQualerel_id());
        vsd.putExtra("StoreType", storeType);
        vsd.putExtra("CatName", "");
        // Needs the archive item and its product to be non-null.
        vsd.putExtra("ResourceUri", book.getArchiveItem().getProduct().getResource_uri());
        startActivity(vsd);
    }

    @Override
    protected void onNewIntent(Intent srResultsIntent) {
        super.onNewIntent(srResultsIntent);


        // Whatever the action, the new intent replaces the current one, so later getIntent calls
        // see the latest intent.
        if (Intent.ACTION_SEARCH.equals(srResultsIntent.getAction()) ||
                Intent.ACTION_WEB_SEARCH.equals(srResultsIntent.getAction())) {

            setIntent(srResultsIntent);
        } else {
            setIntent(srResultsIntent);
        }
    }


    @Override

    protected boolean canShowMiniPlayer() {
        return true;
    }

    @Override
    public void onSuccess(Activity activity) {
        QualerelUser loggedUser = userRepository.getUser();

        if (loggedUser == null) throw new RuntimeException();

        if (!loggedUser.getUnlimitedIsMember() || loggedUser.isUnlimitedExpired()) {
            if (!loggedUser.getUnlimitedIsMember()) {
                showUpgradeToUnlimitedMessageDialog();
            } else {
                // renew unlimited dialog
                RenewUnlimitedDialog.showDialog(getSupportFragmentManager());
            }
        }

    }

    @Override
    public void onFailure(Activity activity) {

    }

    @Override
    public void onChainCollectionSuccess() {

    }

    @Override
    public void onChainCollectionFailure(int status) {

    }

    @Override
    public void onRename(QualerelCollection collection) {

    }

    @Override
    public void onRenameCollectionReqFailure(QualerelCollection collection) {

    }


    @Override
    public void createNewCollectionToAddBookDialog(String collectionName) {

    }

    @Override
    public void onDeleteCollection(QualerelCollection collection) {

    }

    @Override
    public void onShareCollection(QualerelCollection collection) {

    }


    @Override
    public void retryRenameCollection(QualerelCollection collectionToBeRenamed) {

    }

    @Override
    public void onDeleteBookFromCollection(LibraryBook libraryBook) {

    }

    @Override
    public void onRenameCollectionReqSuccess() {

    }

    @Override
    public void onDeleteCollectionReqSuccess() {

    }

    @Override
    public void onDeleteCollectionReqFailure() {

    }

    @Override
    public void retryCreatingNewCollectionForAddBook() {

    }

    @Override
    public void retryCreatingNewCollection() {

    }

    @Override
    public void onNewCollectionReqSuccess() {

    }

    @Override
    public void onNewCollectionReqFailure(int errorCode) {

    }

    @Override
    public void onDeleteBookReqSuccess(long book_id) {
        // Posts true to librarySyncRequestingLiveData. postValue may be called from any thread,
        // and observers are notified on the main thread.
        librarySyncRequestingLiveData.postValue(true);
    }

    @Override
    public void onDeleteBookReqFailure() {
        Timber.d("Error getting request for deleting book from library");
    }

    private void setDefaultFragment() {
        // Goes through bottomNavigationListener. With activeTabId still -1, this builds the home
        // host.
        bottomNavigationView.setSelectedItemId(R.id.home_bottom_nav);
    }

    public void showUpgradeToUnlimitedMessageDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous dialog is removed in the same transaction that shows the new one, so only
        // the new dialog remains under the shared tag.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog fragment tag");
        if (prev != null) {
            transaction.remove(prev);
        }
        new UpgradeToUnlimitedMessageDialog().show(transaction, "dialog fragment tag");
    }

    /**
     * Turns tab selections into host swaps. activeTabId is -1 before the first selection, and
     * isRestoringState skips exactly one selection during recreation.
     */
    class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        int activeTabId = -1;
        boolean isRestoringState = false;

        @Override public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            return onNavigationItemSelected(menuItem.getItemId());
        }

        /**
         * Every path returns true, so the view marks the item selected, or throws for a tab id
         * outside the four known tabs.
         */
        boolean onNavigationItemSelected(int tabId) {
            // activeTabId is updated before the restoring check, so even a skipped selection
            // records the current tab.
            int oldActiveId = activeTabId;
            activeTabId = tabId;

            if (isRestoringState) {
                isRestoringState = false;
                return true;
            }
            @Nullable NavHostFragment navHostCopy = navHost;

            // A repeat selection only resets the tab when a host exists. Without one, it falls
            // through and builds a host.
            if (oldActiveId == activeTabId && navHostCopy != null) {
                // Clicking on the same tab: return the current host to the tab's start destination.
                NavController navController = navHostCopy.getNavController();
                NavDestination currentDestination = navController.getCurrentDestination();
                int destinationId = currentDestination != null ? currentDestination.getId() : 0;
                int startDestinationId = navController.getGraph().getStartDestination();

                if (destinationId == startDestinationId) {
                    // All good, already on the first screen
                    return true;
                }

                // Pops everything above the start destination and keeps it, since inclusive is
                // false. For example, a stack of start, B, C becomes just start.
                navController.popBackStack(startDestinationId, false);
                return true;
            }

            // Skipped on the first selection (-1) and when no host exists, so nothing is saved for
            // a tab that was never shown.
            if (oldActiveId != -1 && navHostCopy != null) {
                // Save old tab backstack
                fragmentHelper.saveState(navHostCopy, oldActiveId);
            }


            int graphId = 0;
            if (R.id.home_bottom_nav == activeTabId) {
                graphId = R.navigation.tab_home;
            } else if (R.id.search_bottom_nav == activeTabId) {
                graphId = R.navigation.tab_search;
            } else if (R.id.library_bottom_nav == activeTabId) {
                graphId = R.navigation.tab_library;
            } else if (R.id.more_bottom_nav == activeTabId) {
                graphId = R.navigation.tab_more;
            } else {
                throw new RuntimeException();
            }

            // Create a new host for the selected tab
            navHostCopy = TabSupportingNavHostFragment.newInstance(graphId);
            // The marker must be set before the commit, because the lifecycle callback runs during
            // the commit and ignores hosts without it.
            navHostCopy.getArguments().putBoolean(NAV_HOST_MARKER, true);

            // Applies the state saved when this tab was last left, if any, before the host is
            // attached.
            fragmentHelper.restoreState(navHostCopy, activeTabId);

            // commitNow runs synchronously, so the host is created and the lifecycle callback has
            // run before this method returns. Allowing state loss lets the switch happen even
            // after the activity state has been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_layout_main_activity, navHostCopy)
                    .setPrimaryNavigationFragment(navHostCopy)
                    .commitNowAllowingStateLoss();

            // The lifecycle callback already set this during the commit. Assigning it here as well
            // keeps navHost on the new host when the callback skipped it.
            navHost = navHostCopy;
            return true;
        }
    }

    /**
     * Enabled only while the current tab is on its start screen. There, back on the home tab
     * finishes the activity, and back on any other tab switches to home. For example, back on the
     * search start screen selects home, and a second back then finishes.
     */
    class TabSensitiveBackPressListener extends OnBackPressedCallback {

        public TabSensitiveBackPressListener() {
            super(false);
        }

        @Override public void handleOnBackPressed() {
            if (R.id.home_bottom_nav == bottomNavigationListener.activeTabId) {
                finish();
                return;
            }

            bottomNavigationView.setSelectedItemId(R.id.home_bottom_nav);
        }
    }


    /**
     * Event content is taken with getContentIfNotHandled, and a null result is ignored. Only
     * CREATE_COLLECTION with a non-empty name goes on to the request task, which reports back to
     * this activity as both callback and observer.
     */
    private Observer<Event<CreateNewCollectionDialog.Holder>> createCollectionObserver = new Observer<Event<CreateNewCollectionDialog.Holder>>() {
        @Override public void onChanged(Event<CreateNewCollectionDialog.Holder> newVal) {
            if (newVal == null) return;

            CreateNewCollectionDialog.Holder model = newVal.getContentIfNotHandled();
            if (model == null) return;

            if (CreateNewCollectionDialog.Action.CREATE_COLLECTION == model.action && ! TextUtils.isEmpty(model.name)) {
                // create new collection
                new CollectionsHttpRequestTask(true, MainActivity.this, MainActivity.this)
                        .executeMulthithreaded(0, CollectionsHttpRequestTask.createCollection(ReaderApplication.getAppContext(), model.name));
            } else {

                // Any other action, or CREATE_COLLECTION with an empty name, throws
                // RuntimeException.
                throw new RuntimeException();
            }
        }
    };

}
