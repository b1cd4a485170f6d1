/*
 * Holds four integer padding values, one for each edge.
 */
package com.qualerel.readiumreader

data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
