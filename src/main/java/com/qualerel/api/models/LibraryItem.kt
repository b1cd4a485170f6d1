/*
 * Holds one library entry as Gson reads it from JSON, with each SerializedName annotation binding
 * a snake_case key to a camelCase property. LibraryItemsResponse carries a list of these entries
 * under the objects key.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

/**
 * Only downloadUrl, product, hlsLink, mp3Link, locationJson and lcpPassphrase are typed nullable,
 * so callers must check those. Gson sets the other fields by reflection without Kotlin's null
 * checks, so a key missing from the JSON can leave a non-null property null or a number at zero.
 */
data class LibraryItem(
    @SerializedName("created")
    val created: String,
    @SerializedName("download_url")
    val downloadUrl: String?,
    @SerializedName("dp_format")
    val dpFormat: String,
    @SerializedName("file_size")
    val fileSize: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("is_full")
    val isFull: Boolean,
    @SerializedName("is_unlimited")
    val isUnlimited: Boolean,
    @SerializedName("last_read")
    val lastRead: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("product")
    val product: LibraryProduct?,
    @SerializedName("resource_uri")
    val resourceUri: String,
    @SerializedName("target_type")
    val targetType: String,
    @SerializedName("tracker_book_id")
    val trackerBoodId: String,
    @SerializedName("tracker_collection")
    val trackerCollection: String,
    @SerializedName("tracker_data")
    val trackerData: String,
    @SerializedName("hls_link")
    val hlsLink: String?,
    @SerializedName("mp3_link")
    val mp3Link: String?,
    @SerializedName("hls_size_bytes")
    val hlsSizeBytes: Long,
    @SerializedName("mp3_size_bytes")
    val mp3SizeBytes: Long,
    @SerializedName("enable_chromecast")
    val enableChromecast: Boolean,
    @SerializedName("progress")
    val progress: Double,
    @SerializedName("meta")
    val meta: LibMetaData,
    @SerializedName("is_sample")
    val isSample: Boolean,
    @SerializedName("location")
    val location: String,
    @SerializedName("location_json")
    val locationJson: String?,
    @SerializedName("lcp_passphrase")
    val lcpPassphrase: String?
)
