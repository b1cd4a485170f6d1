package com.qualerel.utils.httpAsync

/**
 * An object for holding a [libraryItemId], a [productItemId] and
 * a [isAudioBook] value.
 */
data class BookIdHolder(
	val libraryItemId: Long,
	val productItemId: Long,
	val isAudioBook: Boolean
)
