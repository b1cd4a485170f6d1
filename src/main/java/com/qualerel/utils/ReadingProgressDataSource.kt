/*
 * Wraps two API calls and reduces each HTTP response to its success flag, so callers get only true
 * or false.
 */
package com.qualerel.utils

import com.qualerel.api.PubfrontApi
import com.qualerel.api.models.PingRequest

class ReadingProgressDataSource(private val pubfrontApi: PubfrontApi) {

    suspend fun postReadingProgress(readingProgressRequest: List<PingRequest>): Boolean {
        return pubfrontApi.postPing(readingProgressRequest).isSuccessful
    }

    suspend fun finishBook(bookId: Long): Boolean {
        return pubfrontApi.finishBook(bookId).isSuccessful
    }
}
