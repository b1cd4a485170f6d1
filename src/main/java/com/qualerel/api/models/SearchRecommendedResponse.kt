/*
 * Gson-decoded wrapper holding only the list under the JSON key "items".
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class SearchRecommendedResponse(
    @SerializedName("items")
    val items: List<Items>
)
