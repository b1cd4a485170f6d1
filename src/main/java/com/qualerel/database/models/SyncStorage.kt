/*
 * Holds a read span of a library item between start and end positions, with a mutable synched
 * flag.
 */
package com.qualerel.database.models

data class SyncStorage(
    val uuid: String,
    val libraryItemId: Long,
    val length: Int,
    val startPosition: Double,
    val endPosition: Double,
    val location: String?,
    val timestamp: String,
    val timestampMillis: Long,
    var synched: Boolean
)
