/*
 * Sealed base for banner row models, tagged with the view type each one uses.
 */
package com.qualerel.ui.home_fragment.adapters

import com.qualerel.utils.recyclerView.BaseUiModel

sealed class BannerAdapterTypes(val bannerTypeEnum: BannerTypeEnum) : BaseUiModel
