/*
 * Keeps one shared manager that runs a local HTTP server on a free port, parses EPUB (optionally
 * LCP-protected) and PDF books, and caches one PublicationHelper per book path. init must run
 * first: it stores the context, sets up persistence, binds the server to a port and starts it with
 * the app's CSS, script and font assets. Each prepare method refuses the main thread and returns
 * the cached helper when the path is known. Otherwise it parses the book, mounts EPUBs on the
 * server, builds a helper and posts publicationLoadedLD. releasePublication reverses the cache
 * entry, the EPUB persistence data and the server mount.
 */
package com.qualerel.readiumreader

import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.IOException
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.readium.r2.lcp.public_.LCPAuthenticatedLicense
import org.readium.r2.lcp.public_.LCPAuthenticating
import org.readium.r2.lcp.public_.LCPAuthenticationReason
import org.readium.r2.lcp.public_.LCPLicense
import org.readium.r2.lcp.public_.R2MakeLCPService
import org.readium.r2.navigator.CommsViewModel
import org.readium.r2.navigator.pager.ThemeApplyingHelper
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.drm.DRM
import org.readium.r2.streamer.parser.PubBox
import org.readium.r2.streamer.parser.epub.EpubParser
import org.readium.r2.streamer.server.Server
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The constructor is private, so instances come only from get().
 */
class ReaderManager private constructor() {

    /**
     * server and appContext are set in init, so calling any prepare or release method before init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var server: Server
    private lateinit var appContext: Context
    private var localPort = -1
    private val persistenceHelper = PersistenceHelper()
    /**
     * The prepare methods run off the main thread, so this uses postValue. Observers receive only
     * Unit, not which book was loaded.
     */
    val publicationLoadedLD = MutableLiveData<Unit>()

    /**
     * Keys are the exact bookPath strings passed in, so two different strings for the same file
     * give two entries.
     */
    private val publicationHelpers: HashMap<String, PublicationHelper> = HashMap()
    companion object {
    private var manager: ReaderManager? = null
    // The lazy singleton is synchronized, so concurrent first calls still create a single
    // instance.
    @Synchronized
    fun get(): ReaderManager {
		if (manager == null) {
			manager = ReaderManager()
		}
		return manager!!
	}
    }
    fun init(context: Context) {
		Timber.d("#init")
		appContext = context
		persistenceHelper.init(context)
        // pick a free local port for the server
        val socket = ServerSocket(0)
		socket.localPort
		socket.close()
		localPort = socket.localPort
		server = Server(localPort)
		startServer()
    }


    /* ----------- Server ----------- */
    private fun startServer() {
		// If the server is already alive, it is not restarted and the assets are not reloaded.
		if (!server.isAlive) {
			try {
				server.start()
				Timber.d("#startServer")
			} catch (e: IOException) {
				Timber.e(e, null)
			}
                /*
                * Add resources within the app that we need to have access to within the webViews
                * */
			if (server.isAlive) {
				server.loadReadiumCSSResources(appContext.assets)
				server.loadR2ScriptResources(appContext.assets)
				server.loadR2FontResources(appContext.assets, appContext)
			}
		}
    }

    private fun stopServer() {
		if (server.isAlive) {
			server.stop()
		}
    }

    fun cleanUp() {
		throw NotImplementedError("An operation is not implemented: " +
                "must also inform all of the ReadiumEpubFragments to cleanup, because the server will (i guess) be garbage-collected & reading-webview will have nothing to talk to")
    }

    /* ----------- Books ----------- */
	@Synchronized
    fun prepareLcpEpubPublication(bookPath: String, passphrase: String, stylingHolder: ThemeApplyingHelper.ProgressStylingHolder, highlightProvidingListener: HighlightProvider.Listener? = null, linkClickHandler: CommsViewModel.LinkClickHandler?=null): PublicationHelper {
		// Prepares an LCP EPUB by parsing it, checking its DRM, retrieving and attaching the
		// license, mounting it and caching the helper. Any failure throws before the cache is
		// updated.
		Timber.d("#prepareLcpEpubPublication bookPath:$bookPath")
        // Parsing and the blocking license retrieval would stall the UI thread, so calls from the
        // main looper throw.
        if (Looper.myLooper() == Looper.getMainLooper()) throw RuntimeException()
        /*
        * should not do the following check, because eg theme may have changed??? (if there is a way to check for that)
        * and anyway, we want to ensure that the publication is ready to be read
        *
        * */
        publicationHelpers[bookPath]?.also {
			Timber.i("the publication is already prepared; returning")
            return it
        }
		val bookName = File(bookPath).name
		// A null parse result means the file could not be read as an EPUB.
		val pub: PubBox = EpubParser().parse(bookPath) ?: throw RuntimeException()
		// Continues only when the container has DRM and its brand is LCP.
		pub.container.drm?.takeIf { it.brand==DRM.Brand.lcp } ?: throw RuntimeException("the publications is not lcp-protected")
        val license = try {
			// runBlocking holds this thread until the LCP callback resumes the coroutine. Errors
			// are logged and rethrown unchanged.
			runBlocking {
                suspendingRetrieveLicense(bookPath, passphrase)
            }
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
		// The license is attached before prepareToServe, so the container handed to the server
		// already carries it.
		pub.container.drm!!.license = license
		// Throws NullPointerException when the metadata has no identifier.
		val publicationIdentifier = pub.publication.metadata.identifier!!
        prepareToServe(pub, bookName)
        // Persistence is keyed by the publication identifier, and the current server port is
        // stored with it as a string.
        persistenceHelper.initializeForPublication(publicationIdentifier, localPort.toString())
		val phe = PublicationHelperEpub(bookPath, publicationIdentifier, pub.publication, persistenceHelper, setupUserSettings(), stylingHolder, highlightProvidingListener, linkClickHandler)
        publicationHelpers[bookPath] = phe
        publicationLoadedLD.postValue(Unit)
        return phe
    }
	@Synchronized
    fun prepareEpubPublication(bookPath: String, stylingHolder: ThemeApplyingHelper.ProgressStylingHolder,   highlightProvidingListener: HighlightProvider.Listener? = null, linkClickHandler: CommsViewModel.LinkClickHandler?=null): PublicationHelper {
		// Follows the same steps as the LCP method, but without a DRM check or license.
		Timber.d("#prepareEpubPublication bookPath:$bookPath")
        if (Looper.myLooper() == Looper.getMainLooper()) throw RuntimeException()
        /*
        * should not do the following check, because eg theme may have changed??? (if there is a way to check for that)
        * and anyway, we want to ensure that the publication is ready to be read
        *
        * */
        publicationHelpers[bookPath]?.also {
			Timber.i("the publication is already prepared; returning")
            return it
        }
		val bookName = File(bookPath).name
		val pub: PubBox? = EpubParser().parse(bookPath)
        if (pub == null)
			throw RuntimeException()

		val publicationIdentifier = pub.publication.metadata.identifier!!
        prepareToServe(pub, bookName)
        persistenceHelper.initializeForPublication(publicationIdentifier, localPort.toString())
		val phe = PublicationHelperEpub(bookPath, publicationIdentifier, pub.publication, persistenceHelper, setupUserSettings(), stylingHolder, highlightProvidingListener, linkClickHandler)
        publicationHelpers[bookPath] = phe
        publicationLoadedLD.postValue(Unit)
        return phe
    }
	@Synchronized
	suspend fun preparePdfPublication(bookPath: String): PublicationHelper {
        // PDFs are not mounted on the server and get no persistence setup. The helper receives the
        // file name, but the cache is still keyed by the full path.
        Timber.d("#prepareEpubPublication bookPath:$bookPath")
        if (Looper.myLooper() == Looper.getMainLooper()) throw RuntimeException()
        /*
        * should not do the following check, because eg theme may have changed??? (if there is a way to check for that)
        * and anyway, we want to ensure that the publication is ready to be read
        *
        * */
        publicationHelpers[bookPath]?.also {
            Timber.i("the publication is already prepared; returning")
            return it
        }
        val bookName = File(bookPath).name
        val parser = PdfParser()
        val pub = parser.parse(appContext, bookPath, null)

        val us = setupUserSettings()
        val phe = PublicationHelperPdf(bookName, pub, us)
        publicationHelpers[bookPath] = phe
        publicationLoadedLD.postValue(Unit)
        return phe
    }
    private fun prepareToServe(pub: PubBox, fileName: String) {
        // Mounts the book at "/" plus the file name, so "/data/books/novel.epub" is served under
        // "/novel.epub". releasePublication rebuilds this same path.
        val publication = pub.publication
        val container = pub.container
		// The user-settings file is placed under filesDir, in a folder named by
		// Injectable.Style.rawValue.
		val userSettingsFile: String = appContext.filesDir.path + "/" + Injectable.Style.rawValue + "/UserProperties.json"
		server.addEpub(publication, container, "/$fileName", userSettingsFile)
		Timber.d("#prepareToServe")
    }
    fun getPublication(epubPath: String): PublicationHelper? {
        // Not synchronized. Returns null for paths that were never prepared or have already been
        // released.
        return publicationHelpers[epubPath]
    }
    @Synchronized
    fun releasePublication(bookPath: String) {
		// Releasing a path that is not cached does nothing. Persistence data is cleared only for
		// EPUB helpers, but the server unmount runs for every cached type.
		val ph = getPublication(bookPath)
		if(ph!= null){
			publicationHelpers.remove(bookPath)
			if(ph is PublicationHelperEpub)
				persistenceHelper.clearPublication(ph.publicationId)
            server.removeEpub("/" + File(bookPath).name)
        }
    }


    /* ----------- User Settings ----------- */
    private fun setupUserSettings(): UserSettings {
        /* this function is called each time the publication is opened */
		val userSettings = UserSettings(
                persistenceHelper.preferences, appContext)
        // Every prepare call builds fresh settings from the stored preferences and saves them at
        // once, before any helper uses them.
        userSettings.saveChanges()
        return userSettings
    }

    /* ----------- LCP ----------- */
    private suspend fun suspendingRetrieveLicense(bookPath: String, passphrase: String?): LCPLicense {
		// Turns the callback-based LCP service into a suspend call. A non-null license resumes
		// normally, and a non-null error resumes with that exception.
		return suspendCancellableCoroutine { continuation ->
			R2MakeLCPService(appContext)
                    .retrieveLicense(bookPath, object : LCPAuthenticating {
                        override fun requestPassphrase(license: LCPAuthenticatedLicense, reason: LCPAuthenticationReason, completion: (String?) -> Unit) {
							Timber.d("requestPassphrase")
                            // Every passphrase request, whatever the reason, is answered with the
                            // same caller-supplied value, which may be null.
                            completion(passphrase)
                        }
                    }) { license, error ->
						Timber.d("suspendingRetrieveLicense; callback: $license $error")
                        if (license != null) {
                            continuation.resume(license)
                        } else if (error != null) {
                            continuation.resumeWithException(error)
                        } else {
							throw RuntimeException("can both be NULL???")
                        }
                    }
        }
    }
}
