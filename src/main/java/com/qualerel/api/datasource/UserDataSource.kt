/*
 * Fetches the current user from PubfrontApi and returns the body on success. It returns null both
 * on failure and when a successful response has no body.
 */
package com.qualerel.api.datasource

import com.qualerel.api.PubfrontApi
import com.qualerel.api.models.EmptyResponse

class UserDataSource(private val pubfrontApi: PubfrontApi) {

    suspend fun getCurrentUSer(): EmptyResponse? {
        val response = pubfrontApi.getCurrentUser()
        return if (response.isSuccessful) {
            if (response.body() == null) {
                null
            } else response.body()
        } else {
            null
        }
    }
}
