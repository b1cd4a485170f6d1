package org.readium.r2.lcp.service

/**
 * Service managing the possible passhprases ofr given user.
 */
interface PassphrasesRepository {

    /**
     * Retrieve the hashes of the pasphrases that are known to be associated with a given user id.
     */
    fun passphrases(userId:String): List<String>

    /**
     * Retrieve the hash of the pasphrase that is known to be associated with a given license id.
     */
    fun passphrase(licenseId:String): String?

    /**
     * Register a passphrase that is known to be associated with a given license id.
     */
    fun addPassphrase(passphraseHash:String, licenseId:String, provider:String, userId:String?)
}
