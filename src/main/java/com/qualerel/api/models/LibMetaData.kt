/*
 * Gson maps library metadata onto LibMetaData, nesting Author objects under authors and a
 * ProductImage under image.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

/**
 * Only authors may be null; id is read as Long.
 */
data class LibMetaData (

    @SerializedName("authors"		) val authors	: List<Author>?,
    @SerializedName("book_type"		) val bookType	: String,
    @SerializedName("id"			) val id		: Long,
    @SerializedName("image"			) val image		: ProductImage,
    @SerializedName("resource_uri"	) val resourceUri: String,
    @SerializedName("name"					) val name				: String
)
