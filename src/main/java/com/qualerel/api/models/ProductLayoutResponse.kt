/*
 * Gson maps a layout response into this holder; JSON key "banners" fills the property banner,
 * while every other key matches its property name.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class ProductLayoutResponse(
    @SerializedName("banners")
    val banner: List<Banner>,
    @SerializedName("device")
    val device: String,
    @SerializedName("items")
    val items: List<Item>,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("universe")
    val universe: String
)
