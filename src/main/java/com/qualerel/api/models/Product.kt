/*
 * Holds one product record decoded from JSON by Gson. Each property is bound to its snake_case key
 * through @SerializedName, so the Kotlin names can differ from the wire names, as moreFromAuthor
 * does for more_from_author_url.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

/**
 * Dates, rating, length and size stay as raw Strings, so callers must convert them; only id is
 * numeric. Authors and categories are lists, while formats and image are single nested objects.
 * Only series and seriesPartNumer are declared nullable, so a product outside any series can carry
 * null there.
 */
data class Product(
    @SerializedName("authors")
    val authors: List<Author>,
    @SerializedName("book_type")
    val bookType: String,
    @SerializedName("can_send_to_kindle")
    val canSendToKindle: Boolean,
    @SerializedName("categories")
    val categories: List<Category>,
    @SerializedName("created")
    val created: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("formats")
    val formats: Format,
    @SerializedName("id")
    val id: Long,
    @SerializedName("image")
    val image: ProductImage,
    @SerializedName("in_pf_choice")
    val inPfChoice: Boolean,
    @SerializedName("include_in_one")
    val includeInOne: Boolean,
    @SerializedName("include_in_unlimited")
    val includeInUnlimited: Boolean,
    @SerializedName("is_featured")
    val isFeatured: Boolean,
    @SerializedName("label")
    val label: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("length")
    val length: String,
    @SerializedName("more_from_author_url")
    val moreFromAuthor: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("producer")
    val producer: String,
    @SerializedName("producer_id")
    val producerId: String,
    @SerializedName("producer_slug")
    val producerSlug: String,
    @SerializedName("published")
    val published: String,
    @SerializedName("rating_score")
    val ratingScore: String,
    @SerializedName("resource_uri")
    val resourceUri: String,
    @SerializedName("series")
    val series: String?,
    @SerializedName("series_part_number")
    val seriesPartNumer: String?,
    @SerializedName("size")
    val size: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("store_url")
    val storeUrl: String,
    @SerializedName("subtitle")
    val subtitle: String
)
