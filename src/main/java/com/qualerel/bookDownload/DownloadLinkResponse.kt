/*
 * Carries a response code, an optional link and an optional error text.
 */
package com.qualerel.bookDownload

data class DownloadLinkResponse (val responseCode : Int, val link : String?, val humanReadableError : String?)
