/*
 * Category row tagged CATEGORY_ADAPTER_TYPE; equality compares only its four constructor fields.
 */
package com.qualerel.utils.recyclerView.adapter

data class CategoryItemType(
    val index: Int,
    val title: String,
    val image: String,
    val slug: String
) : AdapterTypes(legaciesTypeEnum = AdapterTypeEnum.CATEGORY_ADAPTER_TYPE)
