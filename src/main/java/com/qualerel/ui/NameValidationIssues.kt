/*
 * Gson maps the JSON "name" array onto a list of strings.
 */
package com.qualerel.ui

import com.google.gson.annotations.SerializedName

data class NameValidationIssues(
    @SerializedName("name")
    val name: List<String>
)
