/*
 * Gson reads a single image record into uri from its resource_uri key.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class Image (

    @SerializedName("resource_uri"	) val uri		: String
)
