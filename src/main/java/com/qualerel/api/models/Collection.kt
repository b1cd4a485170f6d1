/*
 * Gson maps the snake_case JSON keys of a collection record onto camelCase Kotlin properties
 * through @SerializedName, so the properties can be renamed without changing the JSON format.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

/**
 * Only label and linkPath are declared nullable, so callers must handle their absence; image holds
 * a nested CollectionImage object instead of a plain string.
 */
data class Collection(
        @SerializedName("can_delete") val canDelete: Boolean,
        @SerializedName("can_edit") val canEdit: Boolean,
        @SerializedName("empty_message") val emptyMessage: String,
        @SerializedName("image") val image: CollectionImage,
        @SerializedName("is_public") val isPublic: Boolean,
        @SerializedName("label") val label: String?,
        @SerializedName("link_path") val linkPath: String?,
        @SerializedName("name") val name: String,
        @SerializedName("ordering") val ordering: Int,
        @SerializedName("public_url") val publicUrl: String,
        @SerializedName("resource_uri") val resourceUri: String,
        @SerializedName("slug") val slug: String,
        @SerializedName("thumbnail") val thumbnail: String
)
