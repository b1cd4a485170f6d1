/*
 * Copies an API library item into one flat record, lifting selected fields out of the nested meta
 * and product objects to the top level while keeping both objects whole as well. The companion map
 * function does all the work in a single constructor call and holds no state.
 */
package com.qualerel.database.models

import com.qualerel.api.models.LibMetaData
import com.qualerel.api.models.LibraryItem
import com.qualerel.api.models.LibraryProduct

/**
 * Each field takes a same-named value from LibraryItem, with exceptions: trackerId comes from
 * trackerBoodId, chromecastEnable from enableChromecast, and mp3Size and hlsSize from the
 * byte-size fields. author is declared nullable, but map always fills it with a string.
 */
data class LibraryItemDB(
    val id: Long,
    val created: String,
    val name: String,
    val resourceUri: String,
    val bookType: String,
    val imageResourceUri: String,
    val isFull: Boolean,
    val downloadUrl: String?,
    val isSample: Boolean,
    val targetType: String,
    val dpFormat: String,
    val fileSize: String,
    val trackerData: String?,
    val trackerId: String?,
    val trackerCollection: String?,
    val lastread: String,
    val mp3Link: String?,
    val hlsLink: String?,
    val mp3Size: Long,
    val hlsSize: Long,
    val productId: Long,
    val chromecastEnable: Boolean,
    val progress: Double,
    val author: String?,
    val productResourceUri: String,
    val product: LibraryProduct?,
    val audioFormats: List<String>?,
    val isUnlimited: Boolean,
    val location: String,
    val meta: LibMetaData,
    val lengthSeconds: Int?,
    val lcpPassphrase: String?
) {
    companion object {
        /**
         * The arguments are positional, so their order must match the constructor's field order; a
         * new field must be inserted at the same index here. When product is null, productId
         * becomes -1L, productResourceUri becomes "", and product, audioFormats and lengthSeconds
         * stay null.
         */
        fun map(libraryItemsResponse: LibraryItem): LibraryItemDB {
            return LibraryItemDB(
                libraryItemsResponse.id,
                libraryItemsResponse.created,
                libraryItemsResponse.name,
                libraryItemsResponse.resourceUri,
                libraryItemsResponse.meta.bookType,
                libraryItemsResponse.meta.image.resourceUri,
                libraryItemsResponse.isFull,
                libraryItemsResponse.downloadUrl,
                libraryItemsResponse.isSample,
                libraryItemsResponse.targetType,
                libraryItemsResponse.dpFormat,
                libraryItemsResponse.fileSize,
                libraryItemsResponse.trackerData,
                libraryItemsResponse.trackerBoodId,
                libraryItemsResponse.trackerCollection,
                libraryItemsResponse.lastRead,
                libraryItemsResponse.mp3Link,
                libraryItemsResponse.hlsLink,
                libraryItemsResponse.mp3SizeBytes,
                libraryItemsResponse.hlsSizeBytes,
                libraryItemsResponse.product?.id ?: -1L,
                libraryItemsResponse.enableChromecast,
                libraryItemsResponse.progress,
                libraryItemsResponse.meta.authors?.let { authors ->
                    if (authors.isNotEmpty())
                        // Only the first author is read. A null list, an empty list or a null
                        // first name all give "", so authors [null name, "B"] yields "" rather
                        // than "B".
                        authors.first().name ?: ""
                    else
                        ""
                } ?: "",
                libraryItemsResponse.product?.resourceUri ?: "",
                libraryItemsResponse.product,
                libraryItemsResponse.product?.audioFormats,
                libraryItemsResponse.isUnlimited,
                libraryItemsResponse.location,
                libraryItemsResponse.meta,
                libraryItemsResponse.product?.lengthSeconds,
                libraryItemsResponse.lcpPassphrase
            )
        }
    }
}
