/*
 * Nested image record for a Product; ratio is nullable, resourceUri isn't.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class ProductImage(
    @SerializedName("ratio")
    val ratio: Double?,
    @SerializedName("resource_uri")
    val resourceUri: String
)
