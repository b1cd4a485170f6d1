/*
 * Turns one BookViewConfig plus an appearance string into a string map of reader settings by
 * passing each config value through the matching UserSettings call and collecting the key/value
 * results. Calls whose result is null add nothing, and later calls overwrite any key already
 * present.
 */
package com.qualerel.readium

import com.qualerel.reader.reader.reader.BookViewConfig
import com.qualerel.readiumreader.UserSettings

import java.util.HashMap

class ReaderSettingsBuilder(
    private val config: BookViewConfig,
    private val appearanceValue: String
) : (UserSettings)-> HashMap<String, String> {

    override fun invoke(userSettings: UserSettings): HashMap<String, String> {
        val settingsMap = HashMap<String, String>()

        userSettings.applyFontSize(config.fontSize)
            ?.let {
                settingsMap[it.first] = it.second
            }

        userSettings.applyTheme(appearanceValue)
            ?.let { settingsMap[it.first] = it.second }

        userSettings.applyTextAlign(config.textAlign)
            ?.let { settingsMap[it.first] = it.second }

        userSettings.applyPageMargins(config.pageMargins)
            ?.let { settingsMap[it.first] = it.second }

        userSettings.applyLineHeightMargins(config.lineHeight)
            ?.let { settingsMap[it.first] = it.second }

        userSettings.applyWordSpacing(config.wordSpacing)
            ?.let { settingsMap[it.first] = it.second }

        userSettings.applyLetterSpacing(config.letterSpacing)
            ?.let { settingsMap[it.first] = it.second }

        // Unlike the other calls, this one yields a collection of entries rather than one nullable
        // pair, so it is not null-checked and every entry is copied into the map.
        userSettings.applyFontFamily(config.fontFamily)
            .let {pairs-> pairs.forEach { settingsMap[it.key] = it.value } }

        userSettings.applyScrollMode(config.isScrollMode)
            ?.let { settingsMap[it.first] = it.second }

        return settingsMap
    }
}
