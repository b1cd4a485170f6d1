// Stand-in for Readium r2-shared `publication.ReadingProgression` (no registry serves Readium).
package org.readium.r2.shared.publication

enum class ReadingProgression(val value: String) {
    LTR("ltr"), RTL("rtl"), TTB("ttb"), BTT("btt"), AUTO("auto")
}
