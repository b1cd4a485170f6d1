/*
 * Shows the books of one collection in a list, taking the collection and its cached data from the
 * hosting SingleCollectionActivity. A refresh runs as a chain. scanLocalBooks trims the shared
 * MainActivity.libraryBooks map and restarts a cursor loader. The first load result draws the list
 * and starts refreshArchive. Each archive callback leads to refreshCollection, which sends the
 * collection requests, sets onlyLocalShouldRefresh and reloads; the second load result ends the
 * chain. isRefreshing blocks a second chain while one runs. showBooks rebuilds the visible list
 * from the collection caches, applies the status filter and search text, sorts it by the sort
 * order saved in static shared preferences and switches the empty-state views.
 */
package com.qualerel.reader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bokon.android.R;
import com.qualerel.api.PubfrontApi;
import com.qualerel.bookDownload.BookDownloadDialog;
import com.qualerel.bookDownload.DownloadState;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.data.BookOpeningSetting;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelCollection;
import com.qualerel.data.QualerelUser;
import com.qualerel.reader.dialogs.BookOptionsDialog;
import com.qualerel.reader.dialogs.InfoAlertDialog;
import com.qualerel.reader.dialogs.RenewUnlimitedDialog;
import com.qualerel.reader.dialogs.UpgradeToUnlimitedMessageDialog;
import com.qualerel.reader.dialogs.WarningInfoAlertDialog;
import com.qualerel.reader.singleCollection.AdapterHelper;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.SingleCollectionViewModel;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ArchiveUtils;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.Constants;
import com.qualerel.utils.Constants.BookFilterType;
import com.qualerel.utils.Constants.BookSortingType;
import com.qualerel.utils.NetworkUtil;
import com.qualerel.utils.Utils;
import com.qualerel.utils.httpAsync.ArchiveRequestObserver;
import com.qualerel.utils.httpAsync.CollectionAddBooksObserver;
import com.qualerel.utils.httpAsync.CollectionDeleteBooksObserver;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;
import com.qualerel.utils.httpAsync.LibraryItemsTask;
import com.qualerel.utils.httpAsync.LoggedUserRequestTask;
import com.qualerel.utils.httpAsync.LoggedUserRequestTaskObserver;
import com.qualerel.utils.httpAsync.SingleCollectionDataRequestObserver;
import com.qualerel.utils.recyclerView.adapter.MainAdapter;
import com.qualerel.utils.recyclerView.adapter.RecentlyReadLibraryItemType;
import com.qualerel.utils.resource_provider.AndroidResourceProvider;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * Fragment displaying Collection books
 *
 */

public class SingleCollectionFragment extends Fragment implements ArchiveRequestObserver,
        CollectionAddBooksObserver, LoggedUserRequestTaskObserver,
        SingleCollectionDataRequestObserver, RadioGroup.OnCheckedChangeListener, CollectionDeleteBooksObserver {


    /**
     * Set by scanLocalBooks. Cleared by the local-only loader pass and by the add, delete and
     * collection-data callbacks. While true, onResume and scanLocalBooks do nothing, and
     * deleteBooksFromCollection shows the no-internet dialog.
     */
    protected boolean isRefreshing = false;


    /**
     * Both loader ids run the same query. Only a result from LIBRARY_LOADER_ID moves the refresh
     * chain forward; LIBRARY_FAST_LOADER_ID only redraws.
     */
    public static final int LIBRARY_LOADER_ID = 1;
    public static final int LIBRARY_FAST_LOADER_ID = 2;


    protected RecyclerView recyclerView;
    private MainAdapter adapter;
    private AdapterHelper adapterHelper;
    private View rootView;

    /**
     * Static, so every instance of this fragment shares one editor. It is created together with
     * viewerPreferences in initSharedPreferences and reused for all writes.
     */
    private static SharedPreferences.Editor viewerPreferencesEditor = null;
    /**
     * Static and created lazily, once per process, by initSharedPreferences. Code that reads it
     * calls that method first so it is not null.
     */
    private static SharedPreferences viewerPreferences = null;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Static, so the last chosen sort order carries over to new instances. setupInitialSorting
     * overwrites it from preferences, and onCheckedChanged sets it when the user picks an order.
     */
    private static BookSortingType booksOrder = BookSortingType.SORT_TITLE;

    @Inject
    UserRepository userRepository;

    /**
     * Starts as null and is filled by the injection in onCreate. onActivityCreated depends on it
     * when it builds the view model.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory = null;
    private SingleCollectionViewModel viewModel;

    /**
     * Holds the current status filter. onCheckedChanged redraws only when a new selection differs
     * from this value, and only the empty FILTER_ALL_BOOKS case shows the "empty collection"
     * message.
     */
    private BookFilterType filterStatus = BookFilterType.FILTER_ALL_BOOKS;

    @Inject
    PubfrontApi apiClient;

    @Inject
    ConnectivityLiveData connectivityLiveData;

    @Inject
    AndroidResourceProvider resourceProvider;

    /**
     * Shown by the warning dialogs in onSuccess and onFailure, then reset to empty. While it is
     * empty, onSuccess does not take its active-member branch.
     */
    private String lastError = "";

    protected ProgressDialog progressDialog;

    /**
     * Media id recorded while audio is playing. updateProgress redraws the list only when the
     * controller's media id differs from this value.
     */
    private String currentMediaId = "";

    /**
     * When true, the next LIBRARY_LOADER_ID result ends the refresh chain instead of calling
     * refreshArchive. onResume also forces a scan while it is set.
     */
    public boolean onlyLocalShouldRefresh = false;

    @Inject
    OkHttpClient okHttpClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before onActivityCreated, which uses viewModelFactory, userRepository and
        // resourceProvider.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept so that showBooks can switch the empty-state views later.
        rootView = inflater.inflate(R.layout.collection_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.collectionRecyclerView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model must exist before prepareRecyclerView, because that method passes its
        // LiveData to AdapterHelper.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SingleCollectionViewModel.class);
        // The list is set up even when the activity has no collection. Everything inside the
        // following if runs only when one exists.
        prepareRecyclerView();
        if (((SingleCollectionActivity)getActivity()).getCollection() != null) {
            setHasOptionsMenu(true);

            initSharedPreferences();

            // The swipe layout is looked up in the activity by collection_container. showBooks
            // hides and shows the same id inside rootView.
            swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.collection_container);
            // A pull starts a scan when no update time is recorded for this collection URI, or
            // when that time is more than 30000 ms old. Otherwise the spinner is stopped at once.
            // Example: last update at time t, pulled at t+12000; 12000 is not above 30000, so no
            // request is made.
            swipeRefreshLayout.setOnRefreshListener(() ->  {
                if (CollectionsHttpRequestTask.mCollectionsUpdateTimeList.get(((SingleCollectionActivity)getActivity()).mCollectionResourceUri) ==  null) {
                    scanLocalBooks();
                } else {
                    if (CollectionsHttpRequestTask.mCollectionsUpdateTimeList.get(((SingleCollectionActivity)getActivity()).mCollectionResourceUri) !=  null) {
                        if (System.currentTimeMillis() - CollectionsHttpRequestTask.mCollectionsUpdateTimeList.get(((SingleCollectionActivity)getActivity()).mCollectionResourceUri) > 30000L) {
                            scanLocalBooks();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            // Either radio group may be missing from the activity layout, hence the null checks.
            // Both groups feed onCheckedChanged, which tells them apart by group id.
            RadioGroup radioGroupSort = (RadioGroup) getActivity().findViewById(R.id.sortingRadioGroup);
            if (radioGroupSort != null) {
                radioGroupSort.setOnCheckedChangeListener(this);
            }
            RadioGroup radioGroupFilter = (RadioGroup) getActivity().findViewById(R.id.statusFilterRadioGroup);
            if (radioGroupFilter != null) {
                radioGroupFilter.setOnCheckedChangeListener(this);
            }
            QualerelCollection myCollection = ((SingleCollectionActivity)getActivity()).getCollection();
            // The collection's edit and delete rights go to the adapter helper. The options
            // listener later reads canEdit back from it.
            adapterHelper.adapterSetCanEdit(myCollection.getCanEdit());
            adapterHelper.adapterSetCanDelete(myCollection.getCanDelete());

            // This runs after the radio listeners are registered. If the saved order's button is
            // not already checked, checking it fires onCheckedChanged, which saves the order again
            // and redraws.
            setupInitialSorting();

            ImageView searchField = (ImageView) getActivity().findViewById(com.qualerel.shared.R.id.search_button);
            EditText editText = (EditText) getActivity().findViewById(R.id.searchField);

            // The store theme must already be loaded. A null value throws and stops the rest of
            // this setup. THEME_STORE takes the "_s" icon and text colors; any other theme takes
            // the "_u" pair.
            Constants.QualerelThemes contentType = userRepository.getStoreContentTypeLD().getValue();
            int color;
            int color2;
            if (contentType == null) {
                throw new RuntimeException();
            } else if (Constants.QualerelThemes.THEME_STORE == contentType) {
                color = ReaderApplication.getAppContext().getResources().getColor(R.color.filter_input_icon_s);
                color2 = ReaderApplication.getAppContext().getResources().getColor(R.color.filter_input_text_s);
            } else {
                color = ReaderApplication.getAppContext().getResources().getColor(R.color.filter_input_icon_u);
                color2 = ReaderApplication.getAppContext().getResources().getColor(R.color.filter_input_text_u);
            }

            searchField.setColorFilter(color);
            editText.setTextColor(color2);

            ((EditText) getActivity().findViewById(R.id.searchField)).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    showBooks(null);
                }
            });

        }
    }

    /**
     * Builds a vertical list.
     */
    private void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(),RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // MainAdapter gets only the item click and options listeners; every other argument is
        // null. AdapterHelper ties the adapter to the read-progress, unlimited-subscription and
        // downloaded-books LiveData, scoped to the view lifecycle.
        adapter = new MainAdapter(getViewLifecycleOwner().getLifecycle(),
                null, null, null, null, null,
                null,null, null, itemClickListener,
                null, null, itemOptionsClickListener,
                null, null, null, null, null);
        adapterHelper = new AdapterHelper(adapter,
                resourceProvider,
                getViewLifecycleOwner(),
                viewModel.getReadProgressLiveData(),
                userRepository.getUnlimitedSubscriptionActiveLD(),
                viewModel.getDownloadedBooksLiveData());
        recyclerView.setAdapter(adapter);
    }


    /**
     * Does nothing while a refresh chain runs. Starts a full scan when the collection cache is
     * stale or a local-only pass is pending; otherwise it only redraws from the caches.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isRefreshing) {
            if (shouldRefresh() || onlyLocalShouldRefresh) {
                scanLocalBooks();
            } else {
                showBooks(null);
            }
        }
    }

    /**
     * A null store theme throws IllegalStateException. The filter icon is tinted black whatever
     * the theme.
     */
    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.collection_menu, menu);

        MenuItem searchMenu = menu.findItem(R.id.filter);
        Constants.QualerelThemes contentType = userRepository.getStoreContentTypeLD().getValue();
        if (contentType == null) {
            throw new IllegalStateException();
        }

        searchMenu.getIcon().setColorFilter(ContextCompat.getColor(this.requireContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * The toolbar home button acts as back; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Sorting group: saves the chosen order and a direction, sets the static booksOrder, closes
     * the end drawer and redraws. Title saves "ASC", last read and newest save "DESC", and author
     * leaves the stored direction as it was. Filter group: changes filterStatus only when the pick
     * differs from it, and keeps it in the field only.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Makes sure the static editor exists before any put call below.
        initSharedPreferences();
        boolean refresh = false;

        if (group.getId() == R.id.sortingRadioGroup) {
            if (checkedId == R.id.authorRadio) {
                viewerPreferencesEditor.putInt("collectionBooksOrderKey", BookSortingType.SORT_AUTHOR.getValue());
                booksOrder = BookSortingType.SORT_AUTHOR;
            } else if (checkedId == R.id.titleRadio) {
                viewerPreferencesEditor.putInt("collectionBooksOrderKey", BookSortingType.SORT_TITLE.getValue());
                viewerPreferencesEditor.putString("collectionSortAscendOrder", "ASC");
                booksOrder = BookSortingType.SORT_TITLE;
            } else if (checkedId == R.id.lastReadRadio) {
                viewerPreferencesEditor.putInt("collectionBooksOrderKey", BookSortingType.SORT_LAST_READ.getValue());
                viewerPreferencesEditor.putString("collectionSortAscendOrder", "DESC");
                booksOrder = BookSortingType.SORT_LAST_READ;
            } else if (checkedId == R.id.newestRadio) {
                viewerPreferencesEditor.putInt("collectionBooksOrderKey", BookSortingType.SORT_MOST_RECENT.getValue());
                viewerPreferencesEditor.putString("collectionSortAscendOrder", "DESC");
                booksOrder = BookSortingType.SORT_MOST_RECENT;
            }

            // commit writes synchronously, so the new order is stored before the redraw.
            viewerPreferencesEditor.commit();
            ((SingleCollectionActivity) getActivity()).mDrawerLayout.closeDrawer(Gravity.END);
            showBooks(null);
        } else if (group.getId() == R.id.statusFilterRadioGroup) {

            // Example: tapping allBooksRadio while the filter is already FILTER_ALL_BOOKS leaves
            // refresh false, so the drawer stays open and nothing is redrawn. An unknown id also
            // changes nothing.
            if (checkedId == R.id.allBooksRadio && filterStatus != BookFilterType.FILTER_ALL_BOOKS) {
                refresh = true;
                filterStatus = BookFilterType.FILTER_ALL_BOOKS;
            } else if (checkedId == R.id.recentlyAddedRadio && filterStatus != BookFilterType.FILTER_RECENTLY_ADDED) {
                refresh = true;
                filterStatus = BookFilterType.FILTER_RECENTLY_ADDED;
            } else if (checkedId == R.id.samplesRadio && filterStatus != BookFilterType.FILTER_SAMPLES) {
                refresh = true;
                filterStatus = BookFilterType.FILTER_SAMPLES;
            } else if (checkedId == R.id.onlineRadio && filterStatus != BookFilterType.FILTER_ONLINE) {
                refresh = true;
                filterStatus = BookFilterType.FILTER_ONLINE;
            } else if (checkedId == R.id.offlineRadio && filterStatus != BookFilterType.FILTER_OFFLINE) {
                refresh = true;
                filterStatus = BookFilterType.FILTER_OFFLINE;
            } else if (checkedId == R.id.otherRadio && filterStatus != BookFilterType.FILTER_OTHER) {
                refresh = true;
                filterStatus = BookFilterType.FILTER_OTHER;
            }

            if (refresh) {
                ((SingleCollectionActivity) getActivity()).mDrawerLayout.closeDrawer(Gravity.END);
                showBooks(null);
            }
        }
    }


    /**
     * Restores the order and filter from preferences, defaulting to title order and all books.
     * Then it checks the matching sort radio button so the drawer shows the saved choice.
     */
    private void setupInitialSorting() {
        initSharedPreferences();
        booksOrder = BookSortingType.fromInt(viewerPreferences.getInt("collectionBooksOrderKey", BookSortingType.SORT_TITLE.getValue()));
        filterStatus = BookFilterType.fromInt(viewerPreferences.getInt("collectionFilterStatusKey", BookFilterType.FILTER_ALL_BOOKS.getValue()));
        viewerPreferencesEditor.commit();
        if (viewerPreferences != null) {
            RadioButton radioButton = null;
            // Maps each order to its radio button. The default case leaves radioButton null, so
            // nothing is checked.
            switch (booksOrder) {
                case SORT_TITLE:
                    radioButton = (RadioButton) getActivity().findViewById(R.id.titleRadio);
                    break;

                case SORT_AUTHOR:
                    radioButton = (RadioButton) getActivity().findViewById(R.id.authorRadio);
                    break;

                case SORT_MOST_RECENT:
                    radioButton = (RadioButton) getActivity().findViewById(R.id.newestRadio);
                    break;

                case SORT_LAST_READ:
                    radioButton = (RadioButton) getActivity().findViewById(R.id.lastReadRadio);
                    break;

                default:
                    break;
            }

            if (radioButton != null) {
                radioButton.setChecked(true);
            }

        }
    }


    /**
     * Returns true only when the static update-time map and this collection's URI both exist, and
     * the URI either has no recorded time or a time more than 30000 ms old. Example: a time
     * recorded 40000 ms ago gives 40000 > 30000, so true. A null map or URI gives false.
     */
    private boolean shouldRefresh() {
        boolean shouldRefresh = false;
        if (CollectionsHttpRequestTask.mCollectionsUpdateTimeList != null && ((SingleCollectionActivity) getActivity()).mCollectionResourceUri != null) {
            if (CollectionsHttpRequestTask.mCollectionsUpdateTimeList.get(((SingleCollectionActivity) getActivity()).mCollectionResourceUri) ==  null) {
                shouldRefresh = true;
            } else {
                if (System.currentTimeMillis() - CollectionsHttpRequestTask.mCollectionsUpdateTimeList.get(((SingleCollectionActivity) getActivity()).mCollectionResourceUri) > 30000L) {
                    shouldRefresh = true;
                }
            }
        }

        return  shouldRefresh;
    }

    /**
     * Requests task type 6 with a confirmation string, the collection id, the book id and the URL.
     * The result arrives through onCollectionDeleteBooksSuccess or onCollectionDeleteBooksFailure.
     * When offline or while a refresh runs, it shows the no-internet dialog instead.
     */
    public void deleteBooksFromCollection(String collectionId, String bookId, String url) {
        if (getActivity() != null && isAdded()) {
            if (NetworkUtil.isConnected(getActivity()) && !isRefreshing) {
                new CollectionsHttpRequestTask(getActivity(), this).executeMulthithreaded(
                        6, getActivity().getString(R.string.delete_book_confirmation),  collectionId, bookId, url);
            } else {
                InfoAlertDialog.showDialog (getActivity(), getString(R.string.no_internet));
            }
        }
    }

    /**
     * @param destinationCollectionUrl collection url
     * @param mBookId                  book id
     */
    public void copyBooksToCollection(String destinationCollectionUrl, String mBookId, String sourceCollectionId) {
        // With no destination URL, the book id (if any) is put in the static
        // ChainTasksCreateCopy.mBookId and the activity is asked to show its create-collection
        // dialog. With a destination, ADD_NEW_BOOKS_TO_COLLECTION is sent with the shortened URL;
        // the outcome arrives in onCollectionAddBooksSuccess or onCollectionAddBooksFailure.
        if (getActivity() != null && isAdded()) {
            if (TextUtils.isEmpty(destinationCollectionUrl)) {
                if (!TextUtils.isEmpty(mBookId)) {
                    ChainTasksCreateCopy.mBookId = mBookId;
                }

                ((SingleCollectionActivity) getActivity()).showCreateNewCollectionToAddBookDialog();
            } else {
                new CollectionsHttpRequestTask(getActivity(), this).execute(CollectionsHttpRequestTask.ADD_NEW_BOOKS_TO_COLLECTION, CollectionUtils.getShortUrl(destinationCollectionUrl), mBookId, sourceCollectionId);
            }
        }
    }


    @Override
    public void onCollectionAddBooksSuccess() {
        // The toast needs an attached activity. isRefreshing is cleared only inside this check,
        // while the failure path always clears it.
        if (getActivity() != null && isAdded()) {
            Toast.makeText(getActivity(), R.string.book_added_to_collection, Toast.LENGTH_SHORT).show();
            isRefreshing = false;
        }
    }

    @Override
    public void onCollectionAddBooksFailure() {
        isRefreshing = false;
    }

    @Override
    public void onCollectionDeleteBooksSuccess() {
        // A successful delete redraws from the caches so the removed book leaves the list.
        if (getActivity() != null && isAdded()) {
            showBooks(null);
            isRefreshing = false;
        }
    }

    @Override
    public void onCollectionDeleteBooksFailure() {
        isRefreshing = false;
    }


    /**
     * Callback for the per-collection request sent in refreshCollection. It redraws only while
     * attached, but it always clears isRefreshing and the spinner, which ends the refresh chain.
     */
    @Override
    public void onSingleCollectionDataReqSuccess() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (getActivity() != null && isAdded()) {
            showBooks(null);
        }
        isRefreshing = false;

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Same cleanup as the success path but with no redraw, so the list keeps its last contents.
     */
    @Override
    public void onSingleCollectionDataReqFailure(int taskType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isRefreshing = false;

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * restartLoader is used so that new arguments take effect even when the loader already exists.
     * SORT_ORDER is set only for a non-null orderBy. The activity's LoaderManager is used, so the
     * loader ids belong to the activity.
     */
    public void queryLocalBooks(String orderBy) {
        Bundle loaderArgs = new Bundle();
        if (orderBy != null) {
            loaderArgs.putString("SORT_ORDER", orderBy);
        }
        if (getActivity() != null) {
            LoaderManager.getInstance(requireActivity())
                    .restartLoader(LIBRARY_LOADER_ID, loaderArgs, loaderCallbacks);
        }
    }

    /**
     * Starts a refresh chain unless one is already running. Online, the shared library map is
     * emptied. Offline, it is trimmed so that entries without a network copy do not remain.
     */
    public void scanLocalBooks() {
        if (getActivity() != null && isAdded()) {
            if (!isRefreshing) {
                Timber.w("scanLocalBooks Collection scan");
                isRefreshing = true;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }

                if (NetworkUtil.isConnected(getActivity())) {
                    MainActivity.libraryBooks.clear();
                } else {
                    // Keys are collected first and removed after the loop, so the key set is not
                    // changed while it is being walked.
                    final Set<Long> keysBooks = MainActivity.libraryBooks.keySet();
                    Long key;
                    final LinkedList<Long> keysToBeRemoved = new LinkedList<>();

                    for (final Long aKeysBooks : keysBooks) {
                        key = aKeysBooks;
                        final LibraryBook book = MainActivity.libraryBooks.get(key);
                        // only books that are downloadable or still downloading are kept
                        if (book.getState() != LibraryBookState.DOWNLOADED
                                && (book.getState() == LibraryBookState.DOWNLOADABLE || book.getState() == LibraryBookState.IS_DOWNLOADING)) {
                            continue;
                        }
                        keysToBeRemoved.add(key);
                    }

                    if (keysToBeRemoved.size() > 0) {
                        for (final Long aKeysToBeRemoved : keysToBeRemoved) {
                            key = aKeysToBeRemoved;
                            MainActivity.libraryBooks.remove(key);
                        }
                    }
                }

                initSharedPreferences();
                Timber.w("onSuccessBooksScan Collection scan");

                // The sort comes from the library-wide keys, not the collection ones. Defaults
                // give "date_last_read DESC", which CursorLoader uses as the ORDER BY clause. The
                // collection's own order is applied afterwards by the comparator in showBooks.
                String sort = viewerPreferences.getString(
                        "sortOrder", "date_last_read" ) + " " +
                        viewerPreferences.getString("librarySortAscendOrder", "DESC" );
                queryLocalBooks(sort);


            }

        }
    }

    /**
     * Both ids query every row of the Books content URI with LegacyLibItemHelper.PROJECTION, using
     * no selection and the optional SORT_ORDER argument. Any other id returns null.
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            String sortOrder = null;
            if (args != null && args.containsKey("SORT_ORDER")){
                sortOrder = args.getString("SORT_ORDER");
            }
            switch (id) {
                case LIBRARY_LOADER_ID:
                    return new CursorLoader(requireActivity(), ReaderDataCommon.Books.CONTENT_URI,
                            LegacyLibItemHelper.PROJECTION, null, null, sortOrder);
                case LIBRARY_FAST_LOADER_ID:
                    return new CursorLoader(requireActivity(), ReaderDataCommon.Books.CONTENT_URI,
                            LegacyLibItemHelper.PROJECTION, null, null, sortOrder);

            }
            return null;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
            if (getActivity() != null && isAdded()) {
                if (loader.getId() == LIBRARY_LOADER_ID) {
                    showBooks(cursor);

                    if (!onlyLocalShouldRefresh) {
                        refreshArchive();
                    } else {
                        onlyLocalShouldRefresh = false;
                        isRefreshing = false;
                    }
                } else if (loader.getId() == LIBRARY_FAST_LOADER_ID) {
                    showBooks(cursor);
                }
            }
        }
        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        }
    };

    /**
     * Clears LibraryItemsTask's shared book list before fetching, so stale archive items are not
     * merged. This fragment is its ArchiveRequestObserver.
     */
    private void refreshArchive() {
        if (getActivity() != null && isAdded()) {
            LibraryItemsTask.clearBookList();
            new LibraryItemsTask(getActivity(), this, apiClient).executeMulthithreaded();
        }
    }


    /**
     * All three archive outcomes, including failure, continue to refreshCollection, so the
     * collection still refreshes when the archive fetch fails.
     */
    @Override
    public void onArchiveReqSuccess() {
        if (getActivity() != null && isAdded()) {
            refreshCollection();
        }
    }

    @Override
    public void onArchiveItemReqSuccess() {
        if (getActivity() != null && isAdded()) {
            refreshCollection();
        }
    }


    @Override
    public void onArchiveReqFailure() {
        if (getActivity() != null && isAdded()) {
            refreshCollection();
        }
    }

    /**
     * Stops the spinner, then sends two task-type-8 requests. The "_unlimited" path has no
     * observer. This collection's URI uses this fragment as observer, and its callbacks clear
     * isRefreshing. Then it marks the next load as local-only and reloads to draw what is cached
     * now.
     */
    private void refreshCollection() {
        if (getActivity() != null && isAdded()) {

            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            new CollectionsHttpRequestTask(getActivity(), null).executeMulthithreaded(
                    8, "api/v3/library-collections/_unlimited/");

            new CollectionsHttpRequestTask(getActivity(), this).executeMulthithreaded(
                    8, ((SingleCollectionActivity)getActivity()).mCollectionResourceUri);

            onlyLocalShouldRefresh = true;
            refresh();

        }
    }

    /**
     * Position indexes the list last given to adapterHelper.
     */
    private LibraryBook getSelectedItem(int position) {
        return adapterHelper.getByPosition(position);
    }



    /**
     * The cursor, which may be null, goes to the activity first. Destroying a CursorLoader closes
     * its cursor, so refreshAllBooks must be done with it before both loaders are destroyed here.
     */
    private void showBooks(Cursor cursorData) {
        ((SingleCollectionActivity) getActivity()).refreshAllBooks(cursorData);

        LoaderManager.getInstance(requireActivity()).destroyLoader(LIBRARY_LOADER_ID);
        LoaderManager.getInstance(requireActivity()).destroyLoader(LIBRARY_FAST_LOADER_ID);

        String filterText = null;
        if (((EditText) getActivity().findViewById(R.id.searchField)).getText() != null) {
            filterText = ((EditText) getActivity().findViewById(R.id.searchField)).getText().toString();
        }
        // Filters and sorts a fresh list built from the caches; the cursor itself is not read
        // here.
        ArrayList<LibraryBook> sortedBooksList = getFilteredBooksList(filterStatus, filterText);

        if (sortedBooksList != null) {
            Collections.sort(sortedBooksList, new LibraryBookComparator(booksOrder));
        }

        adapterHelper.setItemsOnAdapter(sortedBooksList);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }

        // An empty list with no search text and the all-books filter shows the empty-collection
        // message. Any other empty result shows the no-match message. In both cases the list
        // container is hidden.
        if (sortedBooksList == null || sortedBooksList.size() == 0) {
            if (TextUtils.isEmpty(filterText) && filterStatus == BookFilterType.FILTER_ALL_BOOKS) {
                rootView.findViewById(R.id.empty_list_messages).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.no_filter_result_message).setVisibility(View.GONE);
                rootView.findViewById(R.id.collection_container).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.empty_list_messages).setVisibility(View.GONE);
                rootView.findViewById(R.id.no_filter_result_message).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.collection_container).setVisibility(View.GONE);
            }

        } else {
            rootView.findViewById(R.id.empty_list_messages).setVisibility(View.GONE);
            rootView.findViewById(R.id.no_filter_result_message).setVisibility(View.GONE);
            rootView.findViewById(R.id.collection_container).setVisibility(View.VISIBLE);
        }

    }

    /**
     * The search text matches a case-insensitive substring of the author or the archive item's
     * name. A book with neither field never matches a non-empty search. A null source list becomes
     * empty, so the result is never null.
     */
    private ArrayList<LibraryBook> getFilteredBooksList(BookFilterType filterType, String filterText) {
        ArrayList<LibraryBook> finalFilteredList = new ArrayList<>();

        ArrayList<LibraryBook> listBooks = getNewBooksList();

        if (listBooks == null) {
            listBooks = new ArrayList<>();
        }

        switch(filterType) {
            case FILTER_ALL_BOOKS:
                if (TextUtils.isEmpty(filterText)) {
                    // Returns the list from getNewBooksList itself, not a copy, so the sort in
                    // showBooks runs on that same list object.
                    finalFilteredList = listBooks;
                } else {
                    for (LibraryBook book : listBooks) {
                        if ((book.getAuthor() != null && book.getAuthor().toLowerCase().contains(filterText.toLowerCase())) || (book.getArchiveItem() != null && book.getArchiveItem().getName() != null && book.getArchiveItem().getName().toLowerCase().contains(filterText.toLowerCase()))) {
                            finalFilteredList.add(book);
                        }
                    }
                }
                break;
            case FILTER_RECENTLY_ADDED:
                long currentTimeMillis = System.currentTimeMillis();
                for (LibraryBook book : listBooks) {
                    // Example: a book added 50 hours ago gives 180000000 ms, which is below
                    // 259200000, so it is kept. The search text is then applied as in the
                    // all-books case.
                    if ((currentTimeMillis - book.getDateOfCreationInPersonalLibrary()) < 259200000) { //last 3 days
                        if (TextUtils.isEmpty(filterText) || (!TextUtils.isEmpty(filterText)
                                && ((book.getAuthor() != null && book.getAuthor().toLowerCase().contains(filterText.toLowerCase())) || (book.getArchiveItem() != null && book.getArchiveItem().getName() != null && book.getArchiveItem().getName().toLowerCase().contains(filterText.toLowerCase()))))) {
                            finalFilteredList.add(book);
                        }
                    }
                }
                break;
            case FILTER_SAMPLES:
                for (LibraryBook book : listBooks) {
                    // Keeps books whose origin type is SAMPLE_BOOK.
                    if (book.getStatusBookType() == LocalBooksScanner.BookOriginType.SAMPLE_BOOK) {
                        if (TextUtils.isEmpty(filterText) || (!TextUtils.isEmpty(filterText)
                                && ((book.getAuthor() != null && book.getAuthor().toLowerCase().contains(filterText.toLowerCase())) || (book.getArchiveItem() != null && book.getArchiveItem().getName() != null && book.getArchiveItem().getName().toLowerCase().contains(filterText.toLowerCase()))))) {
                            finalFilteredList.add(book);
                        }
                    }
                }
                break;
            case FILTER_ONLINE:
                for (LibraryBook book : listBooks) {
                    // Keeps only books in state DOWNLOADABLE.
                    if (book.getState() == LibraryBookState.DOWNLOADABLE) {
                        if (TextUtils.isEmpty(filterText) || (!TextUtils.isEmpty(filterText)
                                && ((book.getAuthor() != null && book.getAuthor().toLowerCase().contains(filterText.toLowerCase())) || (book.getArchiveItem() != null && book.getArchiveItem().getName() != null && book.getArchiveItem().getName().toLowerCase().contains(filterText.toLowerCase()))))) {
                            finalFilteredList.add(book);
                        }
                    }
                }
                break;
            case FILTER_OFFLINE:
                for (LibraryBook book : listBooks) {
                    // Keeps every book not in state DOWNLOADABLE, including ones still
                    // downloading.
                    if (book.getState() != LibraryBookState.DOWNLOADABLE) {
                        if (TextUtils.isEmpty(filterText) || (!TextUtils.isEmpty(filterText)
                                && ((book.getAuthor() != null && book.getAuthor().toLowerCase().contains(filterText.toLowerCase())) || (book.getArchiveItem() != null && book.getArchiveItem().getName() != null && book.getArchiveItem().getName().toLowerCase().contains(filterText.toLowerCase()))))) {
                            finalFilteredList.add(book);
                        }
                    }
                }
                break;
            case FILTER_OTHER:
                for (LibraryBook book : listBooks) {
                    // Keeps books whose origin type is IMPORTED_BOOK.
                    if (book.getStatusBookType() == LocalBooksScanner.BookOriginType.IMPORTED_BOOK) {
                        if (TextUtils.isEmpty(filterText) || (!TextUtils.isEmpty(filterText)
                                && ((book.getAuthor() != null && book.getAuthor().toLowerCase().contains(filterText.toLowerCase())) || (book.getArchiveItem() != null && book.getArchiveItem().getName() != null && book.getArchiveItem().getName().toLowerCase().contains(filterText.toLowerCase()))))) {
                            finalFilteredList.add(book);
                        }
                    }
                }
                break;
        }


        return finalFilteredList;
    }

    /**
     * For a specific collection URI other than "_all" (case ignored), builds the list from
     * CollectionsHttpRequestTask's per-URI caches. With no cached archive items, it returns the
     * cached library books as they are, which may be null. For a null URI or "_all", it copies
     * every value of the shared MainActivity.libraryBooks map.
     */
    private ArrayList<LibraryBook> getNewBooksList() {
        ArrayList<LibraryBook> tempBooks;
        if (((SingleCollectionActivity) getActivity()).mCollectionResourceUri != null && !((SingleCollectionActivity) getActivity()).mCollectionResourceUri.equalsIgnoreCase("api/v3/library-collections/_all/")) {
            ArrayList filteredArchive = CollectionsHttpRequestTask.getBooksList(((SingleCollectionActivity) getActivity()).mCollectionResourceUri);
            final Set<Long> bookIds = CollectionsHttpRequestTask.getLibraryBooksIdsList(((SingleCollectionActivity) getActivity()).mCollectionResourceUri);
            final ArrayList<LibraryBook> libraryBooks = CollectionsHttpRequestTask.getLibraryBooksList(((SingleCollectionActivity) getActivity()).mCollectionResourceUri);

            if (filteredArchive == null || filteredArchive.size() <= 0) {
                tempBooks = libraryBooks;
            } else {
                try {
                    // A comparator that breaks the sort contract can make Collections.sort throw
                    // IllegalArgumentException. The catch keeps going with the archive list in its
                    // current order.
                    Collections.sort(filteredArchive, new ArchiveUtils.QualerelArchiveItemComparator());
                } catch (IllegalArgumentException e) {
                    // an unsortable list is used as it is
                }
                if (libraryBooks == null) {
                    tempBooks = new ArrayList<>();
                } else {
                    tempBooks = libraryBooks;
                }
                // tempBooks, the sorted archive items and the book id set go to BookUtils.
                // tempBooks is what this method then returns.
                BookUtils.converterArchiveListItemsToLibraryBookListItems (getActivity(), tempBooks, filteredArchive, bookIds);
            }
        } else {
            tempBooks = new ArrayList<LibraryBook>(MainActivity.libraryBooks.values());
        }
        return tempBooks;
    }

    /**
     * Show message in dialog.
     *
     * @param isVisible true if dialog should be visible and false otherwise
     * @param message   text to display in dialog
     */

    @Override
    public void showMessage(boolean isVisible, String message) {
        // Passes the visibility flag and message, with this fragment, to the shared helper.
        Utils.showMessage(this, isVisible, message);
    }

    /**
     * Restarts the main loader with no arguments, so no sort order is used. onLoadFinished then
     * checks onlyLocalShouldRefresh to decide whether the chain continues.
     */
    private void refresh() {
        if (getActivity() != null) {
            LoaderManager.getInstance(requireActivity())
                    .restartLoader(LIBRARY_LOADER_ID, null, loaderCallbacks);
        }
    }

    /**
     * Handles the logged-user result. No user, or an active member with a pending lastError: shows
     * lastError and clears it. Non-member: shows the upgrade dialog, and any exception from it is
     * only logged. Any other member, whether the subscription expired or no error is pending:
     * shows the renew dialog.
     */
    @Override
    public void onSuccess(Activity activity) {
        QualerelUser user = userRepository.getUser();
        if (user == null) {
            WarningInfoAlertDialog.showDialog(getActivity(), lastError);
            lastError = "";
        } else {
            if ( user.getUnlimitedIsMember() && !user.isUnlimitedExpired() && !TextUtils.isEmpty(lastError)) {
                WarningInfoAlertDialog.showDialog(getActivity(), lastError);
                lastError = "";
            } else if (!user.getUnlimitedIsMember()) {
                try {
                    showUpgradeToUnlimitedMessageDialog();
                } catch (Exception e) {
                    Timber.w(e);
                }
            } else {
                RenewUnlimitedDialog.showDialog(getChildFragmentManager());
            }
        }

    }

    @Override
    public void onFailure(Activity activity) {
        // Shows whatever lastError holds, then clears it so it is not shown twice.
        WarningInfoAlertDialog.showDialog(getActivity(), lastError);
        lastError = "";
    }


    /**
     * Opens a tapped book. Items blocked by their opening setting show an error. Audio books open
     * in the player unless they are not fully downloaded and there is no connection. Other books
     * open in the reader only once downloaded; otherwise the download dialog opens. A completed
     * download with no path is only logged.
     */
    private MainAdapter.OnRecentlyItemClickListener itemClickListener =
            new MainAdapter.OnRecentlyItemClickListener() {

                @Override
                public void onRecentlyItemClick(final RecentlyReadLibraryItemType item,
                                                final int position) {
                    if (item == null) {
                        return;
                    }
                    if (BookOpeningSetting.ALLOWED != item.getBookOpeningSetting()) {
                        BookOpenErrorDialog.show(getChildFragmentManager(),
                                item.getBookId(), item.getBookOpeningSetting());
                        return;
                    }
                    if ("audio".equals(item.getBookType())) {
                        if (DownloadState.COMPLETED != item.getDownloadBookStatus()
                                && !connectivityLiveData.getValue().isConnected()) {
                            BookOpenErrorDialog.showAudioBookNotSavedForOffline(getChildFragmentManager(),
                                    item.getBookId());
                        } else {
                            final Intent intent =
                                    NormalPlayerAudioBookActivity.newIntent(
                                            requireContext(), item.getLibraryItem());
                            startActivity(intent);
                        }
                    } else {
                        if (DownloadState.COMPLETED == item.getDownloadBookStatus()) {
                            final String pathBook = item.getBookPath();
                            if (pathBook == null) {
                                Timber.d(new RuntimeException(),
                                        "download-state is COMPLETED, but the path is NULL");
                            } else {
                                final Intent intent = ReadingActivity.getStartIntent(
                                        requireActivity(),
                                        pathBook,
                                        item.getBookId());
                                requireActivity().startActivity(intent);
                            }
                        } else {
                            BookDownloadDialog.show(getChildFragmentManager(), item.getBookId());
                        }
                    }
                }
            };

    private MainAdapter.OnBookOptionsListener itemOptionsClickListener =
            new MainAdapter.OnBookOptionsListener() {
                @Override
                public void onBookOptionClick(int position) {
                    // -1 means no valid position, so nothing happens.
                    if (-1 == position) {
                        return;
                    }
                    boolean canEdit = adapterHelper.getCanEdit();
                    // The adapter item and the LibraryBook from adapterHelper are read at the same
                    // position, so both lists must stay in the same order.
                    final RecentlyReadLibraryItemType item =
                            (RecentlyReadLibraryItemType) adapter.getItems().get(position);
                    // NOT_STARTED and COMPLETED are checked separately, so a download in progress
                    // makes both flags false.
                    final boolean notSavedOffline = DownloadState.NOT_STARTED
                            == item.getDownloadBookStatus();
                    final boolean alreadyDownloaded = DownloadState.COMPLETED
                            == item.getDownloadBookStatus();
                    final LibraryBook book = getSelectedItem(position);
                    // Books without an archive item pass true, false, false, false for the four
                    // flags around the download states. Books with one pass false, true, true,
                    // true. canEdit comes from the collection rights set in onActivityCreated.
                    if(book.getArchiveItem() == null) {
                        BookOptionsDialog.showDialog(getChildFragmentManager(),
                                canEdit, book, true, notSavedOffline,
                                alreadyDownloaded, false ,false,
                                false, getResources().getString(R.string.add_to_other_collection));
                    } else {
                        BookOptionsDialog.showDialog(getChildFragmentManager(),
                                canEdit, book, false, notSavedOffline,
                                alreadyDownloaded, true ,true,
                                true, getResources().getString(R.string.add_to_other_collection));
                    }

                }
            };

    /**
     * Removes any fragment already holding the tag in a transaction, shows the new dialog under
     * that tag, then commits the removal. This keeps at most one such dialog under the tag.
     */
    public void showUpgradeToUnlimitedMessageDialog() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        final String tag = "dialog fragment tag";
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        UpgradeToUnlimitedMessageDialog newFragment = new UpgradeToUnlimitedMessageDialog();
        newFragment.show(getActivity().getSupportFragmentManager(), tag);
        ft.commit();
    }

    /**
     * Acts only when the media controller has metadata with a media id. Pausing or stopping resets
     * currentMediaId, so the next call sees a different id and redraws. Example: A starts playing
     * while currentMediaId is empty, so it is recorded and the list redraws. The next call with A
     * still playing matches and does nothing. After a pause, each call redraws without recording
     * A.
     */
    public void updateProgress() {
        SingleCollectionActivity activity = (SingleCollectionActivity)getActivity();

        if (activity.getSupportMediaController() != null && activity.getSupportMediaController().getMetadata() != null &&
                activity.getSupportMediaController().getMetadata().getDescription() != null &&
                        activity.getSupportMediaController().getMetadata().getDescription().getMediaId() != null) {
            PlaybackStateCompat playbackState = activity.getSupportMediaController().getPlaybackState();
            if (playbackState.getState() == PlaybackStateCompat.STATE_PAUSED ||
                    playbackState.getState() == PlaybackStateCompat.STATE_STOPPED) {
                currentMediaId = "";
            }
            if (!activity.getSupportMediaController().getMetadata().getDescription().getMediaId().equalsIgnoreCase(currentMediaId)) {
                if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    currentMediaId = activity.getSupportMediaController().getMetadata().getDescription().getMediaId();
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Acts only when stored credentials hold a user. If the parsed expiry is later than now, it
     * fetches the user again and the result arrives in onSuccess or onFailure. Otherwise it shows
     * the renew dialog. With no user, nothing happens.
     */
    public void handlePaymentReuired() {
        OAuthCredentials oAuthCredentials = null;
        QualerelUser user = null;
        long timeMillis = 0;
        if (OAuthCredentials.hasUserCredentials(getActivity())) {
            oAuthCredentials = OAuthCredentials.getOAuthCredentials(getActivity());
            if (oAuthCredentials.getUser() != null) {
                user = oAuthCredentials.getUser();
                timeMillis = Utils.parseDateTimeStringToMillis(user.getUnlimitedExpiryDate());
            }
        }

        if (user != null) {
            if (timeMillis > System.currentTimeMillis()) {
                new LoggedUserRequestTask(getActivity(), this, false, apiClient).execute();
            } else {
                RenewUnlimitedDialog.showDialog(getChildFragmentManager());
            }
        }

    }

    /**
     * Runs its body only once per process, because the fields are static and the check is on null.
     * It needs an attached activity; before that it does nothing, and the fields stay null.
     */
    private void initSharedPreferences() {
        if (getActivity() != null && viewerPreferences == null) {
            viewerPreferences = getActivity().getSharedPreferences("viewerPreferences", Context.MODE_PRIVATE);
            viewerPreferencesEditor = viewerPreferences.edit();
        }
    }



}
