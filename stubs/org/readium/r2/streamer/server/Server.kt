// Stand-in for Readium r2-streamer `server.Server` (no registry serves Readium): the local web server the page views
// would load from. Plain stand-in: the page stand-ins render nothing, so it only keeps the mounted books.
package org.readium.r2.streamer.server

import android.content.Context
import android.content.res.AssetManager
import org.readium.r2.shared.publication.Publication
import org.readium.r2.streamer.parser.Container

class Server(val port: Int) {
    var isAlive = false
        private set
    private val mounted = HashMap<String, Publication>()

    fun start() { isAlive = true }
    fun stop() { isAlive = false }
    fun loadReadiumCSSResources(assets: AssetManager) {}
    fun loadR2ScriptResources(assets: AssetManager) {}
    fun loadR2FontResources(assets: AssetManager, context: Context) {}
    fun addEpub(publication: Publication, container: Container, fileName: String, userPropertiesPath: String) { mounted[fileName] = publication }
    fun removeEpub(fileName: String) { mounted.remove(fileName) }
}
