/*
 * Builds an HTTP request factory that signs every request it creates with OAuth 1.0 HMAC. The
 * consumer key and secret are fixed in code, and the token and token secret are read from the
 * private "credentials" preferences and decrypted with CryptUtil. The factory is built the first
 * time requestFactory is read and reused until release() drops it.
 */
package com.qualerel.bookDownload

import android.content.Context
import android.content.SharedPreferences

import com.google.api.client.auth.oauth.OAuthHmacSigner
import com.google.api.client.auth.oauth.OAuthParameters
import com.google.api.client.http.HttpRequestFactory
import com.google.api.client.http.javanet.NetHttpTransport
import com.qualerel.data.OAuthCredentials
import com.qualerel.utils.CryptUtil

class OAuth1Helper(val appContext: Context) {
    private val preferences: SharedPreferences = appContext.getSharedPreferences("credentials", Context.MODE_PRIVATE)
    private var cachedRequestFactory : HttpRequestFactory? = null
    /**
     * parameters is evaluated only on a cache miss, so a token saved after that is used only once
     * release() has cleared the cache.
     */
    val requestFactory: HttpRequestFactory get () = cachedRequestFactory ?: NetHttpTransport().createRequestFactory(parameters).also { cachedRequestFactory = it }

    /**
     * The next read of requestFactory builds a new factory with freshly read credentials.
     */
    fun release() {
        cachedRequestFactory = null
    }

    private val parameters: OAuthParameters
        get() {
            val oAuthHmacSigner = OAuthHmacSigner()
            oAuthHmacSigner.clientSharedSecret = "CONSUMER_SECRET_PLACEHOLDER"
            oAuthHmacSigner.tokenSharedSecret = getTokenSecret(preferences)
            val oAuthParameters = OAuthParameters()
            oAuthParameters.consumerKey = "CONSUMER_KEY_PLACEHOLDER"
            oAuthParameters.token = getToken(preferences)
            oAuthParameters.signer = oAuthHmacSigner
            return oAuthParameters
        }

    private fun getToken(preferences: SharedPreferences): String? {
        return CryptUtil.decrypt(OAuthCredentials.MASTER_PASS, preferences.getString(OAuthCredentials.TOKEN, null))
    }

    private fun getTokenSecret(preferences: SharedPreferences): String? {
        return CryptUtil.decrypt(OAuthCredentials.MASTER_PASS, preferences.getString(OAuthCredentials.SECRET, null))
    }
}
