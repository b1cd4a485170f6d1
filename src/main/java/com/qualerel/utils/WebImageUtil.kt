/*
 * Converts dp to pixels and fills a size into an image URL template.
 */
package com.qualerel.utils

import android.content.Context

class WebImageUtil {

    companion object {

        fun convertDpToPx(context: Context, dp: Int): Int {
            val displayMetrics = context.resources.displayMetrics
            // toInt truncates, e.g. 10 dp at density 2.625 gives 26.
            return (dp * displayMetrics.density).toInt()
        }

        fun imageUrlWithResolution(url: String, width: Int?, height: Int?): String {
            if (width == null && height == null) {
                throw RuntimeException()
            }
            // url is a format string. Its placeholder gets "x<height>", the bare width as an Int,
            // or "<width>x<height>", e.g. 200 and 100 give "200x100".
            val input: Any? = when {
                width == null -> "x$height"
                height == null -> width
                else -> "${width}x$height"
            }
            return url.format(input)
        }

    }

}
