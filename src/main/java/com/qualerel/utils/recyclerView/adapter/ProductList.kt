/*
 * Adapter item tagged PRODUCT_LIST that wraps a single UiProductList.
 */
package com.qualerel.utils.recyclerView.adapter

import com.qualerel.ui.home_fragment.UiProductList

data class ProductList(val list: UiProductList) :
    AdapterTypes(AdapterTypeEnum.PRODUCT_LIST)
