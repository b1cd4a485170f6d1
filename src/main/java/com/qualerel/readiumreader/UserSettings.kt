/*
 * Keeps a map of Readium CSS user properties. Each apply call records one property and returns the
 * pair, which the caller sends on to the pages. saveChanges writes the whole map as a single JSON
 * string. The constructor reloads the saved map, so properties from earlier sessions stay in it
 * until they are overwritten.
 */
package com.qualerel.readiumreader

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/**
 * Turns the reading settings into Readium CSS user properties (name to value) for the pages, and
 * keeps the last applied ones in the reader's preferences.
 */
class UserSettings(private val preferences: SharedPreferences, private val context: Context) {

    companion object {
        /** Index 0 keeps the publication's own fonts. */
        @JvmField
        val FONT_FAMILY_VALUES = listOf("Original", "PT Serif", "Roboto", "Source Sans Pro", "Vollkorn",
            "OpenDyslexic", "AccessibleDfA", "IA Writer Duospace")

        @JvmField
        val ALIGN_VALUES = listOf("justify", "start")

        private const val KEY_PROPERTIES = "userProperties"
    }

    /**
     * This map keeps insertion order. Setting a name again replaces its value without moving the
     * entry.
     */
    private val properties = LinkedHashMap<String, String>()

    init {
        // If nothing is saved, the map starts empty. A stored string that is not a JSON object
        // makes JSONObject throw here.
        preferences.getString(KEY_PROPERTIES, null)?.let { saved ->
            val json = JSONObject(saved)
            json.keys().forEach { properties[it] = json.getString(it) }
        }
    }

    private fun apply(name: String, value: String): Pair<String, String> {
        properties[name] = value
        return name to value
    }

    /**
     * For example, 120 gives the pair (--USER__fontSize, 120%).
     */
    fun applyFontSize(fontSize: Int): Pair<String, String>? = apply("--USER__fontSize", "$fontSize%")

    fun applyTheme(theme: String): Pair<String, String>? = apply("--USER__appearance", theme)

    /**
     * Only values listed in ALIGN_VALUES are recorded. Any other value returns null and leaves the
     * map unchanged.
     */
    fun applyTextAlign(textAlign: String): Pair<String, String>? =
        if (textAlign in ALIGN_VALUES) apply("--USER__textAlign", textAlign) else null

    /**
     * Float.toString is used, so 2f is stored as "2.0".
     */
    fun applyPageMargins(margins: Float): Pair<String, String>? = apply("--USER__pageMargins", margins.toString())

    fun applyLineHeightMargins(lineHeight: Float): Pair<String, String>? = apply("--USER__lineHeight", lineHeight.toString())

    fun applyWordSpacing(spacing: Float): Pair<String, String>? = apply("--USER__wordSpacing", "${spacing}rem")

    fun applyLetterSpacing(spacing: Float): Pair<String, String>? = apply("--USER__letterSpacing", "${spacing}em")

    fun applyFontFamily(index: Int): Map<String, String> {
        // Index 3 gives Source Sans Pro with the override on. Index 0 gives Original with the
        // override off. A negative index falls back to Original.
        val font = FONT_FAMILY_VALUES.getOrElse(index) { FONT_FAMILY_VALUES[0] }
        return mapOf(
            apply("--USER__fontOverride", if (index > 0) "readium-font-on" else "readium-font-off"),
            apply("--USER__fontFamily", font)
        )
    }

    fun applyScrollMode(isScrollMode: Boolean): Pair<String, String>? =
        apply("--USER__scroll", if (isScrollMode) "readium-scroll-on" else "readium-scroll-off")

    /**
     * Stores the properties last applied in the reader's preferences.
     */
    fun saveChanges() {
        // The whole map is written, including properties loaded at start-up. Editor.apply writes
        // the preferences asynchronously.
        preferences.edit().putString(KEY_PROPERTIES, JSONObject(properties as Map<*, *>).toString()).apply()
    }
}
