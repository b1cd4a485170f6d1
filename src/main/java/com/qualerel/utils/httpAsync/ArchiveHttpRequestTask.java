/*
 * Runs one archive operation per task, chosen by the first execute parameter: fetching a library
 * item, fetching an unlimited item, deleting a book's local copy, or deleting it on the server.
 * doRequest stores the request type and the book being deleted in fields. doNextOnSuccess and
 * doNextOnFailure later switch on those fields and cast the observer to the callback interface
 * that matches the type. Fetches save the item to the books repository, the in-memory archive map
 * and disk, then push ratings flagged for sync. After a successful server delete, the success step
 * also removes the local copy before notifying the observer.
 */
package com.qualerel.utils.httpAsync;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.api.models.LibraryItem;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.injection.DummyBookHelper;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.reader.BaseActivity;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.reader.dialogs.ErrorMessageAlertDialog;
import com.qualerel.ui.MainActivity;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.NetworkUtil;
import com.qualerel.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

/**
 * Loads single archive items and deletes books from the device and the server.
 */
public class ArchiveHttpRequestTask extends ProgressAsyncTask {

    /**
     * Indexes into the params array given to doRequest: slot 0 holds the request type, slot 1 the
     * library item id for fetches, slot 2 the book to delete and slot 3 an optional Boolean that
     * decides whether playback is stopped.
     */
    public static final int REQUEST_TYPE = 0;
    public static final int BOOK_ID = 1;
    private static final int BOOK_TO_DELETE = 2;
    private static final int BOOK_SHOULD_STOP = 3;
    private static final int DIALOG_MESSAGE = 1;

    /**
     * Request type codes read from params[REQUEST_TYPE]; any other value makes doRequest return
     * false, and neither completion step notifies anyone.
     */
    public static final int DELETE_BOOK_FROM_DEVICE = 1;
    public static final int DELETE_BOOK_FROM_SERVER = 2;
    public static final int GET_ARCHIVE_ITEM = 3;
    static final int GET_UNLIMITED_ITEM = 4;
    public static final int HOME_VIEW_NAVIGATION_REFRESH_INTERVAL_DEBUG = 30 * 1000;//30 seconds - debug
    public static final int HOME_VIEW_NAVIGATION_REFRESH_INTERVAL = 5 * 60 * 1000; // 5 minutes

    /**
     * When true, the task uses a progress dialog, and failures to remove local files are also
     * shown to the user in an error dialog.
     */
    private boolean mustShowDialogs = false;

    // request type
    private int reqType;
    // Observer
    private ArchiveObserver observer;
    // book id for delete functions
    private BookIdHolder bookToDelete;

    /**
     * Constructor with Activity for showing dialogs.
     */
    public ArchiveHttpRequestTask(boolean mustShowDialogs, FragmentActivity activity, ArchiveObserver observer) {

        // The base task keeps this activity. Device deletes that stop playback later cast it to
        // BaseActivity, so in that case it must be one, or the cast throws ClassCastException.
        super(activity);


        if (mustShowDialogs) useProgressDialog();

        this.mustShowDialogs = mustShowDialogs;
        this.observer = observer;
    }

    /**
     * Constructor without showing dialogs.
     */
    public ArchiveHttpRequestTask(FragmentActivity activity, ArchiveObserver observer) {

        this(false, activity, observer);
    }

    @Override
    protected boolean doRequest(Object... params) {

        // Kept in a field because doNextOnSuccess and doNextOnFailure switch on it after the
        // request ends, so they act on whichever operation this call ran.
        reqType = (Integer) params[REQUEST_TYPE];

        switch (reqType) {
            case GET_ARCHIVE_ITEM:
                // params[BOOK_ID] must be an Integer here; it becomes the library item id in the
                // request URL.
                return getArchiveItem((Integer) params[BOOK_ID]);
            case GET_UNLIMITED_ITEM:
                return getUnlimitedItem((Integer) params[BOOK_ID]);

            case DELETE_BOOK_FROM_DEVICE:
                BookIdHolder bookIds = null;
                // params[2] must be either a LibraryBook, whose archive id, qualerel id and audio
                // flag are copied into a new holder, or a ready BookIdHolder; params[1] is not
                // read for deletes.
                if (params[BOOK_TO_DELETE] instanceof LibraryBook) {

                    LibraryBook book = (LibraryBook) params[BOOK_TO_DELETE];
                    bookIds = new BookIdHolder(book.getArchiveId(), book.getQualerel_id(), book.isAudioBook());
                } else if (params[BOOK_TO_DELETE] instanceof BookIdHolder) {
                    bookIds = (BookIdHolder) params[BOOK_TO_DELETE];
                }
                // Playback is stopped by default; a caller keeps it running by passing a fourth
                // Boolean, e.g. (DELETE_BOOK_FROM_DEVICE, id, book, false).
                boolean stopPlayback = true;
                if (params.length > 3) {
                    stopPlayback = (Boolean) params[BOOK_SHOULD_STOP];
                }
                return deleteBookFromDevice(bookIds, stopPlayback);
            case DELETE_BOOK_FROM_SERVER:
                BookIdHolder bookIds2 = null;
                if (params[BOOK_TO_DELETE] instanceof LibraryBook) {
                    LibraryBook book = (LibraryBook) params[BOOK_TO_DELETE];
                    bookIds2 = new BookIdHolder(book.getArchiveId(), book.getQualerel_id(), book.isAudioBook());
                } else if (params[BOOK_TO_DELETE] instanceof BookIdHolder) {
                    bookIds2 = (BookIdHolder) params[BOOK_TO_DELETE];
                }
                return deleteBookFromServer(bookIds2);
        }
        // Unknown request types return false without any network or database work.
        return false;

    }

    @Override
    protected void doNextOnSuccess() {

        switch (reqType) {
            // delete from device and server
            case DELETE_BOOK_FROM_SERVER:
                // A server delete also removes local copies, always stopping playback first. The
                // observer is only told after that.
                // delete local copies if any
                deleteBookFromDevice(bookToDelete);
                // For a server delete the observer must implement
                // BookDeletPermanentlyRequestObserver, or this cast throws ClassCastException.
                if (observer != null) {
                    ((BookDeletPermanentlyRequestObserver) observer).onDeleteBookPermanentReqSuccess(bookToDelete.getProductItemId());
                }
                break;
            // delete from device
            case DELETE_BOOK_FROM_DEVICE:
                // For a device-only delete the observer must implement BookDeleteRequestObserver;
                // bookToDelete was set inside deleteBookFromDevice during doRequest.
                if (observer != null)
                    ((BookDeleteRequestObserver) observer).onDeleteBookReqSuccess(bookToDelete.getProductItemId());
                break;

            case GET_ARCHIVE_ITEM:
                // Both fetch types report through the same onArchiveItemReqSuccess callback, so
                // the observer cannot tell them apart.
                if (observer != null)
                    ((ArchiveRequestObserver) observer).onArchiveItemReqSuccess();
                break;

            case GET_UNLIMITED_ITEM:
                if(observer != null) {
                    ((ArchiveRequestObserver) observer).onArchiveItemReqSuccess();
                }
                break;

        }
    }

    @Override
    protected void doNextOnFailure() {

        // Only the two delete types have failure callbacks; a failed fetch notifies no observer
        // here.
        switch (reqType) {

            // delete from device and server
            case DELETE_BOOK_FROM_SERVER:
                if (observer != null)
                    ((BookDeletPermanentlyRequestObserver) observer).onDeleteBookPermanentReqFailure();
                break;
            // delete from device
            case DELETE_BOOK_FROM_DEVICE:
                if (observer != null)
                    ((BookDeleteRequestObserver) observer).onDeleteBookReqFailure();
                break;


        }

    }


    /**
     * Sends a signed GET for one library item. On HTTP 200 it stores the result in two forms: a
     * LibraryItem in the books repository, and a QualerelArchiveItem in the in-memory archive map
     * and on disk. A 401 sets userNeedsAuth. Any other status, and any I/O, state or JSON error,
     * just leaves the result false.
     */
    private boolean getArchiveItem(int param) {
        boolean result = false;

        String url = BaseDomainProvider.get()
                + "api/v3/library-items/" + param + "/?format=json&include_flatrate=1";
        QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();

        HttpGet httpGet = new HttpGet(url);

        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpGet);
        HttpResponse httpResponse;

        try {
            httpResponse = httpClient.execute(httpGet);
            String apiResponse;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8))) {
                // Only the first line of the body is read, so the JSON must arrive on one line; a
                // body split across lines would be cut off and fail to parse.
                apiResponse = reader.readLine();
            }
            JSONTokener tokener = new JSONTokener(apiResponse);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                JSONObject json = new JSONObject(tokener);

                // inject dependencies
                DummyBookHelper dummyBookHelper = new DummyBookHelper();
                // The helper's gson and booksRepository fields are filled only by this injection,
                // so it must run before either is used.
                ReaderApplication.getAppComponent().inject(dummyBookHelper);

                // save new response to the books repository
                LibraryItem libraryItem = dummyBookHelper.gson.fromJson(apiResponse, LibraryItem.class);
                if (libraryItem != null) {
                    final List<LibraryItem> libraryItems = new ArrayList<>();
                    // The repository insert takes a list, so the single item is wrapped in a
                    // one-element list.
                    libraryItems.add(libraryItem);
                    dummyBookHelper.booksRepository.blockingLibraryItemInsert(libraryItems);
                }

                QualerelArchiveItem item = new QualerelArchiveItem(json);
                // Keyed by the item's id, so fetching the same item again replaces its entry in
                // the shared map.
                LibraryItemsTask.archiveBooks.put(item.getId(), item);

                new SaveArchiveItemTask(item, item.getId()).runNow();

                result = true;

            } else if (httpResponse.getStatusLine().getStatusCode() == 401) {
                // user needs to login
                userNeedsAuth = true;
            }
        } catch (IllegalStateException | IOException | JSONException e) {
            Timber.e(e);
        }
        // Pending ratings are pushed after each fetch attempt, successful or not, as long as a
        // network connection exists.
        if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
            sendRatingsSync();
        }
        return result;
    }
    /**
     * Does the same fetch and storage as getArchiveItem, then also records the item as an
     * unlimited book and updates the unlimited collection, so both the unlimited list and that
     * collection include it.
     */
    private boolean getUnlimitedItem(int param) {
        boolean result = false;

        String url = BaseDomainProvider.get()
                + "api/v3/library-items/" + param + "/?format=json&include_flatrate=1";
        QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();

        HttpGet httpGet = new HttpGet(url);

        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpGet);
        HttpResponse httpResponse;

        try {
            httpResponse = httpClient.execute(httpGet);

            String apiResponse;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8))) {
                apiResponse = reader.readLine();
            }
            JSONTokener tokener = new JSONTokener(apiResponse);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                JSONObject json = new JSONObject(tokener);
                // inject dependencies
                DummyBookHelper dummyBookHelper = new DummyBookHelper();
                ReaderApplication.getAppComponent().inject(dummyBookHelper);

                // save new response to the books repository
                LibraryItem libraryItem = dummyBookHelper.gson.fromJson(apiResponse, LibraryItem.class);
                if (libraryItem != null) {
                    final List<LibraryItem> libraryItems = new ArrayList<>();
                    libraryItems.add(libraryItem);
                    dummyBookHelper.booksRepository.blockingLibraryItemInsert(libraryItems);
                }

                QualerelArchiveItem item = new QualerelArchiveItem(json);

                LibraryItemsTask.archiveBooks.put(item.getId(), item);

                //add unlimited book to list
                PurchaseRequestTask.mUnlimitedBooksList.add(item);

                //add unlimited book to unlimited collection

                if (CollectionsHttpRequestTask.completBooksCollection != null && CollectionsHttpRequestTask.completBooksCollection.containsKey("api/v3/library-collections/_unlimited/")) {
                    // When the unlimited collection is already cached, the item is added to it by
                    // id and only that collection is refreshed from the server.
                    CollectionsHttpRequestTask.completBooksCollection.get("api/v3/library-collections/_unlimited/").put(item.getId(), item);
                    new CollectionsHttpRequestTask(activity, null).executeMulthithreaded(CollectionsHttpRequestTask.GET_COLLECTION_INFO, "api/v3/library-collections/_unlimited/");
                } else {
                    // With no cached unlimited collection there is nothing to add to, so the
                    // collections list is reloaded instead.
                    new CollectionsHttpRequestTask(activity, null).executeMulthithreaded(CollectionsHttpRequestTask.GET_ONLY_COLLECTIONS);
                }


                result = true;

            } else if (httpResponse.getStatusLine().getStatusCode() == 401) {
                // user needs to login
                userNeedsAuth = true;
            }
        } catch (IllegalStateException | JSONException | IOException e) {
            Timber.e(e);
        }
        if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
            sendRatingsSync();
        }
        return result;
    }

    /**
     * Finds local books whose data_should_sync column is 1 and posts each rating to the review
     * endpoint. A book is sent only if its product id matches an item in the in-memory archive map
     * whose product has a resource URI. Books that fail that check keep their flag and are tried
     * again on a later call.
     */
    static void sendRatingsSync() {
        final Cursor bookDetails = ReaderApplication.getAppContext().getContentResolver()
                .query(ReaderDataCommon.Books.CONTENT_URI,
                        null,
                        "data_should_sync=?",
                        new String[]{"1"},
                        null);
        // The do-while needs moveToFirst to succeed first, so a null or empty cursor skips the
        // loop.
        if (bookDetails != null && bookDetails.getCount() > 0 && bookDetails.moveToFirst()) {
            do {
                if (bookDetails.getInt(bookDetails.getColumnIndex("data_should_sync")) == 1) {
                    long qualerelId = bookDetails.getInt(bookDetails.getColumnIndex("qualerel_id"));
                    int rating = bookDetails.getInt(bookDetails.getColumnIndex("rating_for_the_book"));
                    String comment = bookDetails.getString(bookDetails.getColumnIndex("rating_comment_for_the_book"));

                    // Maps the local qualerel_id to a cached archive item; if the archive map has
                    // not been loaded yet, nothing is sent.
                    QualerelArchiveItem item = getArchiveItem(qualerelId);
                    if (item != null) {
                        if (item.getProduct().getResource_uri() != null) {
                            sendSyncRating(item.getId(), item.getProduct().getResource_uri(), rating);
                        }
                    }
                }
            } while (bookDetails.moveToNext());
        }
        // The cursor is closed here in every outcome, including when no rows matched.
        if (bookDetails != null) bookDetails.close();
    }

    /**
     * Scans the cached archive items and returns the first whose product id equals qualerelId, or
     * null when none matches or the map is empty; items without a product are skipped.
     */
    private static QualerelArchiveItem getArchiveItem(long qualerelId) {
        for (QualerelArchiveItem item : LibraryItemsTask.archiveBooks.values()) {
            if (item.getProduct() != null && item.getProduct().getId() == qualerelId)
                return item;
        }
        return null;
    }

    /**
     * Posts {product, rating} as JSON and then updates the local book row addressed by archiveId.
     * On 201 it writes the server's rating and content back and clears the sync flag. On any other
     * status it only clears the flag. Nothing happens without a connection.
     */
    private static void sendSyncRating(long archiveId, String bookResourceUri, int rating) {
        if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
            String url = BaseDomainProvider.get()
                    + "api/v3/review/";
            QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();
            HttpPost httpPost = new HttpPost(url);
            JSONObject holder = new JSONObject();
            try {
                holder.accumulate("product", bookResourceUri);
                holder.accumulate("rating", rating);
            } catch (JSONException e) {
                Timber.e(e);
            }
            try {
                StringEntity se = new StringEntity(holder.toString(), "UTF-8");
                se.setContentType("application/json");
                httpPost.setEntity(se);
            } catch (Exception e) {
                Timber.e(e);
            }

            OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpPost);
            HttpResponse httpResponse;

            try {
                httpResponse = httpClient.execute(httpPost);

                String apiResponse;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8))) {
                    apiResponse = reader.readLine();
                }
                JSONTokener tokener = new JSONTokener(apiResponse);
                // 201 Created is the only status treated as success; 200 falls to the else branch.
                if (httpResponse.getStatusLine().getStatusCode() == 201) {
                    JSONObject json = new JSONObject(tokener);
                    ContentValues values = new ContentValues();
                    values.put("rating_for_the_book",
                            json.getString("rating"));
                    values.put("rating_comment_for_the_book",
                            json.getString("content"));
                    // Clearing the flag stops sendRatingsSync from picking this book up again.
                    values.put("data_should_sync", 0);
                    try {
                        // The row is addressed by appending the archive item id to the books
                        // content URI.
                        final Uri bookUri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI,
                                archiveId);
                        ReaderApplication.getAppContext().getContentResolver().update(bookUri,
                                values, null, null);
                    } catch (IllegalArgumentException e) {
                        Timber.e(e);
                    }
                } else {
                    // A non-201 reply also clears the flag, so that rating is not sent again.
                    ContentValues values = new ContentValues();
                    values.put("data_should_sync", 0);
                    try {
                        final Uri bookUri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI,
                                archiveId);
                        ReaderApplication.getAppContext().getContentResolver().update(bookUri,
                                values, null, null);
                    } catch (IllegalArgumentException e) {
                        Timber.e(e);
                    }
                }
            } catch (IllegalStateException | IOException | JSONException e) {
                // On an I/O, state or JSON error the flag stays set, so the next sync call retries
                // this book.
                Timber.e(e);
            }
        }
    }

    /**
     * Stops playback whenever the playing book is the one being deleted; doNextOnSuccess calls
     * this after a server delete.
     */
    private boolean deleteBookFromDevice(BookIdHolder bookIds) {
        return deleteBookFromDevice(bookIds, true);
    }

    /**
     * Stops the audio service if requested and the book is playing, clears the book's progress,
     * then looks up its row by qualerel_id. With exactly one row, it deletes the row, the
     * in-memory entry, the thumbnail and the book file, and returns true. Otherwise it removes the
     * book from collections and deletes its bookmarks. It then returns the book's audio flag when
     * no row exists, or false when several rows match or the query gives no cursor.
     */
    private boolean deleteBookFromDevice(BookIdHolder bookIds, boolean stopPlaybackIfPlaying) {
        // Recorded before any work so the completion callbacks can report this book's product id.
        bookToDelete = bookIds;
        String bookFilePath = null, bookThumbPath = null;
        boolean result = false;


        if(stopPlaybackIfPlaying) {
            MediaMetadataCompat metadata = null;
            if (null != activity) {
                // Requires a BaseActivity; with a null activity a warning is logged and playback
                // is left alone.
                metadata = ((BaseActivity) this.activity).getMediaMetadata();
            } else {
                Timber.w(new IllegalArgumentException(), "the execution was expected to, but the `activity` is NULL");
            }
            if (null != metadata && null != metadata.getDescription() && null != metadata.getDescription().getMediaId()) {
                // The id parsed from the playing media id is compared with the library item id;
                // only a match stops the service, so deleting a different book leaves playback
                // running.
                final int bookIdMetadata = BookUtils.getBookId(metadata.getDescription().getMediaId());

                if (bookIdMetadata == bookIds.getLibraryItemId()) {
                    this.activity.startService(AudioPlaybackService.newStopServiceIntent(this.activity));
                }
            }
        }

        // book progress
        ReaderApplication.getAppComponent().provideBookProgressRepository()
                .onDeletingBookFromDevice(bookIds.getLibraryItemId());

        // The numeric product id is concatenated straight into the selection, so the same clause
        // serves both the query and the delete.
        String whereClause = "qualerel_id=" + bookIds.getProductItemId();

        Cursor cursor = ReaderApplication.getAppContext().getContentResolver()
                .query(ReaderDataCommon.Books.CONTENT_URI, null, whereClause, null, null);

        // Exactly one matching row is required; zero or several rows take the else branch.
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            bookFilePath = values.getAsString("file_url");
            String bookThumbUrl = values.getAsString("thumbnail_url");

            File bookFile = new File(bookFilePath);

            if (!TextUtils.isEmpty(bookThumbUrl)) {
                if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
                }
            }
            // Read before the cursor is closed on the next line; after close the cursor can no
            // longer be read.
            String path = cursor.getString(cursor
                    .getColumnIndex("thumbnail_url"));
            cursor.close();

            // The row is deleted before the files, so the book leaves the library even if removing
            // a file fails below.
            ReaderApplication.getAppContext().getContentResolver().delete(ReaderDataCommon.Books.CONTENT_URI,
                    whereClause, null);

            MainActivity.libraryBooks.remove(Long.valueOf(bookIds.getProductItemId()));

            // book thumbnail
            if (path != null) {
                bookThumbPath = path;
                File file = new File(bookThumbPath);

                try {
                    // A failure here is logged and, with dialogs on, shown to the user; the book
                    // file is still removed afterwards.
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    Timber.e(e);
                    // Update the user
                    if (mustShowDialogs) {
                        ErrorMessageAlertDialog.showErrorDialog(activity,
                                activity.getResources().getString(
                                        R.string.book_delete_from_local_failed), null);
                    }
                }
            }

            //book itself
            try {
                // A directory at the stored path is removed through Utils.deleteFolder; a plain
                // file is deleted directly.
                if (bookFile.exists()) {
                    if (bookFile.isFile()) bookFile.delete();
                    else Utils.deleteFolder(bookFile);
                }
            } catch (Exception e) {
                Timber.e(e);
                // Update the user
                if (mustShowDialogs) {
                    ErrorMessageAlertDialog.showErrorDialog(activity, activity.getResources()
                            .getString(R.string.book_delete_from_local_failed), null);
                }
            }

            // True even if the thumbnail or file removal threw, since the database row is already
            // gone.
            result = true;
        } else {
            // no single local row: still clean up collections and bookmarks
            CollectionsHttpRequestTask.deleteLocalIdFromCollections(bookIds.getProductItemId());
            // Bookmarks are matched by the library item id, while the collection cleanup above
            // uses the product id.
            deleteAllBookBookmarks(bookIds.getLibraryItemId());
            if (null != cursor && cursor.getCount() == 0) {
                cursor.close();
                // With no local row the result is the book's audio flag: an audio book never
                // stored locally counts as deleted (true), while any other book reports failure.
                return bookIds.isAudioBook();
            }
            if (null != cursor) cursor.close();
        }
        return result;
    }

    /**
     * Deletes every bookmark row whose bookId equals the given id and returns true whether or not
     * any row was removed.
     */
    private boolean deleteAllBookBookmarks(long actualBookId) {

        final Uri uri = ReaderDataCommon.Bookmarks.CONTENT_URI;
        ReaderApplication.getAppContext().getContentResolver()
                .delete(uri, "bookId = " + actualBookId, null);

        return true;
    }

    /**
     * Sends a signed DELETE for the library item. On 200 or 204 it removes the book from the
     * archive map, the library books map and its collections, then re-fetches each affected
     * collection. A 401 sets userNeedsAuth. Local files are left for doNextOnSuccess to remove.
     */
    private boolean deleteBookFromServer(BookIdHolder bookIds) {

        bookToDelete = bookIds;
        String url;
        boolean result = false;
        url = BaseDomainProvider.get() + "api/v3/library-items/"
                + bookIds.getLibraryItemId() + "/";

        QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();
        HttpDelete httpDelete = new HttpDelete(url);

        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpDelete);
        HttpResponse httpResponse;
        try {
            httpResponse = httpClient.execute(httpDelete);

            // Both 204 No Content and 200 count as a successful delete; the response body is never
            // read.
            if (httpResponse.getStatusLine().getStatusCode() == 204
                    || httpResponse.getStatusLine().getStatusCode() == 200) {

                // ONLY if we have "id" of the deleted book we can remove them
                if (this.bookToDelete != null) {
                    // The archive map is keyed by library item id, while the library books map and
                    // local collections use the product id.
                    LibraryItemsTask.archiveBooks.remove(Long.valueOf(bookIds.getLibraryItemId()));
                    MainActivity.libraryBooks.remove(Long.valueOf(bookIds.getProductItemId()));
                    CollectionsHttpRequestTask.deleteLocalIdFromCollections(bookIds.getProductItemId());
                    // Returns the URLs of the collections that held the item; each one is
                    // re-fetched so its contents match the server.
                    LinkedHashSet<String> collectionIds = CollectionsHttpRequestTask.deleteArchiveIdFromCollections(bookIds.getLibraryItemId());
                    if (collectionIds != null && collectionIds.size() > 0) {
                        for (String collectionURL : collectionIds) {
                            new CollectionsHttpRequestTask(activity, null).executeMulthithreaded(CollectionsHttpRequestTask.GET_COLLECTION_INFO, collectionURL);
                        }

                    }
                }

                result = true;
            } else if (httpResponse.getStatusLine().getStatusCode() == 401) {
                // user needs to login
                userNeedsAuth = true;
            }
        } catch (IllegalStateException | IOException e) {
            Timber.e(e);
        }
        // Any failure, including a 401 or a thrown exception, shows a toast and, if a message
        // observer is set, a delete-failed message.
        if (result == false) {
            Utils.showToast(activity, ReaderApplication.getAppContext().getResources()
                    .getString(R.string.request_failed));
            if (messageObserver != null) {
                messageObserver.showMessage(
                        true,
                        ReaderApplication.getAppContext().getResources()
                                .getString(R.string.book_delete_from_server_failed));
            }
        }
        return result;

    }


}
