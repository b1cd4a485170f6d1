/*
 * Pairs a name with its count, both read by Gson from JSON.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class Values(
    @SerializedName("count")
    val count: Int,
    @SerializedName("name")
    val name: String
)
