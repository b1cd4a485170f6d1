/*
 * Holds reading progress for one library item, with its time kept both as text and as
 * milliseconds.
 */
package com.qualerel.database.models

data class LocalReadProgress(
    val libraryItemId: Long,
    val timestamp: String,
    val timestampMillis: Long,
    val length: Int,
    val progress: Double,
    val location: String?,
    val locatorJson: String?
)
