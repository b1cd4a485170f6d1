/*
 * Holds the categories Gson reads from the "objects" key, typed nullable.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class CategoryResponse(
    @SerializedName("objects")
    val category: List<Category>?
)
