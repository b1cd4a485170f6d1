/*
 * Starts book downloads through one of two managers, chosen by target type, and mirrors each
 * finished or failed download into a legacy books table reached through a content resolver.
 * downloadBook returns the manager's progress LiveData after attaching an observer. That observer
 * fires once, on the first terminal step, and does the legacy work on the IO dispatcher. Deletion
 * and cancellation try the regular manager and then the LCP manager. Every successful legacy add
 * or remove ends by re-querying the table and passing the cursor to MainActivity.refreshAllBooks.
 */
package com.qualerel.bookDownload

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.qualerel.data.ReaderDataCommon
import com.qualerel.database.QualerelDatabase
import com.qualerel.database.models.DownloadedBook
import com.qualerel.reader.LegacyLibItemHelper
import com.qualerel.reader.LibraryBookState
import com.qualerel.reader.LocalBooksScanner
import com.qualerel.reader.LocalBooksScanner.BookOriginType
import com.qualerel.reader.ReaderApplication
import com.qualerel.ui.MainActivity
import com.qualerel.utils.AppCoroutineScope
import com.qualerel.utils.mapToLegacyItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class BookDownloadRepository(
        val downloadManager: BookDownloadManager,
        val lcpFulfillmentManager: LcpFulfillmentManager,
        val database: QualerelDatabase,
        val appCoroutineScope: AppCoroutineScope
){

    fun getAllDownloadedBooks(): LiveData<List<DownloadedBook>> {
        return database.downloadedBookDao().getAll()
    }

    fun getDownloadedBook(libraryItemId : Long): LiveData<DownloadedBook?> {
        return database.downloadedBookDao().getBook(libraryItemId)
    }

    fun downloadBook(libraryItemId : Long, productId: Long, isSample : Boolean, isUnlimited : Boolean, targetType: String): LiveData<Progress> {
        // Unlimited takes precedence over sample, but the next line rejects that pair, so at most
        // one flag may be true.
        val bookType =  if(isUnlimited) BookType.UNLIMITED else if (isSample) BookType.SAMPLE else BookType.PURCHASED
        if(isSample && isUnlimited) throw RuntimeException()

        //LCP target types are fulfilled by the LCP manager, the rest by the regular download manager
        val liveData =
            if(targetType in LcpFulfillmentManager.SUPPORTED_TARGET_TYPES)
                lcpFulfillmentManager.downloadBook(libraryItemId, productId, bookType, targetType)
            else
                downloadManager.downloadBook(libraryItemId, productId, bookType, targetType)

        // observeForever has no lifecycle owner, so the observer stays attached until it removes
        // itself on a terminal step.
        liveData.observeForever(object : Observer<Progress> {
            override fun onChanged(progress: Progress?) {
                if(progress != null){
                    // True for COMPLETED and for every ERROR_* step; for example,
                    // ERROR_DOWNLOADING_FILE ends observation and deletes the legacy row for
                    // productId.
                    if(progress.step == DownloadState.COMPLETED || (progress.step != DownloadState.REQUESTING_DOWNLOAD_LINK && progress.step != DownloadState.DOWNLOADING && progress.step != DownloadState.NOT_STARTED)){
                        // Removed before launching so that later emissions cannot queue a second
                        // legacy write.
                        liveData.removeObserver(this)
                        appCoroutineScope.scope.launch(Dispatchers.IO) {
                            if(progress.step == DownloadState.COMPLETED){
                                val isAudioBook = targetType == "application/zip"
                                // A completed progress must carry a path; a null one throws inside
                                // the coroutine.
                                addBookToLegacyDb(libraryItemId, progress.path!!, isSample, isAudioBook)
                            }else {
                                removeBookFromLegacyDb(productId)
                            }
                        }

                    }
                }
            }
        })
        return liveData
    }

    fun getActiveDownload(libraryItemId: Long): LiveData<Progress>? {
       // The regular manager is asked first; null means neither manager has an active download.
       return downloadManager.getActiveDownload(libraryItemId) ?: lcpFulfillmentManager.getActiveDownload(libraryItemId)
    }

    fun cancelDownload(libraryItemId: Long) {
        // Both managers are cancelled because the caller does not say which one holds the
        // download.
        downloadManager.cancelDownload(libraryItemId)
        lcpFulfillmentManager.cancelDownload(libraryItemId)
    }

    suspend fun deleteLibraryBookBlocking(libraryItemId: Long){
        var removedBook = downloadManager.deleteBlocking(libraryItemId)
        if(removedBook == null){
            // The LCP manager is tried only when the regular manager removed nothing.
            removedBook = lcpFulfillmentManager.deleteBlocking(libraryItemId)
        }
        // Legacy db cleanup and the library state reset happen only when either manager
        // returned a removed book.
        if(removedBook != null){
            removeBookFromLegacyDb(removedBook.productId)
            // Resets the in-memory entry, if present, so the book shows as downloadable again.
            val state = MainActivity.libraryBooks[removedBook.productId]
            state?.state = LibraryBookState.DOWNLOADABLE
        }
    }

    internal fun addBookToLegacyDb(libraryItemId : Long, filePath : String, isSample : Boolean, isAudioBook : Boolean) {
        val originalType =  if(isSample) BookOriginType.SAMPLE_BOOK else BookOriginType.FULL_BOOK
        // Throws if no reading list item exists for libraryItemId.
        val readingListItemAndBlock = database.readingListDao().getReadingListItemAndBlock(libraryItemId)!!
        val libraryItem = readingListItemAndBlock.mapToLegacyItem().archiveItem?.product
        if(libraryItem == null) {
            Timber.d(RuntimeException(), "an expected library item was missing")
            return
        }
        // For audiobooks, the zip name is joined to the grandparent directory of filePath:
        // "/a/b/c/book.zip" becomes "/a/b/book.zip".
        val file = if(!isAudioBook) File(filePath) else {
            val lastIndex = filePath.lastIndexOf(File.separator)
            val zipFileName = filePath.substring(lastIndex)
            val bookDirectory = File(filePath).parentFile!!.parentFile!!

            File(bookDirectory, zipFileName)
        }
        val scanner = LocalBooksScanner()
        val insertId = scanner.addNewBookToDatabase(file, libraryItem, originalType)
        // A zero insert id counts as failure, so it is logged and the refresh is skipped.
        if(insertId == 0){
            Timber.e(RuntimeException("the book was NOT added to the legacy database"))
            return
        }

        refreshBookDownloadStateInLegacyDb()

        Timber.d("end of -- addBookToLegacyDb" )
    }

    internal fun removeBookFromLegacyDb(productId : Long) {
        // Any exception is logged and swallowed, so callers in deletion loops keep going.
        try {
            // qualerel_id in the legacy books table holds the productId.
            val whereSql = "qualerel_id=$productId"
            val resolver = ReaderApplication.getAppContext().contentResolver
            resolver.delete(ReaderDataCommon.Books.CONTENT_URI, whereSql, null)
            refreshBookDownloadStateInLegacyDb()
            Timber.d("end of -- removeBookFromLegacyDb" )
        } catch (e : Exception) {
           Timber.e(e)
        }
    }

    /**
     * Updates the download state of all books from the legacy db
     */
    private fun refreshBookDownloadStateInLegacyDb(){
        val resolver = ReaderApplication.getAppContext().contentResolver
        // Queries every row with the legacy projection; a null cursor skips the refresh.
        val books = resolver.query(ReaderDataCommon.Books.CONTENT_URI, LegacyLibItemHelper.PROJECTION, null, null, null)
        if(books != null) {
            MainActivity.refreshAllBooks(books)
            books.close()
        }
    }

    /**
     * Deletes, one at a time, each downloaded sample whose libraryItemId is absent from
     * libraryItems; samples {1, 2} with list {2} deletes 1.
     */
    suspend fun clearSampleBooksNotInTheList(libraryItems: Collection<Long>) {
        val samples = database.downloadedBookDao().getAllBookSamples()
        samples.forEach { sample ->
            if(!libraryItems.contains(sample.libraryItemId)){
                deleteLibraryBookBlocking(sample.libraryItemId)
            }
        }
    }
}
