/*
 * Gson reads each record's id and name strings and its terms string list.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class Items (

    @SerializedName("id"	) val id	: String,
    @SerializedName("name"	) val name	: String,
    @SerializedName("terms"	) val terms	: List<String>

)
