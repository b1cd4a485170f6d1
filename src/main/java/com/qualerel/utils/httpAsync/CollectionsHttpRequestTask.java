/*
 * Keeps the user's book collections in step with a remote REST API and mirrors them in static
 * in-memory maps and in content-provider tables. doRequest reads a request-type code from its
 * first parameter and runs one network routine. That routine returns a boolean and may set
 * mHttpErrorCode or the inherited userNeedsAuth flag. doNextOnSuccess and doNextOnFailure then
 * cast the observer to the interface that matches the same reqType. Routines that change data
 * touch the database and maps only after a 2xx response, and the book routines then re-fetch the
 * collection's info. Static accessors read the maps from anywhere, so what they see reflects
 * whichever request last wrote them. Without a connection, the full listing is rebuilt from stored
 * rows instead.
 */
package com.qualerel.utils.httpAsync;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.qualerel.api.models.Collection;
import com.qualerel.api.models.LibraryItem;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.data.QualerelCollection;
import com.qualerel.data.QualerelProduct;
import com.qualerel.data.remote.BaseDomainProvider;
import com.qualerel.injection.DummyBookHelper;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.LibraryBookState;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.MainActivity;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.NetworkUtil;
import com.qualerel.utils.Utils;
import com.qualerel.utils.gui.GuiUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

/**
 * Per-instance state (reqType, mCollectionToRename, mHttpErrorCode) is written by doRequest and
 * read by the callbacks, so an instance carries the outcome of the last request it ran. The
 * collection maps are static and shared by every instance.
 */
public class CollectionsHttpRequestTask extends  ProgressAsyncTask{


    /**
     * -1 means no HTTP code was recorded. Only addNewCollection and deleteCollection write it, on
     * a non-2xx reply other than 401. The failure callbacks for add, info and book listing pass on
     * whatever value it holds at that moment.
     */
    private int mHttpErrorCode = -1;

    /**
     * Must implement the observer interface that matches the request type. The success and failure
     * callbacks cast it unchecked, so a mismatch throws ClassCastException.
     */
    private CollectionsObserver downloadObserver;

    /**
     * Index in the params array that holds the request-type code.
     */
    public  final static  int REQUEST_TYPE = 0;
    /**
     * 30 * 1000 gives 30,000 milliseconds.
     */
    public static final int COLLECTION_REFRESH_INTERVAL = 30 * 1000;
    public static final int COLLECTION_REFRESH_INTERVAL_DEBUG = 0 * 1000;

    /**
     * Request-type codes passed as params[0]. Values 1 and 5 are unassigned, and any code not
     * listed reaches the default branches, so doRequest returns false and no callback fires.
     */
    public final static int ADD_NEW_COLLECTION = 0;
    public final static int DELETE_COLECTION = 2;
    public final static int RENAME_COLECTION = 3;
    public static final int ADD_NEW_BOOKS_TO_COLLECTION = 4;
    public static final int DELETE_BOOKS_FROM_COLLECTION = 6;
    public static final int GET_ONLY_COLLECTIONS = 7;
    public static final int GET_BOOKS_INSIDE_ONE_COLLECTION = 8;
    public static final int GET_COLLECTION_INFO = 9;

    /**
     * Indexes into the params array. Several share a value (COLLECTION_TO_GET and
     * COLLECTION_TO_RENAME are both 1; COOLECTION_ID and ADD_BOOK_TO_COLLECTION_BOOK_ID are both
     * 2), so what a slot holds depends on the request type.
     */
    private static final int JSON_REQUEST = 1;
    private static final int COLLECTION_INFO = 2;
    private static final int COLLECTION_TO_GET = 1;
    private static final int COLLECTION_NEW_NAME_PAYLOAD = 2;
    private static final String RESOURCE_TAG = "resource";

    private static final int COOLECTION_ID = 2;
    private static final String COLLECTION_NAME = "name";
    public static final String BOOK_ID = "pk";

    private static final int ADD_BOOK_TO_COLLECTION_BOOK_ID = 2;
    private static final int ADD_BOOK_TO_COLLECTION_QUALEREL_ID = 3;
    private static final int LIBRARY_BOOK_ID = 3;
    private static final int ADD_BOOK_TO_COOLECTION_COLLECTION_ID =1 ;
    private static final int LIBRARY_QUALEREL_ID = 4;

    /**
     * Static fallback observer, read only for GET_COLLECTION_INFO success when this task has no
     * observer of its own.
     */
    private static CollectionsObserver generalDownloadObserver;
    private static final int COLLECTION_TO_RENAME = 1;

    /**
     * Keys here and in the two maps below are resource URIs without their first character.
     * completBooksCollection maps archive item id to item, and localLibraryBookCollection maps
     * qualerel id to LibraryBook.
     */
    private static LinkedHashMap<String, QualerelCollection> mCollectionsList = new LinkedHashMap<>(); // used to get the collection for a known resourceURI very fast
    /**
     * Package-private so other classes in this package can read the per-collection archive items
     * directly.
     */
    static LinkedHashMap<String, LinkedHashMap<Long, QualerelArchiveItem>> completBooksCollection = new LinkedHashMap<>(); // used to get the collection for a known resourceURI very fast
    private static LinkedHashMap<String, LinkedHashMap<Long, LibraryBook>> localLibraryBookCollection = new LinkedHashMap<>(); // used to get the collection for a known resourceURI very fast

    /**
     * Milliseconds since the epoch of the last fetch for each key. 0L is written after a failed
     * book fetch and after each collection-info update. The listing of all collections is stored
     * under its own fixed key.
     */
    public static LinkedHashMap<String, Long> mCollectionsUpdateTimeList = new LinkedHashMap<>();

    /**
     * Set at the start of doRequest so both callbacks can pick the matching observer method
     * afterwards.
     */
    private int reqType;
    /**
     * Kept so a failed rename can hand the same collection object back to the observer.
     */
    private QualerelCollection mCollectionToRename;

    /**
     * Columns read by getOfflineCollectionsData. Every column it asks getColumnIndex for must be
     * listed here, or the index is -1 and the getter fails.
     */
    private static final String PROJECTION_COLLECTIONS[] =
            {
                    "is_public",
                    "name",
                    "public_url",
                    "resource_uri",
                    "slug",
                    "image_uri",
                    "modified",
                    "empty_message",
                    "ordering",
                    "can_delete",
                    "can_edit",
                    "label",
                    "link_path"
            };

    /**
     * Columns of the collection-book link table. Only book_id is read, by
     * getOfflineCollectionBooksIdData.
     */
    private static final String[] PROJECTION_COLLECTION_BOOKS = {
            "resource_uri",
            "book_id"
    };

    /**
     * The observer goes both to the base task and to the local field, which the typed callbacks
     * below cast.
     */
    public CollectionsHttpRequestTask(boolean useProgress, FragmentActivity activity, CollectionsObserver downloadObserver){
        super(activity, downloadObserver);
        if (useProgress) {
            this.useProgressDialog();
        }
        this.downloadObserver = downloadObserver;
    }

    public CollectionsHttpRequestTask(FragmentActivity activity, CollectionsObserver downloadObserver){
        this(false, activity, downloadObserver);
    }

    /**
     * Calls doRequest on the caller's thread and returns its result. Neither doNextOnSuccess nor
     * doNextOnFailure is invoked on this path.
     */
    public boolean runNow(Object... params) {
        return doRequest(params);
    }

    /**
     * Parameter layout by request type. ADD_NEW_COLLECTION: {type, JSONObject body}.
     * DELETE_COLECTION: {type, not read, QualerelCollection}. GET_COLLECTION_INFO and
     * GET_BOOKS_INSIDE_ONE_COLLECTION: {type, collection key}. RENAME_COLECTION: {type,
     * QualerelCollection, JSONObject payload}. ADD_NEW_BOOKS_TO_COLLECTION: {type, collection key,
     * archive item id, qualerel id}. DELETE_BOOKS_FROM_COLLECTION: {type, not read, collection key,
     * archive item id, qualerel id}.
     */
    @Override
    protected boolean doRequest(Object... params) {
        // Defaults to false, so an unknown request type reports failure.
        boolean result = false;
        // Unboxes params[0]. Anything other than an Integer throws ClassCastException before any
        // request is made.
        reqType = (int) params[REQUEST_TYPE];
        switch (reqType){
            case ADD_NEW_COLLECTION:
                result = addNewCollection((JSONObject) params[JSON_REQUEST]);
                break;
            case DELETE_COLECTION:

                // The collection is read from index 2 and index 1 is skipped, matching the layout
                // documented above.
                result = deleteCollection((QualerelCollection)params[COOLECTION_ID]);
                break;
            case GET_COLLECTION_INFO:
                result = getCollectionInfo((String)params[COLLECTION_TO_GET]);
                break;
            case RENAME_COLECTION:
                result = renameCollection((QualerelCollection)params[COLLECTION_TO_RENAME], (JSONObject) params[COLLECTION_NEW_NAME_PAYLOAD]);
                break;

            case GET_ONLY_COLLECTIONS:
                // Connectivity picks the source. The offline path reads stored rows and returns
                // true whatever it finds.
                if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
                    result = getCollectionsData();
                } else {
                    result = getOfflineData();
                }
                break;
            case GET_BOOKS_INSIDE_ONE_COLLECTION:
                result = getBooksInsideOneCollection((String)params[COLLECTION_TO_GET]);
                break;
            case ADD_NEW_BOOKS_TO_COLLECTION:
                result = addBookToCollection((String)params[ADD_BOOK_TO_COOLECTION_COLLECTION_ID], (String)params[ADD_BOOK_TO_COLLECTION_BOOK_ID], (String)params[ADD_BOOK_TO_COLLECTION_QUALEREL_ID]);
                break;

            case DELETE_BOOKS_FROM_COLLECTION:

               // Here the collection key sits at index 2, with the archive item id at 3 and the
               // qualerel id at 4.
               result =  deleteBookFromCollection((String)params[COOLECTION_ID], (String)params[LIBRARY_BOOK_ID],(String)params[LIBRARY_QUALEREL_ID]);
                break;
            default:
                break;
        }


        return result;
    }

    @Override
    protected void doNextOnSuccess() {
        // Each branch casts the observer to the interface for the request that just ran. A null
        // observer skips the callback, except for collection info, which falls back to the static
        // observer.
        switch (reqType){
            case ADD_NEW_COLLECTION:
                if(this.downloadObserver!=null) {
                    ((NewCollectionRequestObserver)this.downloadObserver).onNewCollectionReqSuccess();
                }

                break;
            case DELETE_COLECTION:
                if(this.downloadObserver!=null) {
                    ((CollectionDeleteRequestObserver)this.downloadObserver).onDeleteCollectionReqSuccess();
                }
                break;
            case GET_COLLECTION_INFO:
                if(this.downloadObserver!=null) {
                    ((SingleCollectionInformationRequestObserver)this.downloadObserver).onSingleCollectionInformationReqSuccess();
                } else if(generalDownloadObserver!=null) {
                    ((GeneralCollectionsObserver) generalDownloadObserver).updateRequestCallback();
                }

                break;
            case RENAME_COLECTION:
                if(this.downloadObserver!=null) {
                    ((CollectionRenameRequestObserver)this.downloadObserver).onRenameCollectionReqSuccess();
                }
                break;

            case GET_ONLY_COLLECTIONS:
                if(this.downloadObserver!=null) {
                    ((OnlyCollectionsDataRequestObserver)this.downloadObserver).refreshOnlyCollectionsRequestSuccess();
                }
                break;
            case GET_BOOKS_INSIDE_ONE_COLLECTION:
                if(this.downloadObserver!=null) {
                    ((SingleCollectionDataRequestObserver)this.downloadObserver).onSingleCollectionDataReqSuccess();
                }
                break;
            case ADD_NEW_BOOKS_TO_COLLECTION:
                if(this.downloadObserver!=null) {
                    ((CollectionAddBooksObserver)this.downloadObserver).onCollectionAddBooksSuccess();
                }
                break;
            case DELETE_BOOKS_FROM_COLLECTION:
                if(this.downloadObserver!=null) {
                    ((CollectionDeleteBooksObserver)this.downloadObserver).onCollectionDeleteBooksSuccess();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void doNextOnFailure() {
        // Mirrors doNextOnSuccess. Where the observer method accepts a code, it receives
        // mHttpErrorCode, which is still -1 for routines that never write it.
        switch (reqType){
            case ADD_NEW_COLLECTION:
                if(this.downloadObserver!=null) {
                    ((NewCollectionRequestObserver)this.downloadObserver).onNewCollectionReqFailure(mHttpErrorCode);
                }
                break;
            case DELETE_COLECTION:
                if(this.downloadObserver!=null) {
                    ((CollectionDeleteRequestObserver)this.downloadObserver).onDeleteCollectionReqFailure();
                }
                break;
            case GET_COLLECTION_INFO:
                if(this.downloadObserver!=null) {
                    ((SingleCollectionInformationRequestObserver)this.downloadObserver).onSingleCollectionInformationReqFailure(mHttpErrorCode);
                }
                break;
            case RENAME_COLECTION:
                if(this.downloadObserver!=null) {
                    ((CollectionRenameRequestObserver)this.downloadObserver).onRenameCollectionReqFailure(mCollectionToRename);
                }
                break;
            case GET_ONLY_COLLECTIONS:
                if(this.downloadObserver!=null) {
                    ((OnlyCollectionsDataRequestObserver)this.downloadObserver).refreshOnlyCollectionsRequestFailure();
                }
                break;
            case GET_BOOKS_INSIDE_ONE_COLLECTION:
                if(this.downloadObserver!=null) {
                    ((SingleCollectionDataRequestObserver)this.downloadObserver).onSingleCollectionDataReqFailure(mHttpErrorCode);
                }
                break;
            case ADD_NEW_BOOKS_TO_COLLECTION:
                if(this.downloadObserver!=null) {
                    ((CollectionAddBooksObserver)this.downloadObserver).onCollectionAddBooksFailure();
                }
                break;
            case DELETE_BOOKS_FROM_COLLECTION:
                if(this.downloadObserver!=null) {
                    ((CollectionDeleteBooksObserver)this.downloadObserver).onCollectionDeleteBooksFailure();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches every collection in one GET. The loop condition allows a single attempt. On HTTP 200
     * it empties all four maps and both collection tables, then re-adds each collection from the
     * JSON. Because the clearing happens before parsing, a JSONException after that point leaves
     * the maps and tables empty and returns false. Non-200 replies return false without touching
     * local state, and 401 also raises userNeedsAuth.
     */
    private boolean getCollectionsData(){


        String url = BaseDomainProvider.get() + "api/v3/library-collections/?format=json&include_all=1&include_flatrate=1";

        QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();

        HttpGet httpGet = new HttpGet(url);
        // Sends the device language with full weight, for example "de;q=1" on a German-language
        // device.
        httpGet.setHeader("Accept-Language", Locale.getDefault().getLanguage() + ";q=1");

        // Signing must follow all header changes and precede execute, so the request carries the
        // OAuth credentials.
        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpGet);
        BufferedReader reader = null;

        QualerelCollection newColection;
        int totalCount = 0;
        boolean result = false;
        LinkedHashMap<Long, QualerelArchiveItem> booksCollection;

        int retry = 0;
        boolean success = false;
        while (retry < 1 && !success) {
            retry++;
            try {

                HttpResponse response = httpClient.execute(httpGet);
                String line;
                reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
                // Only the first line of the body is read, so the JSON reply has to arrive on one
                // line.
                line = reader.readLine();

                JSONTokener tok = new JSONTokener(line);
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    result = false;
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                        userNeedsAuth = true;
                    }
                } else {
                    success = true;
                    mCollectionsList.clear();
                    completBooksCollection.clear();
                    localLibraryBookCollection.clear();
                    mCollectionsUpdateTimeList.clear();
                    ReaderApplication.getAppContext().getContentResolver().delete(ReaderDataCommon.Collections.CONTENT_URI, null, null);

                    JSONObject json = new JSONObject(tok);

                    try {
                        // Counts the rows left from the current offset. For example, total_count
                        // 25 with offset 0 gives 25, and with offset 20 gives 5. The loop below
                        // indexes "objects" up to this count, so a page holding fewer entries
                        // makes getJSONObject throw and the whole call returns false.
                        totalCount = json.getJSONObject("meta").getInt("total_count") - json.getJSONObject("meta").getInt("offset");
                    }
                    catch (SQLException e) {
                        Timber.w(e);
                        totalCount = 0;
                    }

                    ReaderApplication.getAppContext().getContentResolver().delete(ReaderDataCommon.BooksCollection.CONTENT_URI, null, null);

                    // A count of 0 skips parsing, leaving the cleared maps empty but still
                    // recording the refresh time.
                    if (totalCount !=0) {
                        JSONArray array = json.getJSONArray("objects");

                        for (int i = 0; i < totalCount; i++) {
                            try {
                                newColection = new QualerelCollection(array.getJSONObject(i));
                                GuiUtils.loadCollectionImage(newColection.getImageUri(),
                                        newColection.getImageModified());
                                // Collections without a resource URI are neither tracked nor
                                // stored, but still had their image requested just above.
                                if(!TextUtils.isEmpty(newColection.getResourceUri())) {
                                    // The key drops the first character of the resource URI. Every
                                    // map key in this class is formed the same way.
                                    String key = newColection.getResourceUri().substring(1);
                                    mCollectionsList.put(key, newColection);
                                    newColection.store(ReaderApplication.getAppContext());
                                    // allocate a space to store the books inside the collection
                                    booksCollection = completBooksCollection.get(key);
                                    // The book map was cleared above, so a slot already exists
                                    // only when the response lists the same resource URI twice. In
                                    // that case the existing slot is kept.
                                    if (booksCollection == null) {
                                        booksCollection = new LinkedHashMap<>();
                                        completBooksCollection.put(key, booksCollection);
                                    }
                                }
                            }
                            catch (NullPointerException e) {
                                Timber.w(e);
                            }
                        }
                    }
                    // Fixed key for the whole listing, recorded only after a 200 response.
                    mCollectionsUpdateTimeList.put("api/v3/library-collections/_all/", System.currentTimeMillis());
                    // Consumes the remaining body so the HTTP connection can be released.
                    response.getEntity().consumeContent();
                    result = true;
                }

            } catch (IOException | IllegalStateException | JSONException e) {
                Timber.e(e);
            }
        }
        return result;
    }

    /**
     * Fetches the items of one collection. It tries up to three times until a 200 reply arrives;
     * non-200 replies and exceptions before parsing count as failed attempts. On success, both
     * maps for the key are replaced, each item is stored as a collection-book row, and the parsed
     * items go to the repository. If the key is the unlimited collection, downloaded books no
     * longer listed in it are deleted from the device. The update time for the key is set to now
     * on success and to 0 on failure.
     */
    private boolean getBooksInsideOneCollection(String collectionResource) {

        // Declared outside the retry loop because the unlimited-collection pruning after the loop
        // reads it.
        LinkedHashMap<Long, QualerelArchiveItem> collectionBooks = new LinkedHashMap<>();

        // Starts true only for the empty-key branch at the end. A non-empty key resets it to false
        // before the first attempt.
        boolean success = true;
        QualerelArchiveItem archiveItem = null;

        if(!TextUtils.isEmpty(collectionResource)) {

            // The URL is the key appended to the domain, so the key must end with a slash for
            // "library-items/" to form a path segment.
            String url = BaseDomainProvider.get() + collectionResource + "library-items/?format=json&include_flatrate=1";

            QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();

            HttpGet httpGet = new HttpGet(url);

            OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpGet);
            BufferedReader reader = null;

            int totalCount = 0;

            LinkedHashMap<Long, LibraryBook> collectionLibraryBooks;

            DummyBookHelper dummyBookHelper;
            List<LibraryItem> libraryItems = new ArrayList();
            // The helper is filled by the DI component and supplies both the Gson instance and the
            // collections repository used below.
            dummyBookHelper = new DummyBookHelper();
            ReaderApplication.getAppComponent().inject(dummyBookHelper);

            int retry = 0;
            // set once a response was received; a failure while parsing it is not retried
            boolean finished = false;
            success = false;
            while (retry < 3 && !finished) {
                retry++;


                try {

                    HttpResponse response = httpClient.execute(httpGet);
                    String line;
                    reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
                    line = reader.readLine();

                    JSONTokener tok = new JSONTokener(line);
                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        success = false;
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                            userNeedsAuth = true;
                        }
                    } else {
                        finished = true;
                        JSONObject json = new JSONObject(tok);
                        // Unlike the full listing, no offset is subtracted here. The loop reads
                        // exactly total_count entries from "objects".
                        totalCount = json.getJSONObject("meta").getInt("total_count");
                        collectionLibraryBooks = new LinkedHashMap<>();

                        if (totalCount == 0) {
                            // this means there is no book inside this particular collection

                            completBooksCollection.put(collectionResource, null);
                            // These nulls are overwritten by the empty maps assigned after this
                            // if/else, so an empty collection ends up with empty maps.
                            localLibraryBookCollection.put(collectionResource, null);
                        } else {
                            JSONArray array = json.getJSONArray("objects");
                            JSONObject jsonBook;

                            for (int i = 0; i < totalCount; i++) {
                                jsonBook = array.getJSONObject(i);
                                archiveItem = new QualerelArchiveItem(jsonBook);

                                // Looks up the locally archived copy by product id. Only books
                                // found locally get a LibraryBook here, keyed by qualerel id, while
                                // every item goes into collectionBooks keyed by archive item id.
                                Cursor archivedItemCursor = ReaderApplication.getAppContext().getContentResolver().query(ReaderDataCommon.ArchiveItems.CONTENT_URI,
                                        BookUtils.ARCHIVE_ITEM_PROJECTION, "product_id IN (" + makePlaceholders(1) + ")", new String [] {archiveItem.getProduct().getId()+""}, null);

                                if (archivedItemCursor != null && archivedItemCursor.getCount() > 0) {
                                    archivedItemCursor.moveToFirst();
                                    LibraryBook book = new LibraryBook();
                                    BookUtils.archiveToLibrary(BookUtils.getArchiveItemsFromDatabase(archivedItemCursor), book);
                                    collectionLibraryBooks.put(book.getQualerel_id(), book);
                                }

                                if(archivedItemCursor != null){
                                    archivedItemCursor.close();
                                }

                                try {

                                    // The item is re-parsed with Gson for the repository. A
                                    // failure drops it only from libraryItems; the item is still
                                    // kept in the map and stored below.
                                    LibraryItem libraryItem = dummyBookHelper.gson.fromJson(jsonBook.toString(), LibraryItem.class);
                                    libraryItems.add(libraryItem);
                                }
                                catch (Exception e){
                                    Timber.e(e);
                                }

                                collectionBooks.put(archiveItem.getId(), archiveItem);
                                // Writes the link row for this collection. The link table was not
                                // cleared here, so the behaviour on repeated rows depends on the
                                // provider.
                                archiveItem.storeCollectionBook(ReaderApplication.getAppContext(), collectionResource);
                            }
                        }

                        // Replacing whole entries means items the server no longer lists disappear
                        // from both maps.
                        completBooksCollection.put(collectionResource, collectionBooks);
                        localLibraryBookCollection.put(collectionResource, collectionLibraryBooks);
                        success = true;
                    }

                } catch (Exception e) {
                    // Any failure is logged. If it happens after finished was set, the loop ends
                    // and success stays false.
                    Timber.e(e);
                } finally {
                    // Closed in every attempt, so a retry opens a fresh reader.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            Timber.w(e);
                        }
                    }
                }
            }

            // Runs after the loop even when every attempt failed. In that case it passes the empty
            // list and blocks this thread until the insert ends.
            dummyBookHelper.collectionsRepository.blockingCollectionItemInsert(collectionResource, libraryItems);

        } else {
            // With no key, the call succeeds only when no collections are tracked at all.
            success = mCollectionsList.size()==0;
        }

        if(!success){
            mCollectionsUpdateTimeList.put(collectionResource, 0L);
        }
        else{
            mCollectionsUpdateTimeList.put(collectionResource, System.currentTimeMillis());
        }

        // Pruning for the unlimited collection. The && inside binds tighter than ||, so a
        // downloaded unlimited book is deleted when it has no archive item, or when its archive id
        // is missing from the fresh list and it is not a sample. Example: a downloaded book with
        // archive id 42 absent from collectionBooks is deleted unless it is a sample.
        if (success && collectionResource.equalsIgnoreCase("api/v3/library-collections/_unlimited/")) {
            // Iterates a copy so the removal from MainActivity.libraryBooks inside the loop does
            // not disturb the iteration.
            List<LibraryBook> libraryBooks = new ArrayList<>(MainActivity.libraryBooks.values());

            for (LibraryBook libraryBook : libraryBooks) {

                if ((libraryBook.getIsInUnlimited())) {

                    if (libraryBook.getState() == LibraryBookState.DOWNLOADED
                            && (libraryBook.getArchiveItem() == null
                            || !collectionBooks.containsKey(libraryBook.getArchiveItem().getId())
                            && !libraryBook.getArchiveItem().isSample())) {

                        if (deleteBookFromDevice(libraryBook)) {

                            // we need to remove deleted files from library list

                            MainActivity.libraryBooks.remove(
                                    libraryBook.getQualerel_id()
                            );
                        }
                    }

                }
            }
        }

        return success;
    }

    /**
     * Removes a downloaded book using its Books row. The row must exist exactly once, or nothing
     * is touched and false is returned. Otherwise it deletes the row, drops the qualerel id from
     * every collection's local map, and then deletes the thumbnail and the book file or folder.
     * File errors are only logged, so the result is true once the row has been deleted.
     */
    private boolean deleteBookFromDevice(LibraryBook book) {

        Uri uri = ContentUris.withAppendedId(ReaderDataCommon.Books.CONTENT_URI, book.get_id());

        Cursor cursor = ReaderApplication.getAppContext().getContentResolver().query(uri,
                null, null, null, null);

        if (cursor == null || cursor.getCount() != 1) {
            // Something is wrong
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }

        // Delete the image and books associated with the file_url

        // Move to the only row
        cursor.moveToFirst();

        ContentValues values = new ContentValues();
        // Copies the single row so the file paths stay available after the cursor is closed.
        DatabaseUtils.cursorRowToContentValues(cursor, values);

        //Getting files urls
        String localBook = values.getAsString("file_url");
        String localImage = values.getAsString("thumbnail_url");

        File bookFile = new File(localBook);
        File imageFile = null;

        if(!TextUtils.isEmpty(localImage) && NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
            imageFile = new File(localImage);
        }

        // The thumbnail path is read again from the cursor before it closes; this is the path the
        // deletion below uses.
        String imagePath = cursor.getString(cursor.getColumnIndex("thumbnail_url"));
        cursor.close();
        // The database row goes before the files, so a failed file deletion cannot leave a row
        // that points to removed content.
        ReaderApplication.getAppContext().getContentResolver().delete(uri, null, null);

        deleteLocalIdFromCollections(book.getQualerel_id());

        if(imagePath != null){
            imageFile = new File(imagePath);
            try {
                if(imageFile.exists()){
                    imageFile.delete();
                }
            }
            catch (Exception e) {
                Timber.w(e);
            }
        }
        try {
            if (bookFile.exists()) {
                // A book stored as a directory is removed recursively, and a plain file with
                // File.delete.
                if (bookFile.isFile()) {
                    bookFile.delete();
                }
                else {
                    Utils.deleteFolder(bookFile);
                }
            }
        }
        catch (Exception e) {
            Timber.w(e);
        }

        return true;
    }

    /**
     * Rebuilds the collection maps from the content provider when offline. Collections come from
     * the Collections table. For each one, the link table gives product ids, and these select the
     * archived items that become LibraryBooks. completBooksCollection is not cleared here, only
     * given empty slots for new keys. The method returns true even when nothing is stored.
     */
    private boolean getOfflineData() {

        Cursor cursor = ReaderApplication.getAppContext().getContentResolver().query(ReaderDataCommon.Collections.CONTENT_URI,
                PROJECTION_COLLECTIONS, null, null, null);
        mCollectionsList.clear();
        localLibraryBookCollection.clear();

        if(cursor!=null){
            getOfflineCollectionsData(cursor);
            cursor.close();
        }

        // Load the stored books of each collection
        if (mCollectionsList != null && mCollectionsList.size() > 0) {
            // Iterates a copy of the keys while getOfflineCollectionBooksData writes into a
            // different map.
            Set<String> resourceUriSet = new HashSet<>(mCollectionsList.keySet());
            for (String resourceUri: resourceUriSet) {
                cursor = ReaderApplication.getAppContext().getContentResolver().query(ReaderDataCommon.BooksCollection.CONTENT_URI,
                        PROJECTION_COLLECTION_BOOKS, "resource_uri=?", new String[]{resourceUri}, null);

                if (cursor != null && cursor.getCount() > 0) {
                    // Two-step lookup. Example: three link rows give three product ids and a
                    // selection of "product_id IN (?,?,?)".
                    String[] bookrId = getOfflineCollectionBooksIdData(cursor);
                    cursor.close();
                    cursor = ReaderApplication.getAppContext().getContentResolver().query(ReaderDataCommon.ArchiveItems.CONTENT_URI, BookUtils.ARCHIVE_ITEM_PROJECTION,
                            "product_id IN (" + makePlaceholders(bookrId.length) + ")", bookrId, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        getOfflineCollectionBooksData(cursor, resourceUri);
                    }
                }
                // Closes whichever cursor is still open: the first one if it was empty, otherwise
                // the archive-item cursor.
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        return true;
    }

    /**
     * Builds the comma-separated "?" list for an IN clause. For example, 1 gives "?" and 3 gives
     * "?,?,?". len must be at least 1; 0 makes the capacity -1 and the StringBuilder constructor
     * throws.
     */
    private String makePlaceholders(int len) {
        StringBuilder sb = new StringBuilder(len * 2 - 1);
        sb.append("?");

        for (int i = 1; i < len; i++) {
            sb.append(",?");
        }
        return sb.toString();
    }

    /**
     * Turns each stored row into a QualerelCollection keyed by its resource URI without the first
     * character. Integer columns equal to 1 become true. Each key also gets an empty archive-item
     * slot unless one is already present.
     */
    private void getOfflineCollectionsData(Cursor cursor) {

        if (mCollectionsList != null) {
            mCollectionsList.clear();
        }

        if (cursor != null && cursor.moveToFirst()) {

            do {
                QualerelCollection collection = new QualerelCollection();
                collection.setSlug(cursor.getString(cursor.getColumnIndex("slug")));

                collection.setIsPublic(cursor.getInt(cursor.getColumnIndex("is_public")) == 1);

                collection.setName(cursor.getString(cursor.getColumnIndex("name")));
                collection.setPublicUrl(cursor.getString(cursor.getColumnIndex("public_url")));
                collection.setResourceUri(cursor.getString(cursor.getColumnIndex("resource_uri")));

                collection.setImageUri(cursor.getString(cursor.getColumnIndex("image_uri")));
                collection.setImageModified(cursor.getString(cursor.getColumnIndex("modified")));
                collection.setEmptyMessage(cursor.getString(cursor.getColumnIndex("empty_message")));
                collection.setOrdering(cursor.getInt(cursor.getColumnIndex("ordering")));
                collection.setCanDelete(cursor.getInt(cursor.getColumnIndex("can_delete")) == 1);
                collection.setCanEdit(cursor.getInt(cursor.getColumnIndex("can_edit")) == 1);
                collection.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                collection.setLinkPath(cursor.getString(cursor.getColumnIndex("link_path")));

                String resource = collection.getResourceUri().substring(1);

                mCollectionsList.put(resource, collection);

                LinkedHashMap<Long, QualerelArchiveItem> booksCollection = completBooksCollection.get(resource);
                if (booksCollection == null) {
                    booksCollection = new LinkedHashMap<>();
                    completBooksCollection.put(resource, booksCollection);
                }
            } while (cursor.moveToNext());

        }
    }

    /**
     * Returns one string per row, as selection arguments for the archive-item query. The array is
     * sized to the cursor's row count and filled in row order.
     */
    private String[] getOfflineCollectionBooksIdData (Cursor cursor){

        String[] bookId = new String[cursor.getCount()];

        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                bookId[i] = cursor.getLong(cursor.getColumnIndex("book_id")) + "";
                i++;
            } while (cursor.moveToNext());
        }
        return bookId;
    }

    /**
     * Builds the LibraryBook map for one collection, keyed by qualerel id. The map is stored only
     * when the cursor has at least one row.
     */
    private void getOfflineCollectionBooksData (Cursor cursor, String key){

        LinkedHashMap<Long, LibraryBook> collectionLibraryBooks = new LinkedHashMap<>();

        if (cursor != null && cursor.moveToFirst()) {

            do {
                LibraryBook book = new LibraryBook();
                BookUtils.archiveToLibrary(BookUtils.getArchiveItemsFromDatabase(cursor), book);

                collectionLibraryBooks.put(book.getQualerel_id(), book);

            } while (cursor.moveToNext());
            localLibraryBookCollection.put(key, collectionLibraryBooks);
        }
    }



    /**
     * Creates a collection with a POST. 200 and 201 count as success, and the first body line is
     * parsed into the new collection. The collection is then stored locally and passed to the
     * repository. 401 sets userNeedsAuth and leaves mHttpErrorCode untouched; any other status,
     * including 409, is recorded there for the observer. The result stays true even if the
     * response body cannot be parsed.
     */
    private boolean addNewCollection(JSONObject collection){

        boolean result = false;
        String responseString = null;

        String url = BaseDomainProvider.get() + "api/v3/library-collections/";

        QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();

        HttpPost httpPost = new HttpPost(url);

        // If building the entity fails, the error is only logged and the request is sent without a
        // body.
        try{
            StringEntity se = new StringEntity(collection.toString(), "UTF-8");
            se.setContentType("application/json");
            httpPost.setEntity(se);

        }
        catch (Exception e){
            Timber.w(e);
        }

        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpPost);
        BufferedReader reader = null;

        try {

            HttpResponse response = httpClient.execute(httpPost);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK && response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED) {
                if(response.getStatusLine().getStatusCode()==HttpStatus.SC_CONFLICT){
                    mHttpErrorCode = response.getStatusLine().getStatusCode();
                }
                else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                    userNeedsAuth = true;
                }else {
                    mHttpErrorCode = response.getStatusLine().getStatusCode();
                }
            } else {

                result = true;

                reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
                responseString = reader.readLine();

            }

        } catch (IllegalStateException | IOException e) {
            result = false;
        }
        if(result) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    JSONObject jsonResponse = new JSONObject(responseString);

                    final QualerelCollection collectionNew = new QualerelCollection(jsonResponse);

                    // Local storage happens before the "thumbnail" lookup. If that field is
                    // missing, the JSONException leaves the collection tracked locally but not
                    // reported to the repository.
                    onCollectionCreated(collectionNew);

                    // New API compatibility
                    Collection newCollection = QualerelCollection.map(collectionNew,
                            jsonResponse.getString("thumbnail"));
                    ReaderApplication.getAppComponent().provideCollectionsRepository()
                            .onCollectionCreatedViaLegacyRoute(newCollection);
                } catch (JSONException e) {
                    Timber.e(e);
                }
            }
        }
        else{
            // The failure toast is shown for every unsuccessful outcome, including 401 and 409.
            Utils.showToast(activity, ReaderApplication.getAppContext().getResources().getString(R.string.request_failed));
        }
        return result;
    }

    /**
     * Builds the creation body with the single field "name". accumulate on a fresh object simply
     * sets the key.
     */
    public static JSONObject createCollection(Context mContext, String name){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.accumulate("name", name);

        } catch (JSONException e){
            Timber.e(e);
        }

        return jsonObject;
    }

    /**
     * Gives the collection an empty slot in all three maps, so addBookToCollection finds the key
     * and can record books straight away.
     */
    public static void onCollectionCreated(QualerelCollection collectionNew) {
        collectionNew.store(ReaderApplication.getAppContext());

        mCollectionsList.put(collectionNew.getResourceUri().substring(1), collectionNew);
        completBooksCollection.put(collectionNew.getResourceUri().substring(1), new LinkedHashMap<Long, QualerelArchiveItem>());
        localLibraryBookCollection.put(collectionNew.getResourceUri().substring(1), new LinkedHashMap<Long, LibraryBook>());
    }


    /**
     * Deletes a collection by its slug. 200 and 204 count as success, after which the collection
     * row, its link rows and its map entries are removed. A database error there is logged and the
     * result stays true. A failed request changes nothing locally, records the status unless it is
     * 401, and shows the failure toast.
     */
    private boolean deleteCollection(QualerelCollection collection){

        boolean result = true;

        String url = BaseDomainProvider.get() + "api/v3/library-collections/" + collection.getSlug() + "/";

        QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();
        HttpDelete deleteRequest = new HttpDelete(url);

        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), deleteRequest);

        try {


            HttpResponse response = httpClient.execute(deleteRequest);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK && response.getStatusLine().getStatusCode() != HttpStatus.SC_NO_CONTENT) {
                result = false;

                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                    userNeedsAuth = true;
                } else {
                    mHttpErrorCode = response.getStatusLine().getStatusCode();
                }
            } else {

                result = true;

            }
        } catch (IllegalStateException e) {
            result = false;
        } catch (IOException e) {
            result = false;
        }

        if (result) {
            try {

                ReaderApplication.getAppContext().getContentResolver().delete(ReaderDataCommon.Collections.CONTENT_URI, "slug=?"
                        , new String[]{collection.getSlug()});
                ReaderApplication.getAppContext().getContentResolver().delete(ReaderDataCommon.BooksCollection.CONTENT_URI, "resource_uri=?"
                        , new String[]{collection.getResourceUri().substring(1)});

                removeCollectionFromRam(collection.getResourceUri());

            } catch (SQLException e) {
                Timber.e(e);
            }
        } else {
            Utils.showToast(activity, ReaderApplication.getAppContext().getResources().getString(R.string.request_failed));
        }
        return result;
    }

    /**
     * Renames with a PUT by slug. 200 and 204 count as success. The collection is remembered
     * before the request so the failure callback can return it. On success, the new name is taken
     * from the payload and written to the database and to the tracked map entry. The status code
     * of a failure is not recorded.
     */
    private boolean renameCollection(QualerelCollection collection, JSONObject paylodRequest){
        boolean result = true;
        mCollectionToRename = collection;
        String url = BaseDomainProvider.get() + "api/v3/library-collections/" + collection.getSlug() + "/";

        QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();
        HttpPut httpPut = new HttpPut(url);

        try{
            StringEntity se = new StringEntity(paylodRequest.toString(), "UTF-8");
            se.setContentType("application/json");
            httpPut.setEntity(se);
        }
        catch (Exception e){
            Timber.w(e);
        }

        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpPut);

        try {
            HttpResponse response = httpClient.execute(httpPut);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK && response.getStatusLine().getStatusCode() != HttpStatus.SC_NO_CONTENT) {
                result = false;

                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                    userNeedsAuth = true;
                }
            } else {

                result = true;

            }
        } catch (IllegalStateException e) {
            result = false;
        } catch (IOException e) {
            result = false;
        }

        if (result) {

            Utils.showToast(activity, ReaderApplication.getAppContext().getResources().getString(R.string.collection_renamed));

            try {
                // The name comes from the payload that was sent, not from the response, which is
                // never read.
                String resultString = paylodRequest.getString("name");
                collection.update(ReaderApplication.getAppContext(), resultString);

                updateNameOfTrackedCollection(collection.getResourceUri(), resultString);


            } catch (JSONException e) {
                Timber.e(e);
            }

        } else {
            Utils.showToast(activity, ReaderApplication.getAppContext().getResources().getString(R.string.request_failed));
        }

        return result;
    }

    /**
     * The PUT body repeats the collection's public flag, public URL, resource URI and slug next to
     * the new name.
     */
    public static JSONObject createPayloadRename(Context context, QualerelCollection collection, String name){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.accumulate("is_public", collection.isPublic());
            jsonObject.accumulate("name", name);
            jsonObject.accumulate("public_url", collection.getPublicUrl());
            jsonObject.accumulate("resource_uri", collection.getResourceUri());
            jsonObject.accumulate("slug", collection.getSlug());

        } catch (JSONException e){
            Timber.e(e);
        }

        return jsonObject;
    }

    /**
     * Returns a copy of the tracked collections in insertion order, or null rather than an empty
     * list when none are tracked.
     */
    public static ArrayList<QualerelCollection> getCollectionsList(){

        ArrayList<QualerelCollection> list = null;

        if(mCollectionsList!=null && mCollectionsList.size()>0){
            list = new ArrayList<>(mCollectionsList.values());

        }

        return list;
    }

    /**
     * Returns a copy of the archive items for a key. It returns null when the key is missing, maps
     * to null, or is empty.
     */
    public static ArrayList<QualerelArchiveItem> getBooksList(String resourceUri){

        ArrayList<QualerelArchiveItem> list = null;

        if(completBooksCollection.containsKey(resourceUri) && completBooksCollection.get(resourceUri)!=null && completBooksCollection.get(resourceUri).size()>0){
            list = new ArrayList<>(completBooksCollection.get(resourceUri).values());

        }

        return list;
    }

    /**
     * Same rules as getBooksList, applied to the local LibraryBook map.
     */
    public static ArrayList<LibraryBook> getLibraryBooksList(String resourceUri){

        ArrayList<LibraryBook> list = null;

        if(localLibraryBookCollection.containsKey(resourceUri) && localLibraryBookCollection.get(resourceUri)!=null && localLibraryBookCollection.get(resourceUri).size()>0){
            list = new ArrayList<>(localLibraryBookCollection.get(resourceUri).values());

        }

        return list;
    }

    /**
     * Returns the live key set of the stored map, not a copy. Later changes to that collection
     * show through it, and removing from the set removes the book from the map.
     */
    public  static Set<Long> getLibraryBooksIdsList(String resourceUri){

        Set<Long> idList = null;

        if(localLibraryBookCollection.containsKey(resourceUri) && localLibraryBookCollection.get(resourceUri)!=null && localLibraryBookCollection.get(resourceUri).size()>0){

            idList = localLibraryBookCollection.get(resourceUri).keySet();

        }

        return idList;
    }

    /**
     * Prefers the online count and falls back to the local one. Example: no online items but 3
     * local books gives 3; with neither it gives 0.
     */
    public static int getBooksNoInsideCollection(String resourceUri){

        if(completBooksCollection.containsKey(resourceUri) && completBooksCollection.get(resourceUri)!=null && completBooksCollection.get(resourceUri).size()>0){

            return  completBooksCollection.get(resourceUri).size();



        } else if(localLibraryBookCollection.containsKey(resourceUri) && localLibraryBookCollection.get(resourceUri)!=null && localLibraryBookCollection.get(resourceUri).size()>0){

            return localLibraryBookCollection.get(resourceUri).size();
        }

        return 0;
    }




    /**
     * Adds an archive item to a collection with a POST and treats 200 or 201 as success. On
     * success, the maps get the LibraryBook and its archive item, but only when the product id is
     * in MainActivity.libraryBooks and the collection key is tracked. A link row is inserted, the
     * repository is told, and the collection's info is fetched again on this thread. The ids go
     * through Long.decode, so they must be plain decimal without a leading zero; for example,
     * "010" would be read as octal 8.
     */
    private boolean addBookToCollection(String collectionResource, String archiveBook, String productId){

        boolean result = true;

        // the wishlist also needs the resource type of the added item
        JSONObject jsonObject = !collectionResource.equalsIgnoreCase("api/v3/library-collections/_wishlist/") ?
                createJsonBookCollection(archiveBook) : createJsonBookCollection(archiveBook, "book-product");

        // Only the query string differs from the book-listing URL of getBooksInsideOneCollection.
        String url = BaseDomainProvider.get() + collectionResource + "library-items/?format=json";

        QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();

        HttpPost httpPost = new HttpPost(url);

        try{
            StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
            se.setContentType("application/json");
            httpPost.setEntity(se);

        }
        catch (Exception e){
            e.printStackTrace();
        }

        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpPost);

        try {


            HttpResponse response = httpClient.execute(httpPost);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK && response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED) {
                result = false;

                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                    userNeedsAuth = true;
                }
            } else {

                result = true;

            }
        } catch (IllegalStateException e) {
            result = false;
        } catch (IOException e) {
            result = false;
        }

        if (result) {

            if(!TextUtils.isEmpty(productId) && localLibraryBookCollection.containsKey(collectionResource)){
                LibraryBook confirmationLibraryBook = MainActivity.libraryBooks.get(Long.decode(productId));

                if (confirmationLibraryBook != null) {
                    localLibraryBookCollection.get(collectionResource).put(confirmationLibraryBook.getQualerel_id(), confirmationLibraryBook);

                    if (confirmationLibraryBook.getArchiveItem() != null) {
                        completBooksCollection.get(collectionResource).put(Long.decode(archiveBook), confirmationLibraryBook.getArchiveItem());
                    }
                }

            }


            ContentValues values = new ContentValues();
            values.put("resource_uri", collectionResource);
            // An empty product id is stored as book_id 0.
            values.put("book_id", !TextUtils.isEmpty(productId) ? Long.valueOf(productId) : 0);

            try {
                ReaderApplication.getAppContext().getContentResolver().insert(ReaderDataCommon.BooksCollection.CONTENT_URI, values);
            } catch (SQLException e) {
                Timber.e(e);
            }

            ReaderApplication.getAppComponent().provideCollectionsRepository().onBookAddedToLegacyCollectionState(
                    collectionResource, archiveBook, productId
            );

            // Refreshes the collection's metadata and resets its update time to 0. Its result does
            // not affect the value returned here.
            getCollectionInfo(collectionResource);

        } else {
            Utils.showToast(activity, ReaderApplication.getAppContext().getResources().getString(R.string.request_failed));
        }

        return result;
    }

    /**
     * Body with only the "pk" field, used for every collection except the wishlist.
     */
    private static JSONObject createJsonBookCollection(String bookID) {

        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.accumulate(BOOK_ID, bookID);
        } catch (JSONException e){
            Timber.e(e);
        }

        return jsonObject;
    }

    /**
     * Body with "pk" plus the "resource" field.
     */
    private static JSONObject createJsonBookCollection(String bookID, String resource) {

        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.accumulate(BOOK_ID, bookID);
            jsonObject.accumulate(RESOURCE_TAG, resource);
        } catch (JSONException e){
            Timber.e(e);
        }

        return jsonObject;
    }

    /**
     * Removes an item from a collection with a DELETE on library-items/{bookId}/ and treats 200 or
     * 204 as success. On success, bookId is removed from the archive-item map and productId from
     * the local map. The repository is told, the link row matching the key and productId is
     * deleted, and the collection's info is fetched again.
     */
    private boolean deleteBookFromCollection(String collectionResource, String bookId, String productId){

        boolean result = true;



        String url = BaseDomainProvider.get() + collectionResource + "library-items/" + bookId + "/?format=json";

        QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();
        HttpDelete deleteRequest = new HttpDelete(url);

        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), deleteRequest);


        try {

            HttpResponse response = httpClient.execute(deleteRequest);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK && response.getStatusLine().getStatusCode() != HttpStatus.SC_NO_CONTENT) {
                result = false;

                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                    userNeedsAuth = true;
                }
            } else {

                result = true;

            }
        } catch (IllegalStateException e) {
            result = false;
        } catch (IOException e) {
            result = false;
        }

        if (result) {

            if(!TextUtils.isEmpty(bookId) && completBooksCollection.containsKey(collectionResource)){

                completBooksCollection.get(collectionResource).remove(Long.decode(bookId));
            }

            if(!TextUtils.isEmpty(productId) && localLibraryBookCollection.containsKey(collectionResource)){

                localLibraryBookCollection.get(collectionResource).remove(Long.decode(productId));
            }

            ReaderApplication.getAppComponent().provideCollectionsRepository().onBookRemovedFromLegacyCollectionState(
                    collectionResource, bookId, productId
            );

            ReaderApplication.getAppContext().getContentResolver().delete(ReaderDataCommon.BooksCollection.CONTENT_URI,
                    "resource_uri=? and book_id=?", new String [] {collectionResource, productId});

            getCollectionInfo(collectionResource);

        } else {
            Utils.showToast(activity, ReaderApplication.getAppContext().getResources().getString(R.string.request_failed));
        }

        return result;
    }

    /**
     * Expects the key form, that is, the resource URI without its first character. A null or empty
     * argument gives null.
     */
    public static QualerelCollection getCollectionByResourceUri(String resourceUri){

        QualerelCollection collection = null;
        if(!TextUtils.isEmpty(resourceUri) && mCollectionsList.containsKey(resourceUri)){

            collection = mCollectionsList.get(resourceUri);
        }

        return collection;
    }

    /**
     * Case-insensitive match on the name. The first hit in insertion order wins, so duplicate
     * names resolve to the collection tracked earliest.
     */
    public static QualerelCollection getCollectionByName(String name){

        QualerelCollection collection = null;
        if(!TextUtils.isEmpty(name)){

            for(String key : mCollectionsList.keySet()){
                if(mCollectionsList.get(key).getName().equalsIgnoreCase(name)){
                    collection = mCollectionsList.get(key);
                    break;
                }
            }
        }

        return collection;
    }

    /**
     * Never returns null. The list stays empty unless both the collection map and the archive-item
     * map hold entries.
     */
    public static ArrayList<QualerelCollection> getAllCollectionsList(){

        ArrayList<QualerelCollection> list = new ArrayList<>();

        if(mCollectionsList!=null && mCollectionsList.size()>0){

            if(completBooksCollection!=null && completBooksCollection.size()>0){

                for(String key : mCollectionsList.keySet()){
                    list.add(mCollectionsList.get(key));

                }
            }
        }

        return list;
    }

    /**
     * Scans a copy of the collection's archive items linearly. Returns the product of the first
     * item with the given id, or null.
     */
    public static QualerelProduct getArchiveItem(String collectionResource, long archiveId){

        ArrayList<QualerelArchiveItem> archiveItemlist = getBooksList(collectionResource);
        QualerelProduct product = null;

        if(archiveItemlist!= null) {

            for (QualerelArchiveItem item : archiveItemlist) {
                if(item!=null && item.getId() == archiveId){
                    product = item.getProduct();
                    break;
                }
            }
        }

        return product;
    }

    /**
     * Looks only at the archive-item map filled from the server or by add/delete calls, not at the
     * local LibraryBook map.
     */
    public static  boolean bookIsInsideCollectionOnline(String collectionResource, long archiveId){

        boolean result = false;

        if(completBooksCollection.containsKey(collectionResource) && completBooksCollection.get(collectionResource)!=null && completBooksCollection.get(collectionResource).size()>0){

            if(completBooksCollection.get(collectionResource).containsKey(archiveId)){
                result = true;
            }
        }

        return  result;
    }

    /**
     * Empties the in-memory state only; the stored tables are left as they are.
     */
    public static void clearAllLists(){

        if(mCollectionsList != null){
            mCollectionsList.clear();
        }
        if(completBooksCollection != null){
            completBooksCollection.clear();
        }
        if(localLibraryBookCollection != null){
            localLibraryBookCollection.clear();
        }
        if(mCollectionsUpdateTimeList != null){
            mCollectionsUpdateTimeList.clear();
        }


    }

    /**
     * Removes the qualerel id from every collection's local map. Only the inner maps change, so
     * iterating the outer key set stays valid.
     */
    public static void deleteLocalIdFromCollections(long qualerelId){

        LinkedHashMap<Long, LibraryBook> books;

        for(String key : localLibraryBookCollection.keySet()){

            books = localLibraryBookCollection.get(key);

            if(books!=null && books.containsKey(qualerelId) && books.get(qualerelId)!=null){
                books.remove(qualerelId);
            }
        }

    }

    /**
     * Takes a full resource URI and strips its first character itself. Callers passing a key would
     * remove the wrong entry.
     */
    public static void removeCollectionFromRam(String resourceUri) {

        mCollectionsList.remove(resourceUri.substring(1));
        completBooksCollection.remove(resourceUri.substring(1));
        localLibraryBookCollection.remove(resourceUri.substring(1));
    }

    /**
     * Also takes a full resource URI. Nothing happens for a collection that is not tracked.
     */
    public static void updateNameOfTrackedCollection(String resourceUri, String name) {

        QualerelCollection collection = mCollectionsList.get(resourceUri.substring(1));

        if (collection != null) {
            collection.setName(name);
        }
    }

    /**
     * Removes the archive id from every collection that held it. Returns those collections' keys
     * in map order.
     */
    public static LinkedHashSet<String> deleteArchiveIdFromCollections(long archiveId){

        LinkedHashMap<Long, QualerelArchiveItem> archives;
        LinkedHashSet<String> deletionList = new LinkedHashSet<>();

        for(String key : completBooksCollection.keySet()){

            archives = completBooksCollection.get(key);

            if(archives!=null && archives.containsKey(archiveId) && archives.get(archiveId)!=null){
                archives.remove(archiveId);

                deletionList.add(key);
            }
        }
        return deletionList;
    }

    /**
     * Fetches one collection's metadata with up to three attempts, stopping at the first 200
     * reply. A tracked collection is updated in the database through update, which receives only
     * the name; an untracked one is stored. The map entry is then replaced by the fresh object and
     * its update time set to 0. Exceptions are swallowed without logging, and the method returns
     * false when no attempt succeeded.
     */
    private boolean getCollectionInfo(String collectionResource) {

        boolean success = false;

        String url = BaseDomainProvider.get() + collectionResource + "?format=json";

        QualerelApacheHttpClient httpClient = new QualerelApacheHttpClient();

        HttpGet httpGet = new HttpGet(url);

        OAuthCredentials.signRequest(ReaderApplication.getAppContext(), httpGet);
        BufferedReader reader = null;

        int retry = 0;
        // set once a response was received; a failure while parsing it is not retried
        boolean finished = false;
        while (retry < 3 && !finished) {
            retry++;


            try {

                HttpResponse response = httpClient.execute(httpGet);
                String line;
                reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
                line = reader.readLine();

                JSONTokener tok = new JSONTokener(line);
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    success = false;
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                        userNeedsAuth = true;
                    }
                } else {
                    finished = true;
                    JSONObject json = new JSONObject(tok);
                    QualerelCollection updatedCollection = new QualerelCollection(json);
                    // A reply without a resource URI still counts as success but changes nothing
                    // locally.
                    if(!TextUtils.isEmpty(updatedCollection.getResourceUri())) {
                        if(mCollectionsList.containsKey(updatedCollection.getResourceUri().substring(1))){
                            updatedCollection.update(ReaderApplication.getAppContext(), updatedCollection.getName());
                        }
                        else{
                            updatedCollection.store(ReaderApplication.getAppContext());
                        }
                        mCollectionsList.put(updatedCollection.getResourceUri().substring(1), updatedCollection); // here is where we update the data
                        mCollectionsUpdateTimeList.put(updatedCollection.getResourceUri().substring(1), 0L);
                    }
                    response.getEntity().consumeContent();
                    success = true;
                }

            } catch ( IllegalStateException | JSONException | IOException e) {
                // the attempt counts as failed
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Timber.w(e);
                    }
                }
            }
        }

        return success;
    }
}
