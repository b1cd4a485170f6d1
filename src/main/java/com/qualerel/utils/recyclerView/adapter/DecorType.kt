/*
 * Decor row whose height is read through observable LiveData, tagged DECOR.
 */
package com.qualerel.utils.recyclerView.adapter

import androidx.lifecycle.LiveData

data class DecorType(val heightLD: LiveData<Int>) : AdapterTypes(
    legaciesTypeEnum = AdapterTypeEnum.DECOR
)
