/*
 * Gson-mapped facet where selected is one string while values holds a list of Values.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class Facet(
        @SerializedName("key") val key: String,
        @SerializedName("name") val name: String,
        @SerializedName("selected") val selected: String,
        @SerializedName("values") val values: List<Values>
)
