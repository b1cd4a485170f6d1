/*
 * Keeps the local collection table in step with the remote collections API and tells the legacy
 * state about each change. Each suspend method moves to the IO dispatcher, calls the data source,
 * and only after a successful result writes to the collection DAO and then calls LegacyHelper.
 * Screens read the table through the LiveData from getAllCollections, so every DAO write here
 * reaches them. The legacy callbacks start background coroutines in GlobalScope, which are not
 * tied to any caller's lifecycle.
 */
package com.qualerel.ui.library_fragment.repository

import android.util.Log

import androidx.lifecycle.LiveData

import com.qualerel.api.datasource.CollectionRenameResponse
import com.qualerel.api.datasource.CollectionsDataSource
import com.qualerel.api.models.Collection
import com.qualerel.api.models.CollectionResponse
import com.qualerel.api.models.LibraryItem
import com.qualerel.data.QualerelCollection
import com.qualerel.database.QualerelDatabase
import com.qualerel.database.models.CollectionDB
import com.qualerel.legacy.LegacyHelper

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class CollectionsRepository(
    private val collectionsDataSource: CollectionsDataSource,
    private val qualerelDatabase: QualerelDatabase
) {

    /**
     * Replaces the whole table with the server list by deleting every row and then inserting. If
     * the response or its collections list is null, the table is left as it was. Any exception is
     * logged and turned into a null result, so callers cannot tell a failed fetch from an empty
     * response.
     */
    suspend fun getLibraryCollections(): CollectionResponse? {
        return withContext(Dispatchers.IO) {
            try {
                collectionsDataSource.getLibraryCollections()?.also {
                    it.collections?.also { collections ->
                        qualerelDatabase.collectionDao().deleteCollections()
                        qualerelDatabase.collectionDao()
                            .insertAllCollections(collections.map {
                                CollectionDB.map(it)
                            })
                    }
                }
            } catch (e: Exception) {
                Timber.d("getLibraryCollections exception ${Log.getStackTraceString(e)}")
                null
            }
        }
    }

    /**
     * Unlike the fetch, this method catches nothing, so data source or DAO failures reach the
     * caller. A null from the server means nothing is stored and no legacy notice is sent.
     */
    suspend fun createNewCollection(collectionName: String): Collection? {
        return withContext(Dispatchers.IO) {
            collectionsDataSource.createNewCollection(collectionName)?.let { newCollection ->
                qualerelDatabase.collectionDao().insertNewCollection(CollectionDB.map(newCollection))

                // Notify the legacy state
                LegacyHelper.onNewCollectionCreated(QualerelCollection.map(newCollection))
                newCollection
            }
        }
    }

    suspend fun deleteCollection(slug: String): Boolean {
        return withContext(Dispatchers.IO) {
            // The row is read before the remote delete because it is removed below, and the legacy
            // notice needs the full row.
            val collectionDBToBeDeleted =
                qualerelDatabase.collectionDao().getCollectionBySlug(slug)

            collectionsDataSource.deleteCollection(slug).also { success ->
                if (success) {
                    qualerelDatabase.collectionDao().deleteCollection(slug)
                    collectionDBToBeDeleted?.also {
                        LegacyHelper.onDeleteCollection(collectionDBToBeDeleted)
                    } ?: Timber.e(IllegalStateException())
                }
            }
        }
    }

    suspend fun renameCollection(slug: String, newCollectionName: String): CollectionRenameResponse {
        return withContext(Dispatchers.IO) {
            // The local rename and the legacy notice run only when the response carries the
            // updated collection; the response is returned either way.
            collectionsDataSource.renameCollection(slug, newCollectionName).also { resp ->
                resp.collection?.let {
                    qualerelDatabase.collectionDao().renameCollection(it.name, it.slug)
                    LegacyHelper.onRenamedCollection(it)
                }
            }
        }
    }

    fun getAllCollections(): LiveData<List<CollectionDB>> {
        return qualerelDatabase.collectionDao().getAllCollections()
    }

    /**
     * The following methods refresh the collections from the API when they are called
     */
    fun onBookAddedToLegacyCollectionState(
        collectionUri: String, libraryBookId: String, qualerelId: String
    ) {
        // getLibraryCollections already catches its own exceptions, so this handler only logs
        // failures that escape it.
        val handler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }
        GlobalScope.launch(
            Dispatchers.IO + handler
        ) {
            getLibraryCollections()
        }
    }

    fun onBookRemovedFromLegacyCollectionState(
        collectionUri: String, libraryBookId: String, qualerelId: String
    ) {
        val handler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }
        GlobalScope.launch(
            Dispatchers.IO + handler
        ) {
            getLibraryCollections()
        }
    }

    /**
     * Inserts the collection into the local database
     */
    fun onCollectionCreatedViaLegacyRoute(collection: Collection) {
        // This returns at once and inserts in the background, with no handler to log a failure.
        GlobalScope.launch(
            Dispatchers.IO
        ) {
            qualerelDatabase.collectionDao().insertNewCollection(CollectionDB.map(collection))
        }
    }

    /**
     * Despite the name, this writes nothing to the database; it passes the items to the legacy
     * state on the caller's thread.
     */
    fun blockingCollectionItemInsert(collectionUri: String, retrievedItems: List<LibraryItem>) {
        LegacyHelper.applyRefreshedItemToLegacyState(retrievedItems)
    }
}
