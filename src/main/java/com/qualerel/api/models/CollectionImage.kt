/*
 * Nested image metadata of a collection, with both fields read as strings.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class CollectionImage(
        @SerializedName("modified") val modified: String,
        @SerializedName("resource_uri") val resourceUri: String
)
