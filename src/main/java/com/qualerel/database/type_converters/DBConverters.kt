/*
 * Converts values to and from stored forms. Lists, library products and metadata go through Gson
 * as JSON text, while download state and book type map to and from their integer const. Each
 * function is @JvmStatic in the companion, so it can be called as a static method. Every call
 * builds a new Gson instance.
 */
package com.qualerel.database.type_converters

import com.google.gson.Gson
import com.qualerel.api.models.LibMetaData
import com.qualerel.api.models.LibraryProduct
import com.qualerel.bookDownload.BookType
import com.qualerel.bookDownload.DownloadState

class DBConverters {

    companion object {

        @JvmStatic
        fun listToJson(value: List<String>?): String = Gson().toJson(value)

        @JvmStatic
        fun jsonToList(value: String) = Gson().fromJson(value, Array<String>::class.java)?.toList()

        @JvmStatic
        fun serialiseLibraryProduct(product: LibraryProduct?): String? {
            if (product == null) return null
            return Gson().toJson(product)
        }

        @JvmStatic
        fun parseLibraryProduct(jsonString: String?): LibraryProduct? {
            if (jsonString == null) return null
            return Gson().fromJson(jsonString, LibraryProduct::class.java)
        }

        @JvmStatic
        fun serialiseLibMetaData(product: LibMetaData): String {
            return Gson().toJson(product)
        }

        @JvmStatic
        fun parseLibMetaData(jsonString: String): LibMetaData {
            return Gson().fromJson(jsonString, LibMetaData::class.java)
        }

        @JvmStatic
        fun serialiseDownloadState(state: DownloadState): Int {
            return state.const
        }

        @JvmStatic
        fun parseDownloadState(state: Int): DownloadState {
            // Round trips depend on fromConst mapping each const back to its own state.
            return DownloadState.fromConst(state)
        }

        @JvmStatic
        fun serialiseBookType(type: BookType): Int {
            return type.const
        }

        @JvmStatic
        fun parseBookType(state: Int): BookType {
            return BookType.fromConst(state)
        }
    }
}
