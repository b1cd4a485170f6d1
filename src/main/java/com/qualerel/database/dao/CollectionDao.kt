/*
 * Room DAO for collections, keyed by slug in every lookup, rename and delete. Reads come either as
 * LiveData, re-emitted when the table changes, or as one-shot suspend calls. insertNewCollection
 * has no conflict strategy, so Room's default ABORT applies. insertAllCollections instead
 * overwrites rows with the same primary key.
 */
package com.qualerel.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualerel.database.COLLECTION_TABLE
import com.qualerel.database.models.CollectionDB

@Dao
interface CollectionDao {
  /**
   * Room re-queries and emits again whenever the collection table changes.
   */
  @Query("SELECT * FROM $COLLECTION_TABLE")
  fun getAllCollections(): LiveData<List<CollectionDB>>
  /**
   * Returns null when no row has the slug.
   */
  @Query("SELECT * FROM $COLLECTION_TABLE WHERE slug = :slug")
  suspend fun getCollectionBySlug(slug: String): CollectionDB?
  @Insert
  suspend fun insertNewCollection(collection: CollectionDB)
  /**
   * This is not suspend, so it blocks its caller. Room refuses queries on the main thread unless
   * that check is disabled.
   */
  @Query("UPDATE $COLLECTION_TABLE SET name =:name  WHERE slug =:slug")
  fun renameCollection(name: String, slug: String)
  /**
   * Deleting an absent slug changes nothing and does not throw.
   */
  @Query("DELETE FROM $COLLECTION_TABLE WHERE slug = :slug")
  suspend fun deleteCollection(slug: String)
  /**
   * Blocking, like renameCollection, and it clears every collection.
   */
  @Query("DELETE FROM $COLLECTION_TABLE")
  fun deleteCollections()
  /**
   * REPLACE deletes any row with a clashing primary key, then inserts the new one.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertAllCollections(collectionDBList: List<CollectionDB>)
}
