/*
 * Maps a link's type segment to a constant, ignoring case. parse throws on unknown text, and
 * Action.parse catches it.
 */
package com.qualerel.ui.home_fragment

enum class ContentType(val value: String) {
    BOOK("book"),
    BOOK_LIST("list"),
    LAYOUT("layout");

    companion object {
        fun parse(type: String): ContentType {
            ContentType.values().forEach {
                if (it.value.equals(type, ignoreCase = true))
                    return it
            }
            throw Exception()
        }
    }
}
