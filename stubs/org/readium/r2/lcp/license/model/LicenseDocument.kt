// Stand-in for Readium r2-lcp `license.model.LicenseDocument` (no registry serves Readium): the fields of an LCP licence (JSON).
package org.readium.r2.lcp.license.model

import org.json.JSONObject

class LicenseDocument(data: ByteArray) {
    val json = JSONObject(String(data, Charsets.UTF_8))
    val id: String = json.getString("id")
    val provider: String = json.getString("provider")
    val user = User(json.optJSONObject("user"))

    class User(json: JSONObject?) {
        val id: String? = json?.takeIf { it.has("id") }?.getString("id")
    }
}
