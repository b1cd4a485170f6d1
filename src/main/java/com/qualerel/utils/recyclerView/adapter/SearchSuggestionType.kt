/*
 * Wraps one suggestion string as a row tagged SEARCH_SUGGESTION_ADAPTER_TYPE.
 */
package com.qualerel.utils.recyclerView.adapter

data class SearchSuggestionType(val suggestion: String) :
  AdapterTypes(AdapterTypeEnum.SEARCH_SUGGESTION_ADAPTER_TYPE)
