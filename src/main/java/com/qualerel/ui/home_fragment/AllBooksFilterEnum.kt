/*
 * Declares the five constants used as all-books filter values.
 */
package com.qualerel.ui.home_fragment

enum class AllBooksFilterEnum {
    LASTREAD,
    NAME,
    CREATED,
    AUTHOR,
    QUERY
}
