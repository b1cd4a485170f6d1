/*
 * Reads an HTTP response body and, when it is JSON with an "error" field, stores that text in a
 * shared reference for the caller.
 */
package com.qualerel.bookDownload

import com.google.api.client.http.HttpResponse
import com.google.api.client.http.HttpResponseInterceptor
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import timber.log.Timber

class LicenseErrorInterceptor(private val humanReadableError: Ref.ObjectRef<String?>) :
    HttpResponseInterceptor {

    override fun interceptResponse(response: HttpResponse?) {
        if (response != null) {
            val content = response.content
            if (content != null) {
                // use closes the stream after the whole body has been read as text.
                val responseBodyString = content.bufferedReader().use {
                    it.readText()
                }

                // A blank body leaves the reference unchanged; non-JSON text or a missing "error"
                // key throws, which is only logged, so the previous value stays.
                try {
                    if (!responseBodyString.isBlank()) {
                        this.humanReadableError.element =
                            JSONObject(responseBodyString).getString("error")
                    }
                } catch (e: Exception) {
                    Timber.d(e, "expected a json-string, got:$responseBodyString")
                }
            }
        }
    }
}
