/*
 * Holds one banner as Gson maps it from JSON; url is the only value typed nullable.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("name")
    val name: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("url")
    val url: String?,
    @SerializedName("thumbnail")
    val thumbnail: String
)
