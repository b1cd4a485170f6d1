/*
 * Holds one author as Gson maps it from a JSON object, each property read from the key named in
 * its annotation; name is the only property typed non-null.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class Author(
    @SerializedName("type")
    val type: String?,
    @SerializedName("absolute_url")
    val absoluteUrl: String?,
    @SerializedName("type_humanized")
    val typeHumanized: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("about")
    val about: String?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("resource_uri")
    val resourceUri: String?,
    @SerializedName("name")
    val name: String
)
