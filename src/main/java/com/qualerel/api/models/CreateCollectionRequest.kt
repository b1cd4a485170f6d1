/*
 * Request body carrying only a name, serialized under the key name.
 */
package com.qualerel.api.models

import com.google.gson.annotations.SerializedName

data class CreateCollectionRequest(@SerializedName("name") val name: String)
