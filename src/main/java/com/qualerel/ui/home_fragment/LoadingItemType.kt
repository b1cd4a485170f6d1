/*
 * Child list item type carrying a loading flag, tagged LOADING_ITEM_TYPE.
 */
package com.qualerel.ui.home_fragment

data class LoadingItemType(
    val isLoading: Boolean
) : ChildAdapterTypes(ChildTypeEnum.LOADING_ITEM_TYPE)
