/*
 * Decor row with a fixed pixel height, tagged DECOR_0 instead.
 */
package com.qualerel.utils.recyclerView.adapter

data class DecorType0(val heightPx: Int) : AdapterTypes(
    legaciesTypeEnum = AdapterTypeEnum.DECOR_0
)
