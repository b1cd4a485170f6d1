/*
 * Gson decodes search results here: facets, a Meta value, and a Product list from "objects".
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("facets")
    val facets: List<Facet>,
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("objects")
    val objects: List<Product>
)
