/*
 * Wraps one label id as a row tagged RECOMMENDED_SEARCH_LABEL_ADAPTER_TYPE.
 */
package com.qualerel.utils.recyclerView.adapter

data class RecommendedSearchLabelType(val labelId: Int) :
  AdapterTypes(AdapterTypeEnum.RECOMMENDED_SEARCH_LABEL_ADAPTER_TYPE)
