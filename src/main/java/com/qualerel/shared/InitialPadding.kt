/*
 * Holds one padding value per side, compared and copied by value as a data class.
 */
package com.qualerel.shared

data class InitialPadding(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
