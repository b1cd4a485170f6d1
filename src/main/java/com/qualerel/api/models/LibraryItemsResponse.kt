package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

// Body wrapper for a list of library items.
data class LibraryItemsResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("objects")
    val libraryItems: List<LibraryItem>
)
