/*
 * Filter category row; changing the mutable selected flag also changes equals and hashCode.
 */
package com.qualerel.utils.recyclerView.adapter

data class FilterCategoryItemType(
    val title: String,
    var selected: Boolean
) : AdapterTypes(legaciesTypeEnum = AdapterTypeEnum.FILTER_CATEGORY_ADAPTER_TYPE)
