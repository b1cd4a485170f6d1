/*
 * Sort option row; selected is mutable, and tag may carry any value.
 */
package com.qualerel.utils.recyclerView.adapter

data class FilterSortedItemType(
    val title: String,
    var selected: Boolean,
    val tag: Any
) : AdapterTypes(legaciesTypeEnum = AdapterTypeEnum.FILTER_SORT_ADAPTER_TYPE)
