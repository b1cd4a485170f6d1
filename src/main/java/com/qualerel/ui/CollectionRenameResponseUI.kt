/*
 * Holds a renamed collection, or null, plus name issue messages defaulting to empty.
 */
package com.qualerel.ui

import com.qualerel.api.models.Collection

data class CollectionRenameResponseUI(
    val collection: Collection?,
    val nameIssues: List<String> = listOf()
) {
    companion object {
        const val ERROR_OTHER = "ERROR_OTHER"
    }
}
