/*
 * Gson fills one entry of a search suggestion list, holding an image, name, text, four labels and
 * two URLs from "api_url" and "web_url".
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

/**
 * Properties label_1 to label_4 read the JSON keys "labe_1" to "labe_4".
 */
data class SearchObject(
    @SerializedName("image")
    val image: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("api_url")
    val apiUrl: String,
    @SerializedName("labe_1")
    val label_1: String,
    @SerializedName("labe_2")
    val label_2: String,
    @SerializedName("labe_3")
    val label_3: String,
    @SerializedName("labe_4")
    val label_4: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("web_url")
    val webUrl: String
)
