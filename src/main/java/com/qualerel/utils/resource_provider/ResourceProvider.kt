/*
 * Declares the read-only labels, filter and sort texts, currency settings and pixel sizes that
 * screens need, letting callers get them through this interface instead of an Android Context;
 * AndroidResourceProvider reads them from app resources.
 */
package com.qualerel.utils.resource_provider

interface ResourceProvider {
    val getUseCustomCurrency: Boolean
    val getReadingListTitle: String
    val getAudibookType: String
    val getEbookType: String
    val getRecentlyReadTitle: String
    val getBrowseTitle: String
    val getCollectionsTitle: String
    val getCreateCollection: String
    val getScreenWidth: Int
    val getAll: String
    val getGenre: String
    val getFilterAlphabetic: String
    val getFilterPrice: String
    val getFilterReleaseDate: String
    val getFilterMostRelevant: String
    val getSortedBy: String
    val getCustomCurrency: String
    val getBannerHeight: Int
}
