// Stand-in for the Readium LCP native SDK `org.readium.lcp.sdk.Lcp` (no registry serves it). It stands for the licence
// check: no key is there, so it finds no passphrase valid for any licence.
package org.readium.lcp.sdk

class Lcp {
    fun findOneValidPassphrase(licenseJson: String, hashedPassphrases: Array<String>): String =
        throw IllegalStateException("no valid passphrase for this licence")
}
