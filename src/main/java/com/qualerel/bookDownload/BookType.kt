/*
 * Maps each book kind to a stored integer; fromConst throws on unknown values.
 */
package com.qualerel.bookDownload

enum class BookType(val const: Int) {
    SAMPLE(10),
    PURCHASED(20),
    UNLIMITED(30);
    companion object {
        fun fromConst(const: Int): BookType {
            return values().firstOrNull{it.const == const}!!
        }
    }
}
