/*
 * Holds paging metadata that Gson reads from JSON: integer limit, offset and total_count, plus
 * string next, previous and title, each bound to its key.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class Meta(
        @SerializedName("limit")
        val limit: Int,

        @SerializedName("next")
        val next: String,

        @SerializedName("offset")
        val offset: Int,

        @SerializedName("previous")
        val previous: String,

        @SerializedName("title")
        val title: String,

        @SerializedName("total_count")
        val totalCount: Int
)
