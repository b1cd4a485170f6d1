/*
 * Holds one category as Gson maps it from JSON, all three values typed non-null.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("name")
    val name: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("thumbnail")
    val thumbnail: String
)
