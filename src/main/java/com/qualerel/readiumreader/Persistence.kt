/*
 * Contract for per-publication port bookkeeping and for storing the scroll-mode preference.
 */
package com.qualerel.readiumreader

interface Persistence {
    fun getPublicationPort(publicationId: String): String
    fun initializeForPublication(publicationId: String, publicationPort: String)
    fun clearPublication(publicationId: String)
    fun storeScrollMode(isScrollMode: Boolean)
}
