/*
 * Adapter item tagged NO_READING_LIST_ITEM that carries only its button text.
 */
package com.qualerel.utils.recyclerView.adapter

data class NoReadingListItemType(val buttonText: String) :
    AdapterTypes(AdapterTypeEnum.NO_READING_LIST_ITEM)
