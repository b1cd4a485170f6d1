/*
 * Each static method handles one kind of change: refreshed library items, a removed book, or a
 * created, deleted or renamed collection. Removing a book needs two calls. One deletes provider
 * rows by product id, and the other clears in-memory state by archive id and product id. The
 * nested observer makes both calls once a removal result arrives. Collection URIs are used without
 * their first character for table links and lookups, but in full for removeCollectionFromRam.
 */
package com.qualerel.legacy;

import android.database.SQLException;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bokon.android.R;
import com.qualerel.api.models.Collection;
import com.qualerel.api.models.LibraryItem;
import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.data.QualerelCollection;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.database.models.CollectionDB;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.ui.MainActivity;
import com.qualerel.utils.Utils;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;
import com.qualerel.utils.httpAsync.LibraryItemsTask;
import com.qualerel.utils.httpAsync.SaveArchiveItemTask;

import java.util.List;

import timber.log.Timber;

/**
 * Carries changes made through the new repositories over to the legacy state: the provider tables
 * and the in-memory lists of MainActivity, LibraryItemsTask and CollectionsHttpRequestTask.
 */
public class LegacyHelper {

    /**
     * For each full or sample item, builds a QualerelArchiveItem, stores it in
     * LibraryItemsTask.archiveBooks under its id, and saves it with SaveArchiveItemTask. An empty
     * list changes nothing, and a null list throws in the loop.
     */
    public static void applyRefreshedItemToLegacyState(List<LibraryItem> items) {
        for (LibraryItem libraryItem : items) {
            // a wish-list entry (neither full book nor sample) is not a book of the library
            if (!libraryItem.isFull() && !libraryItem.isSample()) continue;
            QualerelArchiveItem item = QualerelArchiveItem.getValidValuesFrom(libraryItem);
            LibraryItemsTask.archiveBooks.put(item.getId(), item);
            new SaveArchiveItemTask(item, item.getId(), false).runNow();
        }
    }

    /**
     * Deletes the Books rows whose qualerel_id equals productId, passed as text, so product 42 is
     * matched with the selection argument "42". A SQLException is logged and swallowed, so the
     * collection cleanup below still runs.
     */
    public static void removeLegacyLibraryItemFromLocalStateByProductId(long productId) {
        try {
            ReaderApplication.getAppContext().getContentResolver().delete(ReaderDataCommon.Books.CONTENT_URI,
                    "qualerel_id=?", new String[]{String.valueOf(productId)});
        } catch (SQLException e) {
            Timber.e(e);
        }
        CollectionsHttpRequestTask.deleteLocalIdFromCollections(productId);
    }

    /**
     * The two ids are not interchangeable. id keys archiveBooks and the archive ids in
     * collections, and productId keys MainActivity.libraryBooks.
     */
    public static void removeLibraryItemFromLegacyRamState(long id, long productId) {
        LibraryItemsTask.archiveBooks.remove(id);
        MainActivity.libraryBooks.remove(productId);
        CollectionsHttpRequestTask.deleteArchiveIdFromCollections(id);
    }

    public static void onNewCollectionCreated(QualerelCollection collection) {
        CollectionsHttpRequestTask.onCollectionCreated(collection);
    }

    /**
     * Deletes the collection row by slug, then its book links by resource URI minus the first
     * character, so "/abc" is matched as "abc". The URI must not be empty, or substring(1) throws
     * outside the catch.
     */
    public static void onDeleteCollection(CollectionDB collection) {
        try {
            ReaderApplication.getAppContext().getContentResolver().delete(ReaderDataCommon.Collections.CONTENT_URI,
                    "slug=?", new String[]{collection.getSlug()});
            // Shares the try with the slug delete, so a SQLException there skips this delete.
            ReaderApplication.getAppContext().getContentResolver().delete(ReaderDataCommon.BooksCollection.CONTENT_URI,
                    "resource_uri=?", new String[]{collection.getResourceUri().substring(1)});
        } catch (SQLException e) {
            Timber.e(e);
        }
        // Uses the full URI, unlike the table delete above. It runs even when a delete failed.
        CollectionsHttpRequestTask.removeCollectionFromRam(collection.getResourceUri());
    }

    /**
     * Looks the collection up by URI without its first character, the same form onDeleteCollection
     * uses. A collection that is not tracked is left alone.
     */
    public static void onRenamedCollection(Collection collection) {
        QualerelCollection tracked = CollectionsHttpRequestTask.getCollectionByResourceUri(collection.getResourceUri().substring(1));
        if (tracked != null) {
            tracked.update(ReaderApplication.getAppContext(), collection.getName());
        }
    }

    /**
     * Observes the result of removing a book from the library once: on success the book leaves the
     * legacy state, on failure a toast is shown; then onHandled is called.
     */
    public static class ObserverHandlingRemoveReadingListItemFromLibrary implements Observer<Boolean> {
        private final FragmentActivity activity;
        private final LibraryBook book;
        private final LiveData<Boolean> resultLD;

        /**
         * resultLD must be the LiveData this observer is added to, because onChanged detaches from
         * it.
         */
        public ObserverHandlingRemoveReadingListItemFromLibrary(FragmentActivity activity, LibraryBook book, LiveData<Boolean> resultLD) {
            this.activity = activity;
            this.book = book;
            this.resultLD = resultLD;
        }

        @Override
        public void onChanged(Boolean result) {
            // Detaches first, so only the first value is handled and a later emission cannot
            // remove the book twice. A null result counts as failure.
            resultLD.removeObserver(this);
            boolean success = Boolean.TRUE.equals(result);
            if (success) {
                removeLegacyLibraryItemFromLocalStateByProductId(book.getQualerel_id());
                removeLibraryItemFromLegacyRamState(book.getArchiveId(), book.getQualerel_id());
            } else {
                Utils.showToast(activity, activity.getString(R.string.request_failed));
            }
            // Runs after either branch with the same flag. The base does nothing, so subclasses
            // override it to react.
            onHandled(success);
        }

        public void onHandled(boolean success) {
        }
    }
}
