/*
 * Enumerates the three reading color modes, each with a fixed integer value.
 */
package com.qualerel.reader.reader.reader.ui.theme

enum class READING_MODES(val value: Int) {
    DayMode(0),
    NightMode(1),
    SepiaMode(2)
}
