/*
 * Gson builds Item from the link, list and style keys, nesting ListData under list.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class Item (

    @SerializedName("link"	) val link	: String,
    @SerializedName("list"	) val list	: ListData,
    @SerializedName("style"	) val style	: String

)
