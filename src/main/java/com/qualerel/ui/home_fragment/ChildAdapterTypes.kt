/*
 * Sealed base for child list items, each tagged with a ChildTypeEnum.
 */
package com.qualerel.ui.home_fragment

import com.qualerel.utils.recyclerView.BaseUiModel

sealed class ChildAdapterTypes(
    val childTypeEnum: ChildTypeEnum
) : BaseUiModel
