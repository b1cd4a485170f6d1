/*
 * Holds a rename result: the collection or an error text, both nullable.
 */
package com.qualerel.api.datasource

import com.qualerel.api.models.Collection

data class CollectionRenameResponse(val collection: Collection?, val errorResponse: String?)
