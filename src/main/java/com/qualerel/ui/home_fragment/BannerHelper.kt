/*
 * Converts an API Banner into a display Model. The banner's url becomes an optional Action, and
 * the thumbnail is requested at the screen width and banner height given by the resource provider.
 * Action.parse puts PREFIX_LIST_FILTER in front of list link values.
 */
package com.qualerel.ui.home_fragment

import com.qualerel.api.models.Banner
import com.qualerel.utils.WebImageUtil
import com.qualerel.utils.resource_provider.AndroidResourceProvider

class BannerHelper {
    data class Model(
        val imageUrl: String,
        val name: String,
        val text: String,
        val action: Action?
    )

    companion object {
        const val PREFIX_LIST_FILTER = "list:"
        const val PREFIX_GENRE_LIST_FILTER = "genre:"

        fun assemble(
            model: Banner,
            resourceProvider: AndroidResourceProvider
        ): Model {
            // This is null for a missing or malformed url, so a banner without a usable link still
            // builds.
            val action = Action.parse(model.url)
            val url = WebImageUtil.imageUrlWithResolution(
                model.thumbnail,
                resourceProvider.getScreenWidth,
                resourceProvider.getBannerHeight
            )

            return Model(url, model.name, model.text, action)
        }
    }
}
