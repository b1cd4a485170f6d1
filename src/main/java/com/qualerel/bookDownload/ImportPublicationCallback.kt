/*
 * Adapts callback-style publication import to coroutines: when the import finishes, the callback
 * resumes a waiting continuation with the publication and error as a pair.
 */
package com.qualerel.bookDownload

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.readium.r2.lcp.public_.LCPError
import org.readium.r2.lcp.public_.LCPImportedPublication
import timber.log.Timber

class ImportPublicationCallback(
    private val continuation: CancellableContinuation<Pair<LCPImportedPublication?, LCPError?>>
) : (LCPImportedPublication?, LCPError?) -> Unit {

    override fun invoke(lcpPublication: LCPImportedPublication?, error: LCPError?) {
        Timber.d("importPublication; callback: $lcpPublication $error")
        // Both values are forwarded as they are, so the awaiting side must check which one is
        // non-null.
        continuation.resume(Pair(lcpPublication, error))
    }
}
