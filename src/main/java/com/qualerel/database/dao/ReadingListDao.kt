/*
 * Room DAO over the library item table. Several methods share one query, newest first by created,
 * in different shapes: LiveData for observers, blocking lists, and suspend lists. The remaining
 * queries sort by name or author, search by name, filter by targetType, or look up by id or
 * productId. Writes cover bulk insert, update by primary key, progress updates and deletes.
 * updateLibraryItems is the one method with a body, and it only forwards to update. Blocking
 * methods must stay off the main thread.
 */
package com.qualerel.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.qualerel.database.LIBRARY_ITEM_TABLE
import com.qualerel.database.models.LibraryItemDB

@Dao
interface ReadingListDao {
  /**
   * Identical SQL to getReadingListBooks, getReadingListByDate and getAllBooks; only the return
   * shape differs.
   */
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE ORDER BY created DESC")
  fun getReadingListBooksLiveData(): LiveData<List<LibraryItemDB>>
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE ORDER BY created DESC")
  fun getReadingListBooks(): List<LibraryItemDB>
  /**
   * bookType is TEXT, so the match is an exact, case-sensitive string comparison.
   */
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE WHERE bookType = :bookType")
  suspend fun getReadingListEbooks(bookType: String): List<LibraryItemDB>
  /**
   * The four most recently created items, re-emitted on any table change.
   */
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE ORDER BY created DESC LIMIT 4")
  fun getReadingListForHomeScreen(): LiveData<List<LibraryItemDB>>
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE WHERE id = :id ")
  fun getReadingListItemLiveData(id: Long): LiveData<LibraryItemDB>
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE WHERE productId = :productId ")
  fun getReadingListItemLiveDataByProductId(productId: Long): LiveData<LibraryItemDB?>
  /**
   * Synchronous version of getReadingListItem; returns null when the id is absent.
   */
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE WHERE id = :id")
  fun getReadingListItemAndBlock(id: Long): LibraryItemDB?
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE WHERE id = :id")
  suspend fun getReadingListItem(id: Long): LibraryItemDB?
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE WHERE productId = :productId")
  fun getReadingListItemByProductId(productId: Long): LibraryItemDB?
  @Insert
  suspend fun insertAll(postDbList: List<LibraryItemDB?>)
  /**
   * Matches rows by primary key. Items whose id is not in the table are skipped, not inserted.
   */
  @Update
  suspend fun update(libraryItem: List<LibraryItemDB?>?)
  @Query("DELETE FROM $LIBRARY_ITEM_TABLE WHERE id = :id")
  suspend fun deleteReadingListItem(id: Long)
  @Query("DELETE FROM $LIBRARY_ITEM_TABLE")
  suspend fun deleteReadingList()
  /**
   * Touches only the progress column of the one row with this id.
   */
  @Query("UPDATE $LIBRARY_ITEM_TABLE SET progress = :progress WHERE id = :id")
  suspend fun updateBookProgress(progress: Double, id: Long)
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE ORDER BY created DESC")
  fun getReadingListByDate(): LiveData<List<LibraryItemDB>>
  /**
   * UPPER makes the order ignore case for ASCII letters, so "apple" sorts before "Banana".
   */
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE ORDER BY UPPER(name) ASC")
  fun getReadingListByName(): LiveData<List<LibraryItemDB>>
  /**
   * author is nullable, and SQLite sorts NULLs first in ascending order.
   */
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE ORDER BY UPPER(author) ASC")
  fun getReadingListByAuthors(): LiveData<List<LibraryItemDB>>
  /**
   * Substring search, so query "war" matches a name such as "Peace and War". A % or _ inside the
   * query acts as a wildcard.
   */
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE WHERE UPPER(name) LIKE '%'|| upper(:query)||'%'")
  fun getReadingListByQuery(query: String): LiveData<List<LibraryItemDB>>
  /**
   * Only the filter is uppercased. LIKE still matches targetType case-insensitively for ASCII
   * letters.
   */
  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE WHERE targetType LIKE '%'|| upper(:filter)||'%'")
  fun filterBooks(filter: String): LiveData<List<LibraryItemDB>>

  @Query("SELECT * FROM $LIBRARY_ITEM_TABLE ORDER BY created DESC")
  suspend fun getAllBooks(): List<LibraryItemDB>

  /**
   * Only forwards to update, so it has the same skip-if-absent behaviour.
   */
  suspend fun updateLibraryItems(libraryItems: List<LibraryItemDB?>?) {
    update(libraryItems)
  }
}
