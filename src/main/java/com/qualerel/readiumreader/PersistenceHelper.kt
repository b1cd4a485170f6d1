/*
 * Implements Persistence with an in-memory map of per-publication holders plus a SharedPreferences
 * file. init must run before any other call because every write uses the lateinit preferences.
 * Each publication id is registered once, read from memory afterwards, and cleared from both
 * stores.
 */
package com.qualerel.readiumreader

import android.content.Context
import android.content.SharedPreferences

class PersistenceHelper : Persistence {

    private val holderMap = HashMap<String, Holder>()
    lateinit var preferences: SharedPreferences
    data class Holder(
        var port:String = "-1"
    )
    fun init(context: Context) {
        preferences = context.getSharedPreferences(
            "org.readium.r2.settings",
            Context.MODE_PRIVATE
        )
        /**
         * Every init overwrites the stored column count with 1.
         */
        preferences.edit().putInt("colCount", 1).apply()
    }

    private fun insertPublicationPort(publicationId: String, port: String)
    {
        // The key is the id plus a suffix; id "book42" becomes "book42-publicationPort". apply()
        // writes asynchronously.
        preferences.edit().putString("$publicationId-publicationPort", port).apply()
    }
    private fun removePublicationPort(publicationId: String)
    {
        preferences.edit().remove("$publicationId-publicationPort").apply()
    }

    override fun getPublicationPort(publicationId: String): String {
        // This reads only the in-memory map. It throws RuntimeException for an id that was never
        // registered or has been cleared.
        val timerHolder = holderMap[publicationId] ?: throw RuntimeException()
        return timerHolder.port
    }

    override fun initializeForPublication(publicationId: String, publicationPort: String) {
        // Registering the same id twice throws before anything is written, so clearPublication
        // must come first.
        holderMap[publicationId] ?.let { throw RuntimeException() }
        val holder = Holder()
        holder.port = publicationPort
        insertPublicationPort(publicationId,publicationPort)
        holderMap[publicationId] = holder
    }

    override fun clearPublication(publicationId: String) {
        removePublicationPort(publicationId)
        holderMap.remove(publicationId)
    }

    override fun storeScrollMode(isScrollMode: Boolean) {
        preferences.edit().putBoolean("scroll", isScrollMode).apply()
    }

    companion object {
        private const val TAG = "PersistenceHelper"
    }
}
