/*
 * Placeholder row for when there are no collections, carrying only its button text.
 */
package com.qualerel.utils.recyclerView.adapter

data class NoCollectionsItemType(
    val buttonText: String
) : AdapterTypes(legaciesTypeEnum = AdapterTypeEnum.NO_COLLECTIONS_ITEM)
