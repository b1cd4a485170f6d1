/*
 * Defines the banner view types, whose ordinals serve as RecyclerView view types.
 */
package com.qualerel.ui.home_fragment.adapters

enum class BannerTypeEnum {
    BANNER_IMAGE_TYPE
}
