/*
 * Loading indicator row; its id is the only field compared for equality.
 */
package com.qualerel.utils.recyclerView.adapter

data class LoadingType(
    val id: String
) : AdapterTypes(legaciesTypeEnum = AdapterTypeEnum.LOADING_INDICATOR)
