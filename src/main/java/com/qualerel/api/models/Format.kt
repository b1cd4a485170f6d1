/*
 * Gson fills Format from JSON, matching each @SerializedName key to its constructor property, so
 * camelCase Kotlin names can differ from the snake_case keys.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

/**
 * Price stays a String next to its currency and tier; only dpFormat and sampleWebreader are
 * declared nullable.
 */
data class Format (

    @SerializedName("dp_drm"				) val dpDrm				: String,
    @SerializedName("dp_format"				) val dpFormat			: String?,
    @SerializedName("id"					) val id				: Int,
    @SerializedName("identifier"			) val identifier		: String,
    @SerializedName("identifier_type"		) val identifierType	: String,
    @SerializedName("price"					) val price				: String,
    @SerializedName("price_agent_model"		) val priceAgentModel	: Boolean,
    @SerializedName("price_currency"		) val priceCurrency		: String,
    @SerializedName("price_tier"			) val priceTier			: String,
    @SerializedName("resource_uri"			) val resourceUri		: String,
    @SerializedName("sample_url"			) val sampleUrl			: String,
    @SerializedName("sample_webreader"		) val sampleWebreader	: String?
)
