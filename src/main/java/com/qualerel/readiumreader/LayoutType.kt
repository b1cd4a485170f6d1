/*
 * Lists two publication layout kinds: reflowable and fixed.
 */
package com.qualerel.readiumreader

enum class LayoutType {
    REFLOWABLE,
    FIXED,
    ;
}
