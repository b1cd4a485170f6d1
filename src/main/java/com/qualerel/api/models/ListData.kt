/*
 * Models a named list that Gson parses from JSON, with its slug, description, optional image and
 * contained Product entries, each bound to its JSON key.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class ListData(
        @SerializedName("description")
        val description: String,

        @SerializedName("image")
        val image: String?,

        @SerializedName("name")
        val name: String,

        @SerializedName("products")
        val products: List<Product>,

        @SerializedName("slug")
        val slug: String
)
