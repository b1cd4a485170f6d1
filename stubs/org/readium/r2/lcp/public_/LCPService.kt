// Stand-in for Readium r2-lcp `public_` (R2MakeLCPService, LCPService and its types; no registry serves Readium). It stands
// for a licence server that refuses every licence: each call runs once, off the main thread, through the app's
// PassphrasesService (the app's authenticator is asked once) and completes once with an LCPError.
package org.readium.r2.lcp.public_

import android.content.Context
import java.io.File
import java.util.zip.ZipFile
import kotlin.concurrent.thread
import org.readium.r2.lcp.license.model.LicenseDocument
import org.readium.r2.lcp.service.PassphrasesRepository
import org.readium.r2.lcp.service.PassphrasesService
import org.readium.r2.shared.drm.DRMLicense

enum class LCPAuthenticationReason { passphraseNotFound, invalidPassphrase }

class LCPAuthenticatedLicense(val document: LicenseDocument)

interface LCPAuthenticating {
    fun requestPassphrase(license: LCPAuthenticatedLicense, reason: LCPAuthenticationReason, completion: (String?) -> Unit)
}

interface LCPLicense : DRMLicense

class LCPImportedPublication(val localURL: String)

open class LCPError(message: String, cause: Throwable? = null) : Exception(message, cause)

fun R2MakeLCPService(context: Context) = LCPService()

class LCPService internal constructor() {

    fun importPublication(lcpl: ByteArray, authentication: LCPAuthenticating?, destination: File,
                          downloadProgress: (Int) -> Unit, completion: (LCPImportedPublication?, LCPError?) -> Unit) =
        refuse(authentication, completion) { LicenseDocument(lcpl) }

    fun retrieveLicense(publication: String, authentication: LCPAuthenticating?, completion: (LCPLicense?, LCPError?) -> Unit) =
        refuse(authentication, completion) {
            ZipFile(publication).use { zip ->
                LicenseDocument(zip.getInputStream(zip.getEntry("META-INF/license.lcpl") ?: throw LCPError("no licence in $publication")).readBytes())
            }
        }

    private fun <T> refuse(authentication: LCPAuthenticating?, completion: (T?, LCPError?) -> Unit, license: () -> LicenseDocument) {
        thread(name = "LCPService") {
            val error = try {
                val document = license()
                PassphrasesService(NoPassphrases).request(document, authentication?.let { AskOnce(it) }) {}
                LCPError("the licence server refused licence ${document.id}")
            } catch (e: Exception) {
                e as? LCPError ?: LCPError("unreadable licence", e)
            }
            completion(null, error)
        }
    }

    /** Hands the first request to the app's authenticator; answers every later one (a refused passphrase) with none. */
    private class AskOnce(private val app: LCPAuthenticating) : LCPAuthenticating {
        private var asked = false
        override fun requestPassphrase(license: LCPAuthenticatedLicense, reason: LCPAuthenticationReason, completion: (String?) -> Unit) {
            if (asked) completion(null) else { asked = true; app.requestPassphrase(license, reason, completion) }
        }
    }

    /** No passphrase is ever stored, as none is ever accepted. */
    private object NoPassphrases : PassphrasesRepository {
        override fun passphrases(userId: String) = emptyList<String>()
        override fun passphrase(licenseId: String): String? = null
        override fun addPassphrase(passphraseHash: String, licenseId: String, provider: String, userId: String?) {}
    }
}
