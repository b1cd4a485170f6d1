// Stand-in for Readium r2-shared `publication.Locator` (no registry serves Readium): a place in a book and its JSON form.
package org.readium.r2.shared.publication

import org.json.JSONArray
import org.json.JSONObject

data class Locator(
    val href: String,
    val type: String,
    val title: String? = null,
    val locations: Locations = Locations(),
    val text: Text = Text()
) {
    /**
     * Only these four keys are read and written here; Readium also keeps any other location keys
     * of the JSON, in otherLocations.
     */
    data class Locations(
        val fragments: List<String> = emptyList(),
        val progression: Double? = null,
        val position: Int? = null,
        val totalProgression: Double? = null
    ) {
        fun toJSON() = JSONObject().apply {
            if (fragments.isNotEmpty()) put("fragments", JSONArray(fragments))
            progression?.let { put("progression", it) }
            position?.let { put("position", it) }
            totalProgression?.let { put("totalProgression", it) }
        }

        companion object {
            fun fromJSON(json: JSONObject?): Locations {
                val fragments = json?.optJSONArray("fragments")?.let { a -> (0 until a.length()).map { a.getString(it) } }
                    ?: listOfNotNull(json.str("fragment"))
                return Locations(
                    fragments = fragments,
                    progression = json?.optDouble("progression")?.takeIf { it in 0.0..1.0 },
                    position = json?.optInt("position")?.takeIf { it > 0 },
                    totalProgression = json?.optDouble("totalProgression")?.takeIf { it in 0.0..1.0 }
                )
            }
        }
    }

    data class Text(val before: String? = null, val highlight: String? = null, val after: String? = null) {
        fun toJSON() = JSONObject().apply {
            put("before", before); put("highlight", highlight); put("after", after)
        }

        companion object {
            fun fromJSON(json: JSONObject?) = Text(json.str("before"), json.str("highlight"), json.str("after"))
        }
    }

    fun copyWithLocations(
        fragments: List<String> = locations.fragments,
        progression: Double? = locations.progression,
        position: Int? = locations.position,
        totalProgression: Double? = locations.totalProgression
    ) = copy(locations = Locations(fragments, progression, position, totalProgression))

    fun toJSON() = JSONObject().apply {
        put("href", href)
        put("type", type)
        put("title", title)
        // The locations object is written even when it is empty, as {}, whereas Readium leaves an
        // empty locations object out of the JSON.
        put("locations", locations.toJSON())
        text.toJSON().takeIf { it.length() > 0 }?.let { put("text", it) }
    }

    companion object {
        /** Null when [json] lacks `href` or `type`. */
        fun fromJSON(json: JSONObject?): Locator? {
            val href = json.str("href") ?: return null
            val type = json.str("type") ?: return null
            return Locator(
                href = href,
                type = type,
                title = json.str("title"),
                locations = Locations.fromJSON(json?.optJSONObject("locations")),
                text = Text.fromJSON(json?.optJSONObject("text"))
            )
        }
    }
}

private fun JSONObject?.str(key: String): String? = this?.takeIf { it.has(key) && !it.isNull(key) }?.getString(key)
