/*
 * Builds the JSON body of a ping with snake_case keys set by @SerializedName. The companion's map
 * turns one SyncStorage record into a request by copying its fields positionally.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName
import com.qualerel.database.models.SyncStorage

data class PingRequest(
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("library_item")
        val libraryItem: Long,
        @SerializedName("length")
        val length: Int,
        @SerializedName("start_position")
        val startPosition: Double,
        @SerializedName("end_position")
        val endPosition: Double,
        @SerializedName("location")
        val location: String?,
        @SerializedName("timestamp")
        val timestamp: String
) {
        companion object {
                /**
                 * Arguments are positional and must follow the constructor order. Swapping
                 * startPosition and endPosition would still compile, because both are Double, but
                 * it would send the values reversed.
                 */
                fun map(syncStorage: SyncStorage): PingRequest {
                        return PingRequest(
                                syncStorage.uuid,
                                syncStorage.libraryItemId,
                                syncStorage.length,
                                syncStorage.startPosition,
                                syncStorage.endPosition,
                                syncStorage.location,
                                syncStorage.timestamp
                        )
                }
        }
}
