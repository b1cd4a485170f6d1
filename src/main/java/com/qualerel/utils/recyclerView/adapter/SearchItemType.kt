/*
 * Carries one search result's display and identity fields as a row tagged
 * SEARCH_ITEM_ADAPTER_TYPE.
 */
package com.qualerel.utils.recyclerView.adapter

/**
 * Price and score are held as Strings, not numbers.
 */
data class SearchItemType(
    val bookImage: String,
    val bookTitle: String,
    val bookAuthor: String,
    val price: String,
    val mustDisplayPrice: Boolean,
    val score: String,
    val bookType: String,
    val includedInUnlimited: Boolean,
    val bookId: Long,
    val resourceUri: String
) : AdapterTypes(AdapterTypeEnum.SEARCH_ITEM_ADAPTER_TYPE)
