/*
 * Lists the four filter values TEXT, AUDIO, ALL and HTML5.
 */
package com.qualerel.utils

enum class HomeFilterSlug {
   TEXT, AUDIO, ALL, HTML5
}
