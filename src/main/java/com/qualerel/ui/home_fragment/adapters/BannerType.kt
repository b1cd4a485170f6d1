/*
 * Banner row model wrapping a BannerHelper model, rendered as an image banner.
 */
package com.qualerel.ui.home_fragment.adapters

import com.qualerel.ui.home_fragment.BannerHelper

data class BannerType(val model: BannerHelper.Model) : BannerAdapterTypes(BannerTypeEnum.BANNER_IMAGE_TYPE)
