/*
 * Lets callers write item.mapToLegacyItem() or item.isSupported() by passing the receiver to
 * BookUtilsKt's like-named functions.
 */
package com.qualerel.utils

import com.qualerel.database.models.LibraryItemDB
import com.qualerel.reader.LibraryBook

fun LibraryItemDB.mapToLegacyItem(): LibraryBook = BookUtilsKt.mapToLegacyItem(this)

fun LibraryItemDB.isSupported(): Boolean = BookUtilsKt.isSupported(this)
