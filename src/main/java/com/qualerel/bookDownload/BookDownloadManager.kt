/*
 * Downloads book files into app-private storage and tracks each download through a database row
 * and a LiveData of Progress. downloadBook checks the target type, reuses an in-flight download
 * for the same library item, or else launches download on an IO supervisor scope. That coroutine
 * prepares directories, fetches a download link, streams the file to disk, and saves each state
 * change through the DAO while posting it to the LiveData. runningDownloads is the shared registry
 * keyed by libraryItemId: cancelDownload removes an entry, and a successful download removes its
 * own. deleteBlocking removes the database row before the files on disk.
 */
package com.qualerel.bookDownload

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.api.client.http.GenericUrl
import com.google.api.client.http.HttpResponse
import com.google.api.client.http.HttpResponseInterceptor
import com.google.api.client.http.HttpStatusCodes
import com.qualerel.api.PubfrontApi
import com.qualerel.data.remote.BaseDomainProvider
import com.qualerel.database.dao.DownloadedBookDao
import com.qualerel.database.models.DownloadedBook
import com.qualerel.reader.ReaderApplication
import com.qualerel.utils.Utils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import okhttp3.ResponseBody

import org.json.JSONObject

import timber.log.Timber

class BookDownloadManager(
    private val downloadedBookDao: DownloadedBookDao,
    private val oAuth1Helper: OAuth1Helper,
    private val api: PubfrontApi
) {
    /**
     * SupervisorJob keeps one failed download from cancelling the scope or other downloads.
     * Dispatchers.IO is used because the DAO and HTTP calls here block.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Pairs the LiveData given to callers with the Job, so cancelDownload can stop the work that
     * feeds that LiveData.
     */
    data class ActiveDownload(
        val progressLD: LiveData<Progress>,
        val job: Job
    )
    /**
     * A concurrent map, because it is read and written both by callers and by IO coroutines. Keys
     * are library item ids.
     */
    private val runningDownloads = ConcurrentHashMap<Long, ActiveDownload>()

    /**
     * An unsupported type gets a standalone LiveData that is never registered. For example,
     * targetType "text/plain" yields ERROR_TARGET_TYPE_NOT_SUPPORTED with progress 0, and no job
     * is started.
     */
    fun downloadBook(libraryItemId: Long, productId: Long, itemType: BookType, targetType: String): LiveData<Progress> {
        if (targetType !in SUPPORTED_TARGET_TYPES) {
            return MutableLiveData<Progress>().apply {
                value = Progress(productId, libraryItemId, DownloadState.ERROR_TARGET_TYPE_NOT_SUPPORTED, null, 0)
            }
        }
        // A repeat call for a library item that is already downloading returns the existing
        // LiveData, even if productId or targetType differ.
        val activeDownload = runningDownloads[libraryItemId]
        if (activeDownload != null) {
            return activeDownload.progressLD
        }

        // Setting value directly means this must run on the main thread. Later code dereferences
        // data.value!!, which relies on this initial non-null Progress.
        val data = MutableLiveData<Progress>().apply {
            value = Progress(productId, libraryItemId, DownloadState.NOT_STARTED, assembleDownloadPath(productId, targetType).path, 0)
        }
        // Receives exceptions the download job does not catch, such as DAO failures or
        // getExtensionForTargetType throwing. It records ERROR_OTHER in a fresh coroutine because
        // the failed job has already finished.
        val handler = CoroutineExceptionHandler { _, exception ->
            Timber.d(exception, "crash when downloading a book libraryItem:$libraryItemId")
            scope.launch {
                val book = DownloadedBook(libraryItemId, productId, targetType, DownloadState.ERROR_OTHER, itemType, null, null)
                downloadedBookDao.insert(book)
                data.postValue(data.value!!.copy(step = book.state))
            }
        }
        val job = scope.launch(handler) {
            download(data, libraryItemId, productId, itemType, targetType)
        }

        runningDownloads[libraryItemId] = ActiveDownload(data, job)
        return data
    }

    fun getActiveDownload(libraryItemId: Long): LiveData<Progress>? {
        return runningDownloads[libraryItemId]?.progressLD
    }

    /**
     * Cancellation is cooperative. The download stops at updateBook's ensureActive, after the
     * blocking HTTP call, or at a progress step in the streaming loop.
     */
    fun cancelDownload(libraryItemId: Long) {
        runningDownloads[libraryItemId]?.job?.cancel()
        runningDownloads.remove(libraryItemId)
    }

    fun cancelAll() {
        // iterate over a copy, cancelDownload removes entries from the map
        for (libraryItemId in runningDownloads.keys.toList()) {
            cancelDownload(libraryItemId)
        }
    }

    /**
     * Runs deleteBlocking on the IO scope because it touches the DAO and the filesystem.
     */
    fun delete(libraryItemId: Long) {
        scope.launch {
            deleteBlocking(libraryItemId)
        }
    }

    /**
     * Attention: blocking method!
     *
     * Deletes the downloaded file and database-value (db values gets deleted first)
     * Returns the DB entity of the book before successfully deleting it.
     */
    fun deleteBlocking(libraryItemId: Long): DownloadedBook? {
        val dbEntry = downloadedBookDao.getBookEntry(libraryItemId)
        Timber.e("#doDelete libraryItemId:$libraryItemId dbEntry:$dbEntry")
        // A missing row returns null. A row with an unsupported target type is also left in place
        // and returns null.
        if (dbEntry != null) {
            if (!SUPPORTED_TARGET_TYPES.contains(dbEntry.targetType)) {
                Timber.e("#doDelete libraryItemId:$libraryItemId; dropped, target-type:${dbEntry.targetType}")
                return null
            }
            // Because the row goes first, a failed file deletion below leaves the book no longer
            // listed as downloaded.
            downloadedBookDao.deleteBook(libraryItemId) // delete db first!!

            val bookFile = assembleDownloadPath(dbEntry.productId, dbEntry.targetType)
            if (bookFile.exists()) {
                if (!bookFile.delete()) {
                    Timber.e(RuntimeException("failed to delete the book-file"))
                }
            }

            // Audiobooks sit in a folder named after the productId (see assembleDownloadPath). The
            // name check keeps the root directory itself from being removed. directory.delete
            // succeeds only if the folder is empty afterwards.
            if (dbEntry.targetType == TYPE_AUDIOBOOK) {
                val directory = bookFile.parentFile
                if (directory != null && directory.name == dbEntry.productId.toString() && directory.isDirectory) {
                    val metaJsonFile = File(directory, "meta.json")
                    if (metaJsonFile.exists()) {
                        if (!metaJsonFile.delete()) {
                            Timber.e(RuntimeException("failed to delete METADATA_JSON"))
                        }
                    }

                    val bookJsonFile = File(directory, "book.json")
                    if (bookJsonFile.exists()) {
                        if (!bookJsonFile.delete()) {
                            Timber.e(RuntimeException("failed to delete BOOK_JSON"))
                        }
                    }

                    val successfullyDeleted = directory.delete()
                    if (!successfullyDeleted) {
                        Timber.e(RuntimeException("failed to delete the audiobook containing directory"))
                    }
                }
            }
        }
        return dbEntry
    }

    /**
     * States advance from REQUESTING_DOWNLOAD_LINK to DOWNLOADING to COMPLETED. Each error state
     * is saved and posted, and then the method returns.
     */
    private suspend fun download(liveData: MutableLiveData<Progress>, libraryItemId: Long, productId: Long, itemType: BookType, targetType: String) {

        // ensureActive throws if the job was cancelled, so a cancelled download writes no further
        // row and posts nothing.
        val updateBook: suspend (DownloadedBook) -> Unit = { entry ->
            currentCoroutineContext().ensureActive()
            downloadedBookDao.insert(entry)
            liveData.postValue(liveData.value!!.copy(step = entry.state))
        }

        // download
        val file = assembleDownloadPath(productId, targetType)
        // This NOT_STARTED entry is not saved. The first saved state is either the permission
        // error or REQUESTING_DOWNLOAD_LINK.
        var book = DownloadedBook(libraryItemId, productId, targetType, DownloadState.NOT_STARTED, itemType, file.path, null)

        val parent = file.parentFile
        if (parent != null) {
            // mkdir (not mkdirs) creates at most two levels: the root, then the per-product folder
            // used by audiobooks.
            parent.parentFile?.mkdir()
            parent.mkdir()
        }
        // Any earlier file is removed so streaming starts from an empty file. If it cannot be
        // deleted, the outcome is treated as a permission error.
        if (file.exists()) {
            val deleted = file.delete()
            if (!deleted) {
                book = book.copy(state = DownloadState.ERROR_MISSING_PERMISSION)
                updateBook(book)
                return
            }
        }

        book = book.copy(state = DownloadState.REQUESTING_DOWNLOAD_LINK, relativeFilePath = file.path)
        updateBook(book)

        var url: String?
        try {
            // Passes true for epub and pdf. Only audiobooks request the mp3 audio format.
            val dlResponse = fetchDownloadLink(libraryItemId, TYPE_AUDIOBOOK != targetType)
            Timber.d("fetchDownloadLink response: $dlResponse")
            // Server error text is stored alongside the state but does not end the download by
            // itself.
            if (dlResponse.humanReadableError != null) {
                book = book.copy(serverError = dlResponse.humanReadableError)
                updateBook(book)
            }
            if (dlResponse.responseCode == STATUS_CODE_USER_REQUIRES_UNLIMITED_SUBSCRIPTION) {
                book = book.copy(state = DownloadState.ERROR_BOOK_REQUIRES_UNLIMITED)
                updateBook(book)
                return
            }
            url = dlResponse.link
        } catch (e: Exception) {
            Timber.e(e, "crashed when trying to retrieve the download-link; libraryItemId:$libraryItemId")
            url = null
        }
        // A null link comes from a non-2xx status, a missing download_url header, or an exception
        // thrown above.
        if (url == null) {
            book = book.copy(state = DownloadState.ERROR_RETRIEVING_DOWNLOAD_LINK)
            updateBook(book)
            return
        }
        val actualUrl = url


        book = book.copy(state = DownloadState.DOWNLOADING)
        updateBook(book)

        var downloadResult: DownloadState? = null
        // downloadFile returns null when it sees cancellation, which leaves downloadResult null
        // for the check below.
        supervisorScope {
            launch {
                downloadResult = downloadFile(liveData, destinationFile = file, fileUrl = actualUrl)
            }.join()
        }

        if (downloadResult == null) { // scope was cancelled
            return
        }
        if (DownloadState.COMPLETED != downloadResult) {
            book = book.copy(state = downloadResult!!)
            updateBook(book)
            return
        }
        book = book.copy(state = DownloadState.COMPLETED)
        updateBook(book)
        // Only this success path removes the registry entry inside download.
        runningDownloads.remove(libraryItemId)
        Timber.d("book download completed for libraryItemId:$libraryItemId")
    }

    /**
     * Synchronous call.
     *
     * If the response code is not a success-code, the link is null.
     */
    private fun fetchDownloadLink(libraryItemId: Long, isTextBook: Boolean): DownloadLinkResponse {
        val urlString = if (isTextBook) {
            "${BaseDomainProvider.get()}api/v3/library-items/$libraryItemId/download-link/"
        } else {
            "${BaseDomainProvider.get()}api/v3/library-items/$libraryItemId/download-link/?audio_format=mp3"
        }
        val downloadFileUrl = GenericUrl(urlString)

        val request = oAuth1Helper.requestFactory.buildGetRequest(downloadFileUrl)

        var humanReadableError: String? = null
        // Reads the whole response body, including on success, and keeps its "error" JSON field. A
        // non-JSON body or a missing field only logs, leaving humanReadableError null.
        request.setResponseInterceptor(HttpResponseInterceptor { httpResponse: HttpResponse? ->
            httpResponse?.content?.let {
                val string = it.bufferedReader().use { readerIt -> readerIt.readText() }
                try {
                    if (string.isNotBlank()) {
                        humanReadableError = JSONObject(string).getString("error")
                    }
                } catch (e: Exception) {
                    Timber.d(e, "expected a json-string, got:$string")
                }
            }
        })

        var resp: HttpResponse? = null
        // A non-2xx answer is returned, not thrown, so its status (402) is read below.
        request.throwExceptionOnExecuteError = false
        try {
            resp = request.execute()
        } catch (e: Exception) {
            Timber.d(e)
        }
        // An IO exception from execute leaves resp null. Status 0 fails isSuccess, so link stays
        // null.
        val responseStatusCode = resp?.statusCode ?: 0


        var link: String? = null
        // The link comes only from the download_url response header of a 2xx answer.
        if (HttpStatusCodes.isSuccess(responseStatusCode)) {
            val headers = resp?.headers
            link = headers?.getFirstHeaderStringValue(KEY_DOWNLOAD_URL)
        }
        return DownloadLinkResponse(responseCode = responseStatusCode, link = link, humanReadableError = humanReadableError)
    }

    /**
     * Updates the progress of the LiveData in a throttled way.
     * Returns null if the coroutine-job was cancelled.
     */
    private suspend fun downloadFile(liveData: MutableLiveData<Progress>, destinationFile: File, fileUrl: String): DownloadState? {
        val libraryItemId = liveData.value!!.libraryItemId

        // execute blocks and does not observe cancellation, so cancellation is checked right after
        // it and both bodies are closed.
        val callResponse = api.downloadFile(fileUrl).execute()

        if (!currentCoroutineContext().isActive) {
            Timber.d("download job was cancelled; libraryItemId:$libraryItemId")
            callResponse.body()?.close()
            callResponse.errorBody()?.close()
            return null
        }


        var downloadedFileState: DownloadState? = null
        var lastNotchReached = -1
        var responseBody: ResponseBody? = null
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null

        try {
            if (callResponse.isSuccessful) {
                responseBody = callResponse.body()
                Timber.i("after creation of body-variable")
                // contentLength is -1 when unknown. Then -1/1024 is 0, so the storage check
                // passes. Percentages come out negative, so no progress is posted.
                val totalLength = responseBody!!.contentLength()
                Timber.i("libraryItemId:$libraryItemId contentLength:$totalLength")

                // For example, 5,000,000 bytes gives 4882 KB, which must not exceed the free KB.
                val requiredStorageAvailable = totalLength / 1024 <= getAvailableStorageKB()
                if (!requiredStorageAvailable) {
                    return DownloadState.ERROR_NOT_ENOUGH_STORAGE
                }

                inputStream = responseBody.byteStream()
                fileOutputStream = FileOutputStream(destinationFile)
                val buffer = ByteArray(BUFFER_SIZE)
                var progressCount = 0


                // read-write into file
                var bytesRead: Int
                Timber.i("pre streaming loop")
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                    progressCount += bytesRead

                    // progress
                    val progressInPercentFloat = progressCount.toFloat() / totalLength.toFloat() * 100
                    // For example, 2048 of 204800 bytes is 1.0 percent, giving step 1. Progress is
                    // posted only when the whole-number percent rises, so at most 101 updates are
                    // posted.
                    val progressStep = progressInPercentFloat.toInt()
                    if (lastNotchReached < progressStep) {
                        Timber.i("libraryItemId:$libraryItemId progressStep:$progressStep")
                        // Cancellation is checked only at these steps. After a break the state
                        // below still becomes COMPLETED, but the cancellation checks in download
                        // keep that from being saved.
                        if (currentCoroutineContext().isActive) {
                            liveData.postValue(liveData.value!!.copy(progress = progressStep))
                            lastNotchReached = progressStep
                        } else {
                            Timber.i("exiting the streaming of the book; coroutine is not active")
                            break
                        }
                    }
                }
                Timber.i("post streaming loop")

                fileOutputStream.flush()
                downloadedFileState = DownloadState.COMPLETED
            } else {
                Timber.i("isSuccessful == false")
                // Routing a non-2xx answer through the catch maps it to ERROR_DOWNLOADING_FILE.
                // The early storage return also passes through finally.
                throw NotSuccessfulException()
            }

        } catch (e: Exception) {
            if (e is NotSuccessfulException) {
                Timber.e(e, "NotSuccessfulException")
            } else {
                Timber.e(e)
            }
            downloadedFileState = DownloadState.ERROR_DOWNLOADING_FILE
        } finally {
            Timber.i("finally")
            // A failure while closing the streams is logged, and responseBody is still closed
            // after it.
            try {
                inputStream?.close()
                fileOutputStream?.close()
            } catch (e: Exception) {
                Timber.e(e)
            }
            responseBody?.close()
        }
        return downloadedFileState
    }

    class NotSuccessfulException : RuntimeException()

    /**
     * For example, productId 42 as an audiobook gives root/42/42.mp3, and as an epub gives
     * root/42.epub. An unsupported type throws from getExtensionForTargetType.
     */
    private fun assembleDownloadPath(productId: Long, targetType: String): File {
        val extension = getExtensionForTargetType(targetType)
        val rootDir = getDownloadRootDirectory()
        return if (TYPE_AUDIOBOOK == targetType) {
            val directory = File(rootDir, productId.toString())
            File(directory, "$productId$extension")
        } else {
            File(rootDir, "$productId$extension")
        }
    }

    companion object {
        const val STATUS_CODE_USER_REQUIRES_UNLIMITED_SUBSCRIPTION = 402
        const val BUFFER_SIZE = 2048
        const val KEY_DOWNLOAD_URL = "download_url"

        const val TYPE_EPUB = "application/epub+zip"
        const val TYPE_PDF = "application/pdf"
        const val TYPE_AUDIOBOOK = "application/zip"
        /**
         * downloadBook and deleteBlocking both check types against this list.
         */
        val SUPPORTED_TARGET_TYPES = listOf(TYPE_EPUB, TYPE_PDF, TYPE_AUDIOBOOK)

        const val EXTENSION_EPUB = ".epub"
        const val EXTENSION_PDF = ".pdf"
        const val EXTENSION_AUDIOBOOK = ".mp3"

        /**
         * Throws for any type outside SUPPORTED_TARGET_TYPES.
         */
        fun getExtensionForTargetType(targetType: String): String {
            return when(targetType) {
                TYPE_EPUB -> EXTENSION_EPUB
                TYPE_PDF -> EXTENSION_PDF
                TYPE_AUDIOBOOK -> EXTENSION_AUDIOBOOK
                else -> {
                    throw RuntimeException()
                }
            }
        }

        fun getDownloadRootDirectory(): File {
            // getDir creates this private directory if it does not exist.
            return ReaderApplication.getAppContext().getDir("unlimited", Context.MODE_PRIVATE)
        }

        fun getAvailableStorageKB(): Long {
            // Compared in downloadFile against contentLength/1024, so it is treated as kilobytes.
            return Utils.getInternalStorageFreeSpace()
        }
    }
}
