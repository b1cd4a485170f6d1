/*
 * Collection row with a cover, an optional label, a URI, a slug and per-item edit and delete
 * flags, tagged COLLECTIONS_ITEM.
 */
package com.qualerel.utils.recyclerView.adapter

data class LibraryCollectionsItemType(
    val collectionName: String,
    val collectionCover: String,
    val label: String?,
    val resourceUri: String,
    val slug: String,
    val canDelete: Boolean,
    val canEdit: Boolean,
) : AdapterTypes(legaciesTypeEnum = AdapterTypeEnum.COLLECTIONS_ITEM)
