/*
 * Adapter item tagged READING_FONT with a font label, font index, selection flag and separator
 * flag.
 */
package com.qualerel.utils.recyclerView.adapter

data class ReadingFont(
    val label: String,
    val fontIndex: Int,
    val isSelected: Boolean,
    val showSeparator: Boolean
) : AdapterTypes(AdapterTypeEnum.READING_FONT)
