/*
 * Sealed root that ties each row model to one fixed AdapterTypeEnum value.
 */
package com.qualerel.utils.recyclerView.adapter

import com.qualerel.utils.recyclerView.BaseUiModel

sealed class AdapterTypes(
    val legaciesTypeEnum: AdapterTypeEnum
) : BaseUiModel
