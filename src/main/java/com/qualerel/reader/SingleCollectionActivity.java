/*
 * Shows one collection's books on a screen with a centered toolbar title and a right-side filter
 * drawer, and listens to the book-option and collection dialogs. Most book actions go either to
 * the SingleCollectionFragment at R.id.collection_fragment, or to SingleCollectionViewModel and
 * the inherited bookProgressViewModel. Results from CopyBooksDialog and CreateNewCollectionDialog
 * arrive as Event values on LiveData that onCreate starts observing. The observers unwrap each
 * event with getContentIfNotHandled and do nothing when that yields null. refreshAllBooks merges
 * the books from a local cursor with the archive items in LibraryItemsTask.archiveBooks, and then
 * replaces the shared MainActivity.libraryBooks map.
 */
package com.qualerel.reader;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bokon.android.R;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.data.QualerelAuthorV3;
import com.qualerel.data.QualerelCollection;
import com.qualerel.legacy.LegacyHelper;
import com.qualerel.reader.dialogs.BookOptionsDialog;
import com.qualerel.reader.dialogs.CopyBooksDialog;
import com.qualerel.reader.dialogs.CreateNewCollectionDialog;
import com.qualerel.reader.dialogs.CreateNewCollectionToAddBookDialog;
import com.qualerel.reader.dialogs.RateBookDialog;
import com.qualerel.reader.dialogs.RetryCreateCollectionForAddBookDialog;
import com.qualerel.shared.Event;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.SingleCollectionViewModel;
import com.qualerel.utils.ArchiveUtils;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.Utils;
import com.qualerel.utils.gui.GuiUtils;
import com.qualerel.utils.httpAsync.ChainCollectionObserver;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;
import com.qualerel.utils.httpAsync.LibraryItemsTask;
import com.qualerel.utils.httpAsync.NewCollectionRequestObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * Implements both collection request observer interfaces, so the activity itself is handed to
 * CollectionsHttpRequestTask and ChainTasksCreateCopy as their callback.
 */
public class SingleCollectionActivity extends BaseActivity implements ChainCollectionObserver,
        BookOptionsDialog.BookOptionsDialogListener, RetryCreateCollectionForAddBookDialog.RetryCreateCollectionForAddBookDialogListener,
        CreateNewCollectionToAddBookDialog.CreateNewCollectionToAddBookDialogListener, NewCollectionRequestObserver {

    /**
     * Intent extra key for the collection's resource URI, which is later also passed when deleting
     * books from the collection and opening book details.
     */
    public static final String COLLECTION_RESOURCE_URI_KEY = "collection resource uri key";
    /**
     * Looked up by resource URI from CollectionsHttpRequestTask in onCreate; it may be null, and
     * then the generic reading list title is used.
     */
    public QualerelCollection mCollection;
    protected DrawerLayout mDrawerLayout;
    private LinearLayout rightDrawerLayout;
    public String mCollectionResourceUri;
    /**
     * Read from the COLLECTION_LIMIT extra and false when that extra is absent.
     */
    private boolean shouldLimit = false;
    /**
     * Set in onCreate before addDrawerLayout copies it into the toolbar; it stays null when the
     * intent carries no extras.
     */
    private String title;
    private SingleCollectionViewModel viewModel;
    private CopyBooksDialog.DialogViewModel collectionManagementViewModel;
    private CreateNewCollectionDialog.DialogViewModel createCollectionViewModel;
    public static final String COLLECTION_LIMIT = "collection_limit_to_last";

    /**
     * Keyed by archive id and kept across refreshAllBooks calls, so a book whose author comes back
     * null in a later refresh gets the last name seen for that archive id.
     */
    LongSparseArray<String> authorNameCache = new LongSparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.collection_activity);

        // With a known collection (and no limit) its name is the title,
        // otherwise the reading list title is shown.
        Bundle extras = getIntent().getExtras();
        // Without extras, mCollectionResourceUri, mCollection and title all stay null.
        if (extras != null) {
            mCollectionResourceUri = extras.getString(COLLECTION_RESOURCE_URI_KEY);
            mCollection = CollectionsHttpRequestTask.getCollectionByResourceUri(mCollectionResourceUri);
            shouldLimit = extras.getBoolean(COLLECTION_LIMIT, false);
            if (mCollection != null && !shouldLimit) {
                title = mCollection.getName();
            } else {
                title = getString(R.string.reading_list);
            }
        }

        // Must follow the title lookup above, because the title is copied into the toolbar view
        // only once, here.
        addDrawerLayout(savedInstanceState);

        // viewModelFactory is inherited from BaseActivity and is filled in by
        // SingleCollectionActivity_MembersInjector.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SingleCollectionViewModel.class);
        collectionManagementViewModel = new ViewModelProvider(this, viewModelFactory).get(CopyBooksDialog.DialogViewModel.class);
        collectionManagementViewModel.getActionLD().observe(this, collectionManagementObserver);

        // Uses the default factory, unlike the two view models above.
        createCollectionViewModel = new ViewModelProvider(this).get(CreateNewCollectionDialog.DialogViewModel.class);
        createCollectionViewModel.actionLD.observe(this, createCollectionObserver);
    }

    /**
     * Finds the drawer views, installs main_toolbar as the action bar and replaces the built-in
     * title with an inflated custom view showing title.
     */
    private void addDrawerLayout(Bundle savedInstanceState) {

        mDrawerLayout = findViewById(R.id.drawer_layout);

        rightDrawerLayout = findViewById(R.id.right_drawer);
        // A clickable drawer consumes touches, so taps on the open drawer do not reach the views
        // beneath it.
        rightDrawerLayout.setClickable(true);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        Toolbar toolbar = findViewById(R.id.main_toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setDisplayOptions replaces every display flag with home-as-up alone, so custom view
        // display is switched back on separately below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View customNav = getLayoutInflater().inflate(
                R.layout.collection_main_toolbar_custom_view, null);

        getSupportActionBar().setDisplayShowCustomEnabled(true);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        // Clears only the horizontal gravity bits and sets CENTER_HORIZONTAL, keeping any vertical
        // bits, so the wrap-content title sits centered in the bar.
        params.gravity = (params.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK)
                | Gravity.CENTER_HORIZONTAL;

        TextView section_title_text_view = customNav.findViewById(R.id.section_title);
        section_title_text_view.setText(title);

        getSupportActionBar().setCustomView(customNav, params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter item toggles the right drawer. Any other item goes to the fragment first, and
        // if the fragment does not handle it, to the inherited handling.
        int itemId = item.getItemId();
        if (itemId == R.id.filter) {
            if (!mDrawerLayout.isDrawerOpen(rightDrawerLayout)) {
                mDrawerLayout.openDrawer(rightDrawerLayout);
            } else {
                mDrawerLayout.closeDrawer(Gravity.END);
            }
            return true;
        } else {
            SingleCollectionFragment fragment = (SingleCollectionFragment) getSupportFragmentManager().findFragmentById(R.id.collection_fragment);
            if (fragment != null && fragment.onOptionsItemSelected(item)) {
                return true;
            }
            return onRightOptionsItemSelected(item);
        }
    }

    /**
     * Calls the inherited handler directly, skipping the filter and fragment routing above.
     */
    public boolean onRightOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // if the drawer is open (by any mean) just close it without going
        // back.
        if (mDrawerLayout.isDrawerOpen(rightDrawerLayout) == true
        ) {
            mDrawerLayout.closeDrawers();
            return;
        }

        super.onBackPressed();
    }

    public QualerelCollection getCollection() {
        return mCollection;
    }

    /**
     * A successful chain needs no action on this screen.
     */
    @Override
    public void onChainCollectionSuccess() {
    }

    /**
     * Replaces any dialog under the shared tag with the retry dialog, whose retry comes back
     * through retryCreatingNewCollectionForAddBook.
     */
    @Override
    public void onChainCollectionFailure(int errorCode) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog fragment tag");
        if (prev != null) {
            ft.remove(prev);
        }

        DialogFragment newFragment = new RetryCreateCollectionForAddBookDialog();
        newFragment.show(getSupportFragmentManager(), "dialog fragment tag");
        // show commits its own transaction, so this commit only carries the removal of the
        // previous dialog.
        ft.commit();
    }

    /**
     * The action picked in this dialog is handled by collectionManagementObserver through
     * collectionManagementViewModel.
     */
    @Override
    public void onAddToCollectionChooseCollection(LibraryBook book) {
        DialogFragment newFragment = CopyBooksDialog.newInstance(book);
        newFragment.show(getSupportFragmentManager(), "dialog fragment tag");
    }

    /**
     * Collection creation results need no handling here.
     */
    @Override
    public void onNewCollectionReqSuccess() {

    }

    @Override
    public void onNewCollectionReqFailure(int errorCode) {

    }

    /**
     * Only books with an archive item are removed. The archive item id and the qualerel id, turned
     * into strings, identify the entry together with mCollectionResourceUri.
     */
    @Override
    public void onDeleteBookFromCollection(LibraryBook book) {
        SingleCollectionFragment fragment = (SingleCollectionFragment) getSupportFragmentManager().findFragmentById(R.id.collection_fragment);
        if (fragment != null && book.getArchiveItem() != null) {
            fragment.deleteBooksFromCollection(mCollectionResourceUri, "" + book.getArchiveItem().getId(), "" + book.getQualerel_id());
        }
    }

    @Override
    public void onDeleteBookFromDevice(LibraryBook book) {
        // If the book is the one shown in the active book bar, that bar is cleared before the
        // local copy is deleted.
        if (book.getArchiveId() == bookProgressViewModel.getLibraryIdShowedInActiveBookBar()) {
            bookProgressViewModel.clearTheCurrentlyActiveBook();
        }

        viewModel.deleteBookFromDevice(book.getArchiveId());
    }

    /**
     * Deletes the local copy the same way as onDeleteBookFromDevice, then removes the reading list
     * item for the book's archive item id. It expects the book to carry an archive item.
     */
    @Override
    public void onDeleteBookFromLibrary(LibraryBook book) {

        if (book.getArchiveId() == bookProgressViewModel.getLibraryIdShowedInActiveBookBar()) {
            bookProgressViewModel.clearTheCurrentlyActiveBook();
        }

        viewModel.deleteBookFromDevice(book.getArchiveId());

        LiveData data = viewModel.removeReadingListItemFromLibrary(book.getArchiveItem().getId());

        // The helper reports through onHandled whether the removal succeeded. Only on success is
        // the fragment told the delete worked.
        data.observe(this, new LegacyHelper.ObserverHandlingRemoveReadingListItemFromLibrary(this, book, data) {
            @Override
            public void onHandled(boolean success) {
                if (success) {
                    // SingleCollectionActivity.this is needed because plain this here is the
                    // anonymous observer.
                    SingleCollectionFragment fragment = (SingleCollectionFragment) SingleCollectionActivity.this.getSupportFragmentManager().findFragmentById(R.id.collection_fragment);
                    if (fragment != null) {
                        fragment.onCollectionDeleteBooksSuccess();
                    }
                }
            }
        });
    }

    @Override
    public void onShowRateBook(LibraryBook book) {
        DialogFragment newFragment = RateBookDialog.newInstance(book);
        newFragment.show(getSupportFragmentManager(), "dialog fragment tag");
    }

    /**
     * Nothing happens without an archive item and product. For example, the resource URI
     * "/api/product/123/" loses its last character to give "/api/product/123", and the text after
     * the last slash, "123", becomes ProductUrl.
     */
    @Override
    public void onShowBookDetails(LibraryBook book) {

        if (book.getArchiveItem() != null && book.getArchiveItem().getProduct() != null) {
            String prod_uri = book.getArchiveItem().getProduct().getResource_uri().substring(0, book.getArchiveItem().getProduct().getResource_uri().length() - 1);
            String productUrl = prod_uri.substring(prod_uri.lastIndexOf("/") + 1);
            Intent i = new Intent(this, BookDetailsActivity.class);

            i.putExtra("ProductId", book.getArchiveItem().getProduct().getId());
            i.putExtra("OpenRequestType", "FromCollections");
            i.putExtra("ProductUrl", productUrl);
            // The CollectionName extra carries the collection's resource URI.
            i.putExtra("CollectionName", mCollectionResourceUri);
            startActivity(i);
        }
    }

    @Override
    public void onDownloadBook(LibraryBook book) {

        // Reads the sample flag and target type from the archive item, so the book must have one.
        viewModel.downloadBook(book.getArchiveId(), book.getQualerel_id(), book.getArchiveItem().isSample(), book.getIsInUnlimited(), book.getArchiveItem().getTarget_type());
    }

    @Override
    public void retryCreatingNewCollectionForAddBook() {
        // Retrying simply reopens the name prompt.
        showCreateNewCollectionToAddBookDialog();
    }

    /**
     * Uses the same remove-by-tag step as onChainCollectionFailure before showing the name prompt.
     */
    public void showCreateNewCollectionToAddBookDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog fragment tag");
        if (prev != null) {
            ft.remove(prev);
        }

        DialogFragment newFragment = new CreateNewCollectionToAddBookDialog();
        newFragment.show(getSupportFragmentManager(), "dialog fragment tag");
        ft.commit();
    }

    @Override
    public void createNewCollectionToAddBookDialog(String name) {
        // Empty names are ignored. Otherwise ChainTasksCreateCopy is created with the name and
        // this activity in two argument positions, and the instance is not kept.
        if (!TextUtils.isEmpty(name)) {
            GuiUtils.hideKeyboard(this);
            new ChainTasksCreateCopy(this, name, this);
        }
    }

    /**
     * NEW_COLLECTION opens the create-collection dialog, ADD_BOOK_TO_COLLECTION copies the book
     * into the chosen collection through the fragment, and any other action throws.
     */
    private Observer<Event<CopyBooksDialog.Holder>> collectionManagementObserver = new Observer<Event<CopyBooksDialog.Holder>>() {
        @Override
        public void onChanged(Event<CopyBooksDialog.Holder> holderEvent) {
            if (holderEvent == null) return;
            CopyBooksDialog.Holder holder = holderEvent.getContentIfNotHandled();
            if (holder == null) return;

            switch (holder.getAction()) {
                case NEW_COLLECTION:
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    DialogFragment newFragment = new CreateNewCollectionDialog();
                    // show with a transaction adds the dialog to it and commits it.
                    newFragment.show(ft, "dialog fragment tag");

                    break;
                case ADD_BOOK_TO_COLLECTION:
                    SingleCollectionFragment fragment = (SingleCollectionFragment) getSupportFragmentManager().findFragmentById(R.id.collection_fragment);
                    if (fragment != null) {
                        // The library id and product id are turned into strings by concatenating
                        // them with "".
                        fragment.copyBooksToCollection(holder.getCollectionResourceUri(), "" + holder.getBookLibraryId(), "" + holder.getBookProductId());
                    }

                    break;
                default:
                    throw new RuntimeException();
            }
        }
    };

    /**
     * Accepts only CREATE_COLLECTION with a non-empty name and throws otherwise. It then sends the
     * create request on a multithreaded CollectionsHttpRequestTask with this activity as both
     * callbacks.
     */
    private Observer<Event<CreateNewCollectionDialog.Holder>> createCollectionObserver = new Observer<Event<CreateNewCollectionDialog.Holder>>() {
        @Override
        public void onChanged(Event<CreateNewCollectionDialog.Holder> holderEvent) {
            if (holderEvent == null) return;
            CreateNewCollectionDialog.Holder holder = holderEvent.getContentIfNotHandled();
            if (holder == null) return;

            if (CreateNewCollectionDialog.Action.CREATE_COLLECTION != holder.action || TextUtils.isEmpty(holder.name)) {
                throw new RuntimeException();
            }

            new CollectionsHttpRequestTask(true, SingleCollectionActivity.this, SingleCollectionActivity.this).executeMulthithreaded(0,
                    CollectionsHttpRequestTask.createCollection(
                            ReaderApplication.getAppContext(), holder.name));

        }
    };

    /**
     * Builds the new library map in three passes. First come the cursor books, or the previous
     * non-DOWNLOADABLE books when the cursor is null. Next the archive items are merged in by
     * qualerel id. Last, authors are filled from or saved to authorNameCache. synchronized keeps
     * two refreshes on this activity from interleaving.
     */
    protected synchronized void refreshAllBooks(Cursor cursor) {
        // Built locally and published only at the end, so MainActivity.libraryBooks is never
        // replaced by a half-filled map.
        Map<Long, LibraryBook> books = new ConcurrentHashMap<>();
        Long id = 0L;

        // Books stored locally come from the cursor
        if (cursor != null && !cursor.isClosed()) {

            // An empty cursor makes moveToFirst false, so no local books are added.
            if (cursor.moveToFirst()) {

                do {

                    LibraryBook book = new LibraryBook();

                    book.set_id(cursor.getInt(cursor
                            .getColumnIndex("_id")));
                    book.setTitle(cursor
                            .getString(cursor
                                    .getColumnIndex("dc_title")));
                    book.setAuthor(cursor
                            .getString(cursor
                                    .getColumnIndex("dc_creator")));
                    book.setThumbnailUrl(cursor
                            .getString(cursor
                                    .getColumnIndex("thumbnail_url")));
                    book.setDate_last_read(cursor.getLong(
                            cursor.getColumnIndex("date_last_read")));
                    book.setFileURL(cursor.getString(cursor
                            .getColumnIndex("file_url")));
                    book.setQualerel_id(cursor.getInt(cursor.getColumnIndex("qualerel_id")));
                    book.setStatusBookType(LocalBooksScanner.BookOriginType.getType(cursor.getInt(cursor.getColumnIndex("status_book_type"))));
                    book.setDateOfCreationInPersonalLibrary(cursor.getLong(
                            cursor.getColumnIndex("date_of_creation_in_personal_library")));
                    // Integer flags count as true only when they equal 1.
                    book.setIsInUnlimited(cursor.getInt(cursor.getColumnIndex("include_in_unlimited")) == 1);
                    book.setTracker_data(cursor.getString(cursor
                            .getColumnIndex("tracker_data")));
                    book.setTracker_id(cursor.getString(cursor
                            .getColumnIndex("tracker_id")));
                    book.setTracker_collection(cursor.getString(cursor
                            .getColumnIndex("tracker_collection")));
                    book.setHlsLink(cursor.getString(cursor.getColumnIndex("hls_link")));
                    book.setMp3Link(cursor.getString(cursor.getColumnIndex("mp3_link")));
                    book.setMp3Size(cursor.getLong(cursor.getColumnIndex("mp3_size")));
                    book.setHlsSize(cursor.getLong(cursor.getColumnIndex("hls_size")));
                    book.setTotalPagesOrSecondsNumber(cursor.getInt(cursor.getColumnIndex("total_pages_or_seconds")));
                    book.setLastPageOrSecond(cursor.getInt(cursor.getColumnIndex("last_read_page_or_second")));
                    book.setRating(cursor.getInt(cursor.getColumnIndex("rating_for_the_book")));
                    book.setDateOfRating(cursor.getLong(cursor.getColumnIndex("rating_date")));
                    book.setArchiveId(cursor.getInt(cursor.getColumnIndex("archive_id")));
                    book.setLastReadInfosShouldSync(cursor.getInt(cursor.getColumnIndex("last_read_infos_should_sync")) == 1);
                    book.setRatingComment(cursor.getString(cursor.getColumnIndex("rating_comment_for_the_book")));
                    book.setProgress(cursor.getDouble(cursor.getColumnIndex("progress")));
                    // A book needing fulfillment gets FULFILLMENT_ERROR state only when a
                    // non-empty error text is stored, while setNeedsFulfillment runs either way.
                    if (cursor.getInt(cursor.getColumnIndex("needs_fulfillment")) == 1) {

                        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("fulfillment_error")))) {
                            String fulfillmentError = cursor.getString(cursor.getColumnIndex("fulfillment_error"));
                            ReaderApplication app = (ReaderApplication) getApplication();
                            book.setFulfillmentError(ReaderApplication.formatErrorMessage(fulfillmentError));
                            book.setState(LibraryBookState.FULFILLMENT_ERROR);
                        }

                        book.setNeedsFulfillment();
                    }

                    if (book.getTotalPagesOrSecondsNumber() == 0) {
                        BookUtils.doDrmPageCountWorkaround(book);
                    }

                    // The key is qualerel_id, or _id when qualerel_id is 0. Local _ids and qualerel ids
                    // share one key space.
                    id = book.getQualerel_id() != 0 ? book.getQualerel_id() : book.get_id();
                    books.put(id, book);
                }
                while (cursor.moveToNext());
            }

        }

        // The cursor is always closed here, so callers must not reuse it. With no cursor, only the
        // previous non-DOWNLOADABLE entries are carried over, because archive entries are rebuilt
        // below.
        if (cursor != null) {
            cursor.close();
        } else {
            for (Long kId : MainActivity.libraryBooks.keySet()) {
                if (MainActivity.libraryBooks.get(kId).getState() != LibraryBookState.DOWNLOADABLE) {
                    books.put(kId, MainActivity.libraryBooks.get(kId));
                }
            }
        }

        if (LibraryItemsTask.archiveBooks != null && LibraryItemsTask.archiveBooks.size() > 0) {

            List<QualerelArchiveItem> listOfArchiveItems = new ArrayList<>(
                    LibraryItemsTask.archiveBooks.values());

            // If the comparator makes sort throw, the merge goes on with whatever order the list
            // has at that point.
            try {
                Collections.sort(listOfArchiveItems, new ArchiveUtils.QualerelArchiveItemComparator());
            }catch (IllegalArgumentException e) {

            }

            for (QualerelArchiveItem item : listOfArchiveItems) {
                LibraryBook book = new LibraryBook();
                // Here _id is the archive item id, whereas cursor rows store their local row id in
                // _id.
                book.set_id(item.getId());
                if (item.getProduct() != null) {
                    book.setQualerel_id(item.getProduct()
                            .getId());
                } else {
                    book.setQualerel_id(0L);
                }

                // Each field is copied inside its own try, so a missing part blanks only that
                // field.
                try {
                    book.setTitle(item.getName());
                } catch (NullPointerException e) {
                    book.setTitle("");
                }

                try {
                    book.setThumbnailUrl(item.getImage_resource_uri());
                } catch (NullPointerException e) {
                    book.setThumbnailUrl(null);
                }

                try {
                    book.setAuthor(((QualerelAuthorV3) item.getAuthors().get(0)).getName());
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    book.setAuthor(null);
                }

                try {
                    book.setFileSize(item.getFile_size());
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    book.setFileSize(null);
                }

                try {
                    book.setBook_type(item.getProduct().getBook_type());
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    book.setBook_type(null);
                }

                // Archive-only books start as DOWNLOADABLE, which is the state the null-cursor
                // pass leaves out.
                book.setState(LibraryBookState.DOWNLOADABLE);
                book.setArchiveItem(item);
                book.setArchiveId(item.getId());
                if (item.getProduct() != null) {
                    book.setIsInUnlimited(item.getProduct().getIncludedInUnlimited());
                }

                if (!TextUtils.isEmpty(item.getImage_resource_uri())) {

                    book.setThumbnailUrl(item.getImage_resource_uri());

                }

                try {
                    // Dates are converted to milliseconds, and a NullPointerException while
                    // converting gives 0.
                    book.setDate_last_read(Utils.parseDateTimeStringToMillis(item.getLastRead()));
                } catch (NullPointerException e) {
                    book.setDate_last_read(0L);
                }

                try {
                    book.setDateOfCreationInPersonalLibrary(Utils.parseDateTimeStringToMillis(item.getCreated()));
                } catch (NullPointerException e) {
                    book.setDateOfCreationInPersonalLibrary(0L);
                }

                try {
                    book.setProgress(item.getProgress());
                } catch (NullPointerException e) {
                    book.setProgress(0D);
                }

                // Local books sit under their qualerel id, so an archive item whose product id is
                // 42 merges into the local book stored under 42. A matched local book keeps its
                // own fields and takes the archive item, the archive id and the book type. An
                // unmatched item is added as a new book.
                if (!books.containsKey(book.getQualerel_id())) {
                    books.put(book.getQualerel_id(), book);
                } else {
                    LibraryBook tmp_book = books.get(book.getQualerel_id());
                    tmp_book.setBook_type(book.getBook_type());
                    tmp_book.setArchiveItem(item);
                    tmp_book.setArchiveId(item.getId());
                    // A missing author is taken from the previous map's book with the same
                    // qualerel id.
                    if (tmp_book.getAuthor() == null) {
                        LibraryBook lb = MainActivity.libraryBooks.get(tmp_book.getQualerel_id());
                        if (lb != null) {
                            tmp_book.setAuthor(lb.getAuthor());
                        }
                    }
                    // When the local thumbnail is null, or differs from the archive image URI
                    // ignoring case, the new URI is written to the book's row by its _id and set
                    // on the book.
                    if (tmp_book.getThumbnailUrl() == null || !tmp_book
                            .getThumbnailUrl()
                            .equalsIgnoreCase(
                                    item.getImage_resource_uri())) {

                        ContentValues values = new ContentValues();
                        values.put("thumbnail_url", item.getImage_resource_uri());
                        Uri row = null;
                        try {
                            row = ContentUris.withAppendedId(
                                    ReaderDataCommon.Books.CONTENT_URI,
                                    tmp_book.get_id());
                            getContentResolver().update(row, values, null,
                                    null);
                        } catch (IllegalArgumentException e) {
                            Timber.e(e);
                        }

                        tmp_book.setThumbnailUrl(item.getImage_resource_uri());
                    }
                }
            }
        }

        // Goes over local and archive books alike. A known author refreshes the cache entry for
        // its archive id, and a null author is filled from that entry, staying null if the cache
        // has none.
        for (LibraryBook b : books.values()) {
            if (b.getAuthor() == null) {
                b.setAuthor(authorNameCache.get(b.getArchiveId()));
            } else {
                authorNameCache.put(b.getArchiveId(), b.getAuthor());
            }
        }

        MainActivity.libraryBooks = books;
    }

    @Override
    protected void handlePaymentRequired() {
        // Forwarded only when the fragment is present.
        SingleCollectionFragment fragment = (SingleCollectionFragment) getSupportFragmentManager().findFragmentById(R.id.collection_fragment);
        if (fragment != null) {
            fragment.handlePaymentReuired();
        }
    }

    @Override
    protected void updateProgress() {
        // The inherited progress update runs first, then the fragment refreshes its own view.
        super.updateProgress();
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.collection_fragment);
        if (f != null) {
            ((SingleCollectionFragment) f).updateProgress();
        }
    }

    @Override
    protected boolean canShowMiniPlayer() {
        // This screen never shows the mini player.
        return false;
    }
}
