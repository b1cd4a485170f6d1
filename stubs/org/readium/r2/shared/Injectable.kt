// Stand-in for Readium r2-shared `Injectable` (no registry serves Readium): names the folder of injected styles.
package org.readium.r2.shared

enum class Injectable(val rawValue: String) {
    Style("styles")
}
