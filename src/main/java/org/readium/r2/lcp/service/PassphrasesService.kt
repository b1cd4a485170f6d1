/*
 * Resolves the passphrase hash for an LCP license, first by testing the hashes stored in the
 * repository against the license with Lcp.findOneValidPassphrase. If none works, it asks through
 * the optional LCPAuthenticating and hashes the answer with SHA-256. A typed passphrase that
 * passes the check is saved back to the repository. Every path ends by passing the result, or
 * null, to the completion callback.
 */
package org.readium.r2.lcp.service

import com.mcxiaoke.koi.HASH
import kotlinx.coroutines.runBlocking
import org.readium.lcp.sdk.Lcp
import org.readium.r2.lcp.license.model.LicenseDocument
import org.readium.r2.lcp.public_.LCPAuthenticatedLicense
import org.readium.r2.lcp.public_.LCPAuthenticating
import org.readium.r2.lcp.public_.LCPAuthenticationReason

class PassphrasesService(private val repository: PassphrasesRepository) {

    fun request(license: LicenseDocument, authentication: LCPAuthenticating?, completion:(String?) -> Unit) = runBlocking {

        var passphrase:String? = null
        val passphrases = possiblePassphrasesFromRepository(license)

        // Try to find a valid passphrase from the repository
        try {
            val lcp = Lcp()
            // Any exception is taken to mean that no candidate fits, so passphrase stays null and
            // the user is asked; an empty candidate list takes the same path.
            passphrase = lcp.findOneValidPassphrase(license.json.toString(), passphrases.toTypedArray())
        } catch (ex: Exception) {
            // Ignore the exception, it just means there's no valid passphrase
        }

        // If we have a passphrase, we stop, otherwise, ask the user
        if (passphrase != null) {
            completion(passphrase)
        } else {
            authentication?.let {
                authenticate(license, LCPAuthenticationReason.passphraseNotFound, it) { completion(it) }
            } ?: completion(null)
        }
    }


    private fun authenticate(license: LicenseDocument, reason:LCPAuthenticationReason, authentication:LCPAuthenticating, completion:(String?)->Unit) {
        authentication.requestPassphrase(LCPAuthenticatedLicense(license), reason) {
            it?.let {
                val passphrase = HASH.sha256(it)
                try {
                    // Test the passphrase with the current license
                    val lcp = Lcp()
                    val validPassphrase = lcp.findOneValidPassphrase(license.json.toString(), listOf(passphrase).toTypedArray())
                    repository.addPassphrase(validPassphrase, license.id, license.provider, license.user.id)
                    completion(validPassphrase)
                }
                // If the passphrase isn't valid we try again
                catch (ex: Exception) {
                    // Each rejected entry prompts again with invalidPassphrase, recursing until a
                    // valid one is entered or the prompt returns null.
                    authenticate(license, LCPAuthenticationReason.invalidPassphrase, authentication, completion)
                }
            } ?: completion(null)
        }
    }

    /**
     * The license's own stored hash comes first, then every hash stored for its user when the user
     * id is non-null; duplicates are kept.
     */
    private fun possiblePassphrasesFromRepository(license: LicenseDocument): MutableList<String> {
        val passphrases = mutableListOf<String>()
        repository.passphrase(license.id)?.let {
            passphrases.add(it)
        }
        license.user.id?.let {
            passphrases.addAll(repository.passphrases(it))
        }
        return passphrases
    }

}
