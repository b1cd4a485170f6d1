/*
 * Gson holder for suggestions: a Meta value plus SearchObject entries read from "objects".
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class SearchSuggestionResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("objects")
    val objects: List<SearchObject>
)
