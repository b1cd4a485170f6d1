// Stand-in for Readium r2-streamer `parser.PubBox` and its container (no registry serves Readium): a parsed book and the file it came from.
package org.readium.r2.streamer.parser

import org.readium.r2.shared.drm.DRM
import org.readium.r2.shared.publication.Publication

class Container(val rootFile: String, var drm: DRM? = null)

data class PubBox(val publication: Publication, val container: Container)
