/*
 * Wraps one recommended query string as a row tagged RECOMMENDED_SEARCH_ADAPTER_TYPE.
 */
package com.qualerel.utils.recyclerView.adapter

data class RecommendedSearchType(val query: String) :
  AdapterTypes(AdapterTypeEnum.RECOMMENDED_SEARCH_ADAPTER_TYPE)
