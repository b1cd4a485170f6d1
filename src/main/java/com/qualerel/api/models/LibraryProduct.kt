/*
 * Holds one product entry that Gson parses from JSON, with each property bound to its snake_case
 * key through @SerializedName.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so it does not check Kotlin nullability, and a missing key can
 * still leave a non-null property null.
 */
data class LibraryProduct(
        @SerializedName("absolute_url")
        val absoluteUrl: String,

        @SerializedName("id")
        val id: Long?,

        @SerializedName("release_date")
        val releaseDate: String,

        @SerializedName("resource_uri")
        val resourceUri: String,

        @SerializedName("sample_url")
        val sampleUrl: String?,

        @SerializedName("length")
        val length: String?,

        @SerializedName("length_seconds")
        val lengthSeconds: Int,

        @SerializedName("audio_formats")
        val audioFormats: List<String>?
)
