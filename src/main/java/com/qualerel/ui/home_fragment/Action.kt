/*
 * Turns an action link into a typed Action. parse returns null for a null link, a wrong number of
 * segments or an unknown type.
 */
package com.qualerel.ui.home_fragment

import timber.log.Timber

data class Action(val type: ContentType, val value: String) {
    companion object {
        fun parse(actionUrl: String?): Action? {
            if (actionUrl == null)
                return null

            val splitted = actionUrl.split('/')
            // Exactly three slash-separated parts are required: "a/list/7" yields
            // Action(BOOK_LIST, "list:7").
            if (splitted.size != 3)
                return null

            return try {
                val values = ContentType.parse(splitted[1])
                val prefix = when(values){
                    ContentType.BOOK_LIST -> BannerHelper.PREFIX_LIST_FILTER
                    else -> ""
                }
                Action(values, "$prefix${splitted[2]}")
            } catch (exception: Exception) {
                Timber.e("encountered an unexpected link type")
                null
            }
        }
    }
}
