/*
 * Pages through the user's library with PubfrontApi, 100 items per call, stores each page through
 * the injected books repository, and then prunes the static archiveBooks map to the ids the server
 * listed. A static timestamp, set after each full success or through setHomeviewLastTimeRefresh,
 * drives shouldRefresh's 30-second throttle. The observer, which may be null, gets the outcome
 * from the two doNext methods.
 */
package com.qualerel.utils.httpAsync;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParseException;
import com.qualerel.api.PubfrontApi;
import com.qualerel.api.models.LibraryItem;
import com.qualerel.api.models.LibraryItemsResponse;
import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.injection.DummyBookHelper;
import com.qualerel.reader.ReaderApplication;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Response;
import timber.log.Timber;

/**
 * Downloads the whole library, page by page, into the books repository and with it into
 * archiveBooks (keyed by library item id), then calls onArchiveReqSuccess or onArchiveReqFailure.
 */
public class LibraryItemsTask extends ProgressAsyncTask {
    public static Map<Long, QualerelArchiveItem> archiveBooks = new ConcurrentHashMap<>();

    private static final int PAGE_LIMIT = 100;
    private static final long REFRESH_INTERVAL = 30 * 1000;
    /**
     * Starts at 0, so shouldRefresh is true until the first successful load or an explicit set.
     */
    private static long homeviewLastTimeRefresh = 0;

    private final ArchiveRequestObserver observer;
    private final PubfrontApi api;

    public LibraryItemsTask(FragmentActivity activity, ArchiveRequestObserver observer, PubfrontApi api) {
        super(activity, observer);
        this.observer = observer;
        this.api = api;
    }

    public static void clearBookList() {
        archiveBooks.clear();
    }

    public static void setHomeviewLastTimeRefresh(long time) {
        homeviewLastTimeRefresh = time;
    }

    /**
     * For example, after a refresh at 1,000,000 ms this is true only once the clock passes
     * 1,030,000 ms.
     */
    public static boolean shouldRefresh() {
        return System.currentTimeMillis() - homeviewLastTimeRefresh > REFRESH_INTERVAL;
    }

    @Override
    protected boolean doRequest(Object... params) {
        DummyBookHelper helper = new DummyBookHelper();
        // Injection fills the helper's gson and booksRepository, so it must run before the loop
        // uses them.
        ReaderApplication.getAppComponent().inject(helper);
        Set<Long> fetchedIds = new HashSet<>();
        int offset = 0;
        int totalCount;
        try {
            // The first request runs before totalCount is known: a total of 250 gives offsets 0,
            // 100 and 200, and 300 ends the loop, while an empty library still makes one request.
            do {
                Response<String> response = api.libraryItems0(PAGE_LIMIT, offset).execute();
                if (response.code() == 401) {
                    userNeedsAuth = true;
                    // Stops paging at once; pages stored before this one stay in the repository.
                    return false;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                LibraryItemsResponse page = helper.gson.fromJson(response.body(), LibraryItemsResponse.class);
                // stores the items in the books repository, which also fills archiveBooks
                helper.booksRepository.blockingLibraryItemInsert(page.getLibraryItems());
                for (LibraryItem item : page.getLibraryItems()) {
                    fetchedIds.add(item.getId());
                }
                totalCount = page.getMeta().getTotalCount();
                offset += PAGE_LIMIT;
            } while (offset < totalCount);
        } catch (IOException | JsonParseException e) {
            Timber.e(e);
            // On any failure archiveBooks is not pruned and the refresh time is not updated.
            return false;
        }
        // Runs only after every page succeeded, so a partial download never drops entries;
        // removing keys from keySet removes those map entries.
        archiveBooks.keySet().retainAll(fetchedIds);
        homeviewLastTimeRefresh = System.currentTimeMillis();
        return true;
    }

    @Override
    protected void doNextOnSuccess() {
        if (observer != null) {
            observer.onArchiveReqSuccess();
        }
    }

    @Override
    protected void doNextOnFailure() {
        if (observer != null) {
            observer.onArchiveReqFailure();
        }
    }
}
