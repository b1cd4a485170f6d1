/*
 * Turns an API Collection into a flat record for the database layer. The companion map copies each
 * field across one to one, keeps only the image's resource URI string in place of the whole image
 * object, and leaves id null.
 */
package com.qualerel.database.models

import com.qualerel.api.models.Collection

data class CollectionDB(
    val id: Int?,
    val canDelete: Boolean,
    val canEdit: Boolean,
    val emptyMessage: String?,
    val image: String,
    val isPublic: Boolean,
    val label: String?,
    val linkPath: String?,
    val name: String,
    val ordering: Int,
    val publicUrl: String?,
    val resourceUri: String,
    val slug: String,
    val thumbnail: String
) {
    companion object {
        /**
         * Every call gives id = null, so two calls on the same collection produce equal data-class
         * instances.
         */
        fun map(collection: Collection) = CollectionDB(
            id = null,
            canDelete = collection.canDelete,
            canEdit = collection.canEdit,
            emptyMessage = collection.emptyMessage,
            image = collection.image.resourceUri,
            isPublic = collection.isPublic,
            label = collection.label,
            linkPath = collection.linkPath,
            name = collection.name,
            ordering = collection.ordering,
            publicUrl = collection.publicUrl,
            resourceUri = collection.resourceUri,
            slug = collection.slug,
            thumbnail = collection.thumbnail
        )
    }
}
