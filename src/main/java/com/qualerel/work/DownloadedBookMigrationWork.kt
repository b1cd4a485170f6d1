/*
 * Runs as a WorkManager job that scans the download root directory and records each asset it can
 * tie to a library item as a completed download. Each entry in the root becomes a BookEntry:
 * subdirectories are read as audiobooks and plain files as text books, both keyed by a product id
 * parsed from the name. The entries are then matched against every book from BooksRepository, and
 * each match is inserted through the downloaded-book DAO of BookDownloadRepository's database.
 * Factory builds the worker with repositories taken from its providers.
 */
package com.qualerel.work

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.qualerel.bookDownload.BookDownloadManager
import com.qualerel.bookDownload.BookDownloadRepository
import com.qualerel.bookDownload.BookType
import com.qualerel.bookDownload.DownloadState
import com.qualerel.database.models.DownloadedBook
import com.qualerel.database.models.LibraryItemDB
import com.qualerel.ui.home_fragment.repository.BooksRepository

import java.io.File

import javax.inject.Inject
import javax.inject.Provider

import timber.log.Timber

/**
 * migrates existing download assets found in the download root directory,
 * creating a `DownloadedBook` domain entry for each of them that matches a library item.
 */
class DownloadedBookMigrationWork(
    private val context: Context,
    private val parameters: WorkerParameters,
    private val booksRepository: BooksRepository,
    private val bookDownloadRepository: BookDownloadRepository,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        val rootDir = BookDownloadManager.getDownloadRootDirectory()
        // listFiles gives null when the root is not a directory or cannot be read. That ends the
        // work as a success, since there is nothing to migrate.
        val files = rootDir.listFiles()
        if (files == null) {
            Timber.d("root dir was not a directory; there is nothing to migrate")
            return Result.success()
        }

        val bookEntries: List<BookEntry> = files.mapNotNull { file ->
            return@mapNotNull if (file.isDirectory) {
                // this was an audio-book
                val productIdDirStr = file.name
                // The directory name must be the whole product id, for example "42". A name such
                // as "42a" throws NumberFormatException, which is logged, and mapNotNull then
                // drops the entry.
                val productId: Long? = try {
                    productIdDirStr.toLong()
                }
                catch (e: Exception) {
                    Timber.e(e, "failed to parse audio-book name to long; name:" + productIdDirStr)
                    null
                }
                // The audio path is built, not checked: directory "42" gives ".../42/42.mp3"
                // whether or not that file exists.
                productId?.let { BookEntry(it, false, file.path + File.separator + productId + ".mp3") } } else {
                // this was a text-book
                val fileNameStr: String = file.name
                val lastDotIndex = fileNameStr.lastIndexOf(".")
                // Only the text after the last dot is removed: "42.epub" gives "42", "42" stays
                // "42", and "4.2.epub" gives "4.2", which then fails to parse and is dropped.
                val fileNameWithoutExtension = if (lastDotIndex >= 0) fileNameStr.substring(0, lastDotIndex) else fileNameStr
                val productId: Long? = try {
                    fileNameWithoutExtension.toLong()
                }
                catch (e: Exception) {
                    Timber.e(e, "failed to parse text-book name to long; name:" + fileNameStr)
                    null
                }

                // Text books keep the file's own path.
                productId?.let { BookEntry(it, true, file.path) }
            }
        }

        // All library books are loaded once and searched linearly for each entry; find takes the
        // first book with the same productId.
        val allBooks: List<LibraryItemDB> = booksRepository.getAllBooks()
        bookEntries.forEach { entry ->
            val matchingDbBook = allBooks.find { it.productId == entry.productId }
            if (matchingDbBook != null) {
                // Sample is checked before unlimited, so a book flagged as both is stored as
                // SAMPLE; a book with neither flag becomes PURCHASED.
                val bookType = when {
                    matchingDbBook.isSample -> BookType.SAMPLE
                    matchingDbBook.isUnlimited -> BookType.UNLIMITED
                    else -> BookType.PURCHASED
                }

                // Stored as COMPLETED with no server error because the asset is already on disk.
                val downloadedBook = DownloadedBook(
                    libraryItemId = matchingDbBook.id,
                    productId = matchingDbBook.productId,
                    targetType = matchingDbBook.targetType,
                    state = DownloadState.COMPLETED,
                    type = bookType,
                    relativeFilePath = entry.path,
                    serverError = null,
                )
                // insert entry into our downloads table
                val database = bookDownloadRepository.database
                val downloadedDao = database.downloadedBookDao()
                downloadedDao.insert(downloadedBook)

                Timber.d("migrated download entry: " + downloadedBook)
            } else {
                // Entries without a library match are only logged; no file is removed or changed.
                Timber.d("matching library item not found; entry not migrated: " + entry.path)
            }
        }

        // Returns success even when some names failed to parse or had no match, so those assets
        // are skipped rather than retried.
        return Result.success()
    }

    /**
     * One asset found on disk, with its parsed product id, whether it came from a plain file, and
     * its path.
     */
    data class BookEntry(
        val productId: Long,
        val isTextBook: Boolean,
        val path: String,
    )

    /**
     * Injectable factory that calls Provider.get for each repository once per create, so each new
     * worker receives the instances the providers hand out at that moment.
     */
    class Factory @Inject constructor(
        private val booksRepositoryProvider: Provider<BooksRepository>,
        private val bookDownloadRepositoryProvider: Provider<BookDownloadRepository>,
    ) : PubfrontWorkerFactory {
        override fun create(
            appContext: Context,
            params: WorkerParameters
        ): ListenableWorker {
            return DownloadedBookMigrationWork(
                context = appContext,
                parameters = params,
                booksRepository = booksRepositoryProvider.get(),
                bookDownloadRepository = bookDownloadRepositoryProvider.get(),
            )

        }

    }

    companion object {
        const val WORKER_NAME = "migrateDownloadedBooks"
    }

}
