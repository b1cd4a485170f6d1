/*
 * Filter section header row holding only a title, tagged FILTER_HEADER_ADAPTER_TYPE.
 */
package com.qualerel.utils.recyclerView.adapter

data class FilterHeaderItemType(
    val title: String,
) : AdapterTypes(legaciesTypeEnum = AdapterTypeEnum.FILTER_HEADER_ADAPTER_TYPE)
