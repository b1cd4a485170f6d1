/*
 * Gson maps a "library-collections" JSON object onto name validation issues.
 */
package com.qualerel.ui

import com.google.gson.annotations.SerializedName

data class CollectionValidationIssueWrapper(
    @SerializedName("library-collections")
    val issues: NameValidationIssues
)
