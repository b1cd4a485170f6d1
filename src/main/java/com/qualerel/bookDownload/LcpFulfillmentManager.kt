/*
 * Downloads LCP-protected books: for a library item it asks the server for a license link, streams
 * the license into memory, then hands it to the Readium LCP service, which downloads the
 * publication into a file named after the product id. downloadBook starts one coroutine per
 * library item in a shared IO scope and records its progress LiveData and Job in runningDownloads,
 * so a second call for the same item gets the same LiveData. fulfil runs the steps in order and
 * writes each state to DownloadedBookDao before posting it to that LiveData. Cancelling a job
 * stops further state writes, and deleteBlocking removes both the row and the file.
 */
package com.qualerel.bookDownload

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.api.client.http.GenericUrl
import com.google.api.client.http.HttpResponseInterceptor
import com.google.api.client.http.HttpStatusCodes
import com.qualerel.api.PubfrontApi
import com.qualerel.data.remote.BaseDomainProvider
import com.qualerel.database.dao.DownloadedBookDao
import com.qualerel.database.dao.ReadingListDao
import com.qualerel.database.models.DownloadedBook
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody
import org.readium.r2.lcp.public_.LCPAuthenticatedLicense
import org.readium.r2.lcp.public_.LCPAuthenticating
import org.readium.r2.lcp.public_.LCPAuthenticationReason
import org.readium.r2.lcp.public_.LCPError
import org.readium.r2.lcp.public_.LCPImportedPublication
import org.readium.r2.lcp.public_.R2MakeLCPService
import timber.log.Timber

class LcpFulfillmentManager(
    private val appContext: Context,
    internal val downloadedBookDao: DownloadedBookDao,
    private val readingListDao: ReadingListDao,
    private val oAuth1Helper: OAuth1Helper,
    private val api: PubfrontApi,
) {

    /**
     * SupervisorJob keeps one failed download from cancelling the scope and with it every other
     * download; the IO dispatcher suits the blocking DAO and network calls made by fulfil.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Keyed by libraryItemId and guarded by synchronizing on the map itself; an entry is removed
     * when its job completes, crashes or is cancelled.
     */
    private val runningDownloads = HashMap<Long, ActiveFulfillment>()
    /**
     * Must be called on the main thread, because it sets LiveData.value directly. An unsupported
     * targetType gets a fresh LiveData already in ERROR_TARGET_TYPE_NOT_SUPPORTED, with no job
     * started and no map entry.
     */
    fun downloadBook(
        libraryItemId: Long,
        productId: Long,
        itemType: BookType,
        targetType: String,
    ): LiveData<Progress> {

        if (!SUPPORTED_TARGET_TYPES.contains(targetType)) {
            return MutableLiveData<Progress>().apply {
                value = Progress(productId, libraryItemId, DownloadState.ERROR_TARGET_TYPE_NOT_SUPPORTED, null, 0)
            }
        }

        // Lookup and insert happen under one lock, so two concurrent calls for the same item
        // cannot both launch a fulfillment.
        synchronized(runningDownloads) {
            val activeDownload = runningDownloads[libraryItemId]
            if (activeDownload != null) return activeDownload.progressLD // already running

            val progressLD = MutableLiveData<Progress>()
            progressLD.value = Progress(productId, libraryItemId,
                DownloadState.NOT_STARTED, assembleDownloadPath(productId, targetType).path, 0)

            // Removes the entry only if it still holds this job, since after a cancel a newer
            // download for the same item may have replaced it; the LiveData then shows
            // ERROR_OTHER.
            val exceptionHandler = CoroutineExceptionHandler { context, throwable ->
                Timber.e(throwable, "lcp fulfillment crashed; libraryItemId:$libraryItemId productId:$productId itemType:$itemType targetType:$targetType")
                synchronized(runningDownloads) {
                    if (runningDownloads[libraryItemId]?.job === context[Job]) runningDownloads.remove(libraryItemId)
                }
                progressLD.postValue(progressLD.value!!.copy(step = DownloadState.ERROR_OTHER))
            }
            // The coroutine's own cleanup takes the same lock, so it cannot run before the entry
            // is stored below, even if the job finishes at once.
            val job = scope.launch(exceptionHandler) {
                fulfil(progressLD, libraryItemId, productId, itemType, targetType)
                synchronized(runningDownloads) {
                    if (runningDownloads[libraryItemId]?.job === coroutineContext[Job]) runningDownloads.remove(libraryItemId)
                }
            }
            runningDownloads[libraryItemId] = ActiveFulfillment(progressLD, job)
            return progressLD
        }
    }

    /**
     * Returns null when no download for that item is registered.
     */
    fun getActiveDownload(libraryItemId: Long): LiveData<Progress>? = synchronized(runningDownloads) { runningDownloads[libraryItemId]?.progressLD }

    /**
     * Cancels and unregisters in one locked step. The DB row keeps the last state saved before
     * cancellation, because saveState refuses to write once the job is inactive.
     */
    fun cancelDownload(libraryItemId: Long) {
        synchronized(runningDownloads) {
            runningDownloads[libraryItemId]?.job?.cancel()
            runningDownloads.remove(libraryItemId)
        }
    }

    fun cancelAll() {
        // cancelDownload removes the entry, so iterate over a copy of the keys
        synchronized(runningDownloads) { runningDownloads.keys.toList() }.forEach { libraryItemId ->
            cancelDownload(libraryItemId)
        }
    }

    /**
     * Fire-and-forget variant that runs deleteBlocking on the scope's IO dispatcher.
     */
    fun delete(libraryItemId: Long) {
        scope.launch {
            deleteBlocking(libraryItemId)
        }
    }

    /**
     * Returns the row that existed, or null when there was none or its target type is unsupported;
     * in the latter case neither the row nor the file is touched. A running download for the item
     * is not cancelled here.
     */
    fun deleteBlocking(libraryItemId: Long): DownloadedBook? {
        val dbEntry = downloadedBookDao.getBookEntry(libraryItemId)
        Timber.e("#doDelete libraryItemId:$libraryItemId dbEntry:$dbEntry")
        if (dbEntry != null) {
            if (!SUPPORTED_TARGET_TYPES.contains(dbEntry.targetType)) {
                Timber.e("#doDelete libraryItemId:$libraryItemId; dropped, target-type:${dbEntry.targetType}")
                return null
            }

            downloadedBookDao.deleteBook(libraryItemId)
            val file = assembleDownloadPath(dbEntry.productId, dbEntry.targetType)
            // A missing file is not an error; only a failed delete of an existing file is logged.
            if (file.exists() && !file.delete()) {
                Timber.e(RuntimeException("failed to delete the book-file"))
            }
        }
        return dbEntry
    }

    /**
     * States advance NOT_STARTED, REQUESTING_DOWNLOAD_LINK, DOWNLOADING, then COMPLETED; every
     * failure saves its error state and returns, except an import exception, which is rethrown to
     * the launch's exception handler.
     */
    internal suspend fun fulfil(
        progressLD: MutableLiveData<Progress>,
        libraryItemId: Long,
        productId: Long,
        itemType: BookType,
        targetType: String,
    ) {

        // ensureActive first, so a cancelled job throws here instead of overwriting the stored
        // state; postValue because this runs off the main thread.
        suspend fun saveState(state: DownloadedBook) {
            coroutineContext.ensureActive()
            downloadedBookDao.insert(state)
            progressLD.postValue(progressLD.value!!.copy(step = state.state))
        }

        val adjustedFile: File = assembleDownloadPath(productId, targetType)

        var state = DownloadedBook(
            libraryItemId = libraryItemId,
            productId = productId,
            targetType = targetType,
            state = DownloadState.NOT_STARTED,
            type = itemType,
            relativeFilePath = adjustedFile.path,
            serverError = null,
        )

        // mkdir creates one level each, so only the grandparent and parent directories are made;
        // results are ignored and a failure shows up later when the file is written.
        adjustedFile.parentFile?.apply {
            parentFile?.mkdir()

            mkdir()
        }

        // A file left from an earlier download is removed first; if that fails the book is marked
        // ERROR_MISSING_PERMISSION.
        if (adjustedFile.exists()) {
            if (!adjustedFile.delete()) {
                state = state.copy(state = DownloadState.ERROR_MISSING_PERMISSION)
                saveState(state)
                return
            }
        }

        // now we download the LCP-file and then download the book

        state = state.copy(state = DownloadState.REQUESTING_DOWNLOAD_LINK, relativeFilePath = adjustedFile.path)
        saveState(state)

        // Only fetchLicenseLink is guarded; any exception turns into a null link and so into
        // ERROR_RETRIEVING_DOWNLOAD_LINK. The returns inside apply leave fulfil itself.
        val downloadLink: String? = try {
            fetchLicenseLink(libraryItemId)
                .apply {
                    Timber.d("fetchDownloadLink response: $this")
                    // The server message is stored with the current state and carried into every
                    // later copy of state.
                    if (humanReadableError != null) {
                        state = state.copy(serverError = humanReadableError)
                        saveState(state)
                    }

                    // HTTP 402 ends the fulfillment with ERROR_BOOK_REQUIRES_UNLIMITED without
                    // looking at the link.
                    if (402 == responseCode) {
                        state = state.copy(state = DownloadState.ERROR_BOOK_REQUIRES_UNLIMITED)
                        saveState(state)
                        return
                    }
                }.link
        } catch (e: Exception) {
            Timber.e(e, "crashed when trying to retrieve the download-link; libraryItemId:$libraryItemId")
            null
        }

        if (downloadLink == null) {
            state = state.copy(state = DownloadState.ERROR_RETRIEVING_DOWNLOAD_LINK)
            saveState(state)
            return
        }

        state = state.copy(state = DownloadState.DOWNLOADING)
        saveState(state)

        val licenseProgressBarWeight = 0.4f // the license and book progress bars are weighted

        // Scales the license percentage into the first 40 points of the bar; for example license
        // progress 50 gives (50 * 0.4).toInt() = 20.
        val licenseDownloadProgressObserver = Observer<Int> { licenseProgress ->
            progressLD.postValue(progressLD.value!!.copy(progress = (licenseProgress * licenseProgressBarWeight).toInt()))
        }
        // observeForever has to be called on the main thread; the observer is detached after the
        // license download, otherwise it would stay attached to this LiveData.
        val licenseDownloadProgressLD = MutableLiveData<Int>().also { liveData ->
            liveData.postValue(0)
            withContext(Dispatchers.Main) {
                liveData.observeForever(licenseDownloadProgressObserver)
            }
        }

        // downloadLicense returns null when the job was cancelled, otherwise a state paired with
        // the license bytes when COMPLETED.
        val downloadResult: Pair<DownloadState, ByteArray?>? = supervisorScope {
            downloadLicense(libraryItemId, licenseDownloadProgressLD, downloadLink)
        }

        withContext(Dispatchers.Main) {
            licenseDownloadProgressLD.removeObserver(licenseDownloadProgressObserver)
        }

        if (downloadResult == null) {
            // download was cancelled for whatever reason
            return
        }

        // Other results, ERROR_NOT_ENOUGH_STORAGE or ERROR_DOWNLOADING_FILE, are saved as they are
        // in the else branch.
        if (downloadResult.first == DownloadState.COMPLETED) {
            val licence = downloadResult.second
            if (licence == null) {
                Timber.d("downloading was a success, but where is the license?")
                state = state.copy(state = DownloadState.ERROR_OTHER)
                saveState(state)
                return
            }
            Timber.d("license: ${String(licence)}")

            Timber.d("pre fulfillmentResult")
            // The publication's share of the bar starts from whatever progress is set now; with
            // lastProgress 40 and publication progress 50 the bar shows 40 + (50 * 0.6).toInt() =
            // 70.
            val lastProgress = progressLD.value!!.progress
            // the publication fills the part of the progress bar that the license leaves over
            val publicationDownloadProgressCallback: (Int) -> Unit = { publicationProgress ->
                progressLD.postValue(progressLD.value!!.copy(
                    progress = lastProgress + (publicationProgress * (1 - licenseProgressBarWeight)).toInt()))
            }
            var fulfillmentResult: Pair<LCPImportedPublication?, LCPError?>? = null
            try {
                fulfillmentResult = importPublication(licence, libraryItemId, adjustedFile, publicationDownloadProgressCallback)
            } catch (e: Exception) {
                // Cancellation is rethrown unchanged so it is not treated as a crash; any other
                // exception is wrapped and reaches the exception handler, which posts ERROR_OTHER.
                if (e is CancellationException) throw e
                Timber.d(e, "post fulfillmentResult $fulfillmentResult")
                throw RuntimeException(e)
            }


            // fulfillmentResult is non-null here, because the assignment above either succeeded or
            // the catch rethrew.
            if (fulfillmentResult.first == null) {
                Timber.d("fulfillment failed for libraryItemId:$libraryItemId; error: ${fulfillmentResult.second}")
                state = state.copy(state = DownloadState.ERROR_OTHER)
                saveState(state)
                return
            }

            // Set synchronously on the main thread so that saveState's copy of progressLD.value
            // below already carries 100.
            withContext(Dispatchers.Main) {
                progressLD.value = progressLD.value!!.copy(progress = 100)
            }

            state = state.copy(state = DownloadState.COMPLETED)
            saveState(state)
            // Unregisters right away; the launching coroutine's later removal then finds no entry
            // for this item.
            synchronized(runningDownloads) { runningDownloads.remove(libraryItemId) }
            Timber.d("lcp book fulfillment completed for libraryItemId:$libraryItemId")

        } else {
            state = state.copy(state = downloadResult.first)
            saveState(state)
        }
    }


    /**
     * Reads the link from the download_url header, and only on a 2xx status. When execute throws
     * (IO error), the code is 0 and the link is null. The interceptor records the status message of a non-2xx
     * response.
     */
    private fun fetchLicenseLink(libraryItemId: Long): DownloadLinkResponse {
        val requestUrl = BaseDomainProvider.get() + "api/v3/library-items/" + libraryItemId + "/download-link/"
        val genericUrl = GenericUrl(requestUrl)

        val request = oAuth1Helper.requestFactory.buildGetRequest(genericUrl)
        var humanReadableError:String? = null
        request.responseInterceptor = HttpResponseInterceptor { response ->
            if (response.isSuccessStatusCode) return@HttpResponseInterceptor
            humanReadableError = response.statusMessage
        }

        // A non-2xx answer is returned, not thrown, so its status (402) is read below.
        request.throwExceptionOnExecuteError = false
        val response = try {
            request.execute()
        } catch (e: Exception) {
            Timber.d(e)
            null
        }

        val responseCode = response?.statusCode ?: 0
        val url = if (HttpStatusCodes.isSuccess(responseCode) && response != null) {
            response.headers?.getFirstHeaderStringValue("download_url")
        } else null
        return DownloadLinkResponse(responseCode, url, humanReadableError)
    }

    /**
     * Reads the whole license into memory on the calling thread; execute blocks until the response
     * headers arrive.
     */
    internal suspend fun downloadLicense(libraryItemId: Long, liveData: MutableLiveData<Int>, fileUrl: String): Pair<DownloadState, ByteArray?>? {
        val response = api.downloadFile(fileUrl).execute()
        // Cancellation is checked once the request returns, and both bodies are closed to release
        // the connection.
        if (!coroutineContext.isActive) {
            Timber.d("download job was cancelled; libraryItemId:$libraryItemId")
            response.body()?.close()
            response.errorBody()?.close()
            return null
        }

        var body: ResponseBody? = null
        var inputStream: InputStream? = null
        var outputStream: ByteArrayOutputStream? = null
        return try {
            if (!response.isSuccessful) {
                Timber.i("isSuccessful == false")
                throw BookDownloadManager.NotSuccessfulException()
            }
            body = response.body()!!
            Timber.i("after creation of body-variable")

            val fileSize = body!!.contentLength()
            Timber.i("libraryItemId:$libraryItemId contentLength:$fileSize")
            // Compares kilobytes; a 3,000,000-byte license needs 2929 KB free. An unknown length
            // of -1 gives 0 and passes the check.
            if (BookDownloadManager.getAvailableStorageKB() < fileSize / 1024) {
                return Pair(DownloadState.ERROR_NOT_ENOUGH_STORAGE, null)
            }
            inputStream = body!!.byteStream()
            // Preallocates the exact capacity when the length is known, avoiding buffer regrowth.
            outputStream = if (fileSize > 0) ByteArrayOutputStream(fileSize.toInt()) else ByteArrayOutputStream()

            val buffer = ByteArray(2048)
            var totalBytesRead = 0
            var lastProgressStep = -1

            Timber.i("pre streaming loop")
            loop@ while (true) {
                val bytesRead = inputStream.read(buffer)
                if (bytesRead == -1) {
                    Timber.i("no more bytes to read")
                    break // no more bytes to read
                }

                outputStream.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead

                // With fileSize 10000, after one full 2048-byte read progress is 0.2048 and
                // progressStep is 20.
                val progress = totalBytesRead.toFloat() / fileSize
                val progressStep = (progress * 100).toInt()
                // Posts, and checks cancellation, only when the whole percentage rises, so there
                // are at most about a hundred posts per license.
                if (lastProgressStep < progressStep) { // slow down for next changed index
                    Timber.i("libraryItemId:$libraryItemId progressStep:$progressStep")
                    if (!coroutineContext.isActive) {
                        Timber.i("exiting the streaming of the license; coroutine is not active")
                        break@loop
                    }
                    liveData.postValue(progressStep)
                    lastProgressStep = progressStep
                }
            }
            Timber.i("post streaming loop")
            Pair(DownloadState.COMPLETED, outputStream.toByteArray())

        } catch (e: Exception) {
            if (e is BookDownloadManager.NotSuccessfulException) {
                Timber.e(e, "NotSuccessfulException")
            } else {
                Timber.e(e)
            }
            // Every failure, including a non-2xx response, maps to ERROR_DOWNLOADING_FILE with no
            // bytes.
            Pair(DownloadState.ERROR_DOWNLOADING_FILE, null)
        } finally {
            Timber.i("finally")
            // Close errors are only logged, so they cannot replace the result already chosen.
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: Exception) {
                Timber.e(e)
            }
            body?.close()
        }
    }

    /**
     * Turns the LCP service's callback API into a suspend call that resumes with the imported
     * publication or the error the service reports.
     */
    internal suspend fun importPublication(license: ByteArray, libraryItemId: Long, destinationFile: File, downloadProgress: (Int) -> Unit):
            Pair<LCPImportedPublication?, LCPError?> {

        return suspendCancellableCoroutine { continuation ->
            val lcpService = R2MakeLCPService(appContext)

            val authenticating = object : LCPAuthenticating {
                // Answers the service's passphrase request with the passphrase stored on the
                // reading-list row; completion receives null when there is no row for the item.
                override fun requestPassphrase(
                    authenticatedLicense: LCPAuthenticatedLicense,
                    reason: LCPAuthenticationReason,
                    completion: (String?) -> Unit,
                ) {
                    Timber.d("requestPassphrase; library-item: $libraryItemId")
                    val libraryItem = readingListDao.getReadingListItemAndBlock(libraryItemId)
                    val pass: String?
                    if (libraryItem == null) {
                        pass = null
                    } else {
                        Timber.d("requestPassphrase; library-item found")
                        pass = libraryItem.lcpPassphrase
                    }
                    completion(pass)
                }
            }


            val callback: (LCPImportedPublication?, LCPError?) -> Unit = { publication, error ->
                continuation.resume(Pair(publication, error))
            }

            lcpService.importPublication(
                lcpl = license,
                authentication = authenticating,
                destination = destinationFile,
                downloadProgress = downloadProgress,
                completion = callback,
            )
        }
    }

    /**
     * For product 123 and TYPE_LCP this is "123.epub" in the download root; an unsupported type
     * throws, which is why callers check SUPPORTED_TARGET_TYPES first.
     */
    private fun assembleDownloadPath(productId: Long, targetType: String): File {
        val extension = getExtensionForTargetType(targetType)
        return File(BookDownloadManager.getDownloadRootDirectory(), productId.toString() + extension)
    }

    companion object {
        var TYPE_LCP = "application/vnd.readium.lcp.license.v1.0+json"
            private set

        /**
         * Built once from TYPE_LCP when the companion is initialized.
         */
        val SUPPORTED_TARGET_TYPES = listOf(TYPE_LCP)

        fun getExtensionForTargetType(targetType: String): String {
            return when (targetType) {
                TYPE_LCP -> ".epub"
                else -> throw RuntimeException()
            }
        }

    }

    /**
     * The job's identity lets cleanup code tell this fulfillment apart from a newer one for the
     * same item.
     */
    data class ActiveFulfillment(val progressLD: LiveData<Progress>, val job: Job)
}
