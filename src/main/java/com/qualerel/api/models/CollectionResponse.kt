/*
 * Gson reads the JSON objects array into collections, alongside meta.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class CollectionResponse(
    @SerializedName("meta") val meta: Meta,
    @SerializedName("objects") val collections: List<Collection>
)
