// Stand-in for Readium r2-streamer `parser.epub.EpubParser` (no registry serves Readium): reads an EPUB (zip) for real:
// META-INF/container.xml, the OPF's metadata, manifest and spine, the EPUB 3 nav document or the EPUB 2 NCX, positions.
package org.readium.r2.streamer.parser.epub

import android.util.Log
import java.net.URLDecoder
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.readium.r2.shared.drm.DRM
import org.readium.r2.shared.publication.ContentLayout
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.ReadingProgression
import org.readium.r2.shared.publication.epub.EpubLayout
import org.readium.r2.shared.publication.presentation.Presentation
import org.readium.r2.streamer.parser.Container
import org.readium.r2.streamer.parser.PubBox
import org.w3c.dom.Document
import org.w3c.dom.Element

class EpubParser {

    /** Null when the file is no readable EPUB. */
    fun parse(fileAtPath: String): PubBox? = try {
        ZipFile(fileAtPath).use { parse(it, fileAtPath) }
    } catch (e: Exception) {
        Log.e("EpubParser", "cannot parse $fileAtPath", e)
        null
    }

    private fun parse(zip: ZipFile, path: String): PubBox {
        val opfPath = xml(zip, "META-INF/container.xml").elements("rootfile").first().getAttribute("full-path")
        val opf = xml(zip, opfPath).documentElement
        val items = opf.elements("item").associateBy { it.getAttribute("id") }
        val spine = opf.elements("spine").first()

        val uniqueId = opf.getAttribute("unique-identifier")
        val ids = opf.elements("identifier")
        val identifier = (ids.firstOrNull { it.getAttribute("id") == uniqueId } ?: ids.firstOrNull())?.textContent?.trim()
        val title = opf.elements("title").firstOrNull()?.textContent?.trim().orEmpty().ifEmpty { path.substringAfterLast('/') }
        // Only the package-wide rendition:layout meta counts here; Readium also reads the
        // rendition properties on each itemref and the iBooks display options file.
        val fixed = opf.elements("meta").any { it.getAttribute("property") == "rendition:layout" && it.textContent.trim() == "pre-paginated" }
        val progression = when (spine.getAttribute("page-progression-direction")) {
            "ltr" -> ReadingProgression.LTR
            "rtl" -> ReadingProgression.RTL
            else -> ReadingProgression.AUTO
        }

        // Every itemref is taken here, including those marked linear="no", whereas Readium leaves
        // non-linear spine items out of the reading order.
        val readingOrder = spine.elements("itemref").mapNotNull { items[it.getAttribute("idref")] }
            .map { Link(resolve(opfPath, it.getAttribute("href")), it.getAttribute("media-type")) }
        val toc = runCatching {
            val nav = items.values.firstOrNull { " ${it.getAttribute("properties")} ".contains(" nav ") }
            val ncx = items[spine.getAttribute("toc")] ?: items.values.firstOrNull { it.getAttribute("media-type") == "application/x-dtbncx+xml" }
            when {
                nav != null -> navToc(zip, resolve(opfPath, nav.getAttribute("href")))
                ncx != null -> ncxToc(zip, resolve(opfPath, ncx.getAttribute("href")))
                else -> emptyList()
            }
        }.getOrElse { Log.w("EpubParser", "no table of contents", it); emptyList() }

        // Positions as Readium counts them: one per 1024 bytes of a reflowable resource, one per fixed-layout resource.
        val counts = readingOrder.map { link ->
            if (fixed) 1 else maxOf(1, Math.ceil((entry(zip, link.href)?.size ?: 0L) / 1024.0).toInt())
        }
        val total = counts.sum()
        var position = 0
        val positions = readingOrder.zip(counts).flatMap { (link, count) ->
            (0 until count).map { i ->
                position++
                Locator(link.href, link.type ?: "", link.title, Locator.Locations(
                    progression = i.toDouble() / count, position = position,
                    totalProgression = (position - 1).toDouble() / total))
            }
        }

        val metadata = Metadata(identifier, title,
            mapOf("presentation" to Presentation(if (fixed) EpubLayout.FIXED else EpubLayout.REFLOWABLE)))
        val publication = Publication(metadata, readingOrder, toc, positions, ContentLayout(progression), progression.value)
        val lcp = zip.getEntry("META-INF/license.lcpl") != null ||
            zip.getEntry("META-INF/encryption.xml")?.let { String(zip.getInputStream(it).readBytes()).contains("readium.org/2014/01/lcp") } == true
        return PubBox(publication, Container(path, if (lcp) DRM(DRM.Brand.lcp) else null))
    }

    /** EPUB 3: the `nav` of type toc (else the first one), its `ol > li` tree. */
    private fun navToc(zip: ZipFile, navHref: String): List<Link> {
        val navs = xml(zip, navHref).documentElement.elements("nav")
        val nav = navs.firstOrNull { it.getAttributeNS(OPS, "type").split(" ").contains("toc") } ?: navs.first()
        fun items(ol: Element?): List<Link> = ol?.children("li")?.map { li ->
            val label = li.children("a").firstOrNull() ?: li.children("span").firstOrNull()
            Link(label?.getAttribute("href")?.takeIf { it.isNotEmpty() }?.let { resolve(navHref, it) } ?: "",
                title = label?.textContent?.trim()?.replace(Regex("\\s+"), " "), children = items(li.children("ol").firstOrNull()))
        }.orEmpty()
        return items(nav.children("ol").firstOrNull())
    }

    /** EPUB 2: the NCX `navMap` tree. */
    private fun ncxToc(zip: ZipFile, ncxHref: String): List<Link> {
        fun points(parent: Element): List<Link> = parent.children("navPoint").map { p ->
            Link(resolve(ncxHref, p.children("content").first().getAttribute("src")),
                title = p.children("navLabel").firstOrNull()?.textContent?.trim(), children = points(p))
        }
        return points(xml(zip, ncxHref).documentElement.elements("navMap").first())
    }

    private fun entry(zip: ZipFile, path: String) = path.removePrefix("/").substringBefore('#').let {
        zip.getEntry(it) ?: zip.getEntry(URLDecoder.decode(it.replace("+", "%2B"), "UTF-8"))
    }

    private fun xml(zip: ZipFile, path: String): Document {
        val factory = DocumentBuilderFactory.newInstance().apply {
            isNamespaceAware = true
            runCatching { setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
        }
        return zip.getInputStream(entry(zip, path) ?: throw IllegalArgumentException("missing $path")).use {
            factory.newDocumentBuilder().parse(it)
        }
    }

    private fun Element.elements(localName: String): List<Element> = getElementsByTagNameNS("*", localName).let { list ->
        (0 until list.length).map { list.item(it) as Element }
    }

    private fun Element.children(localName: String): List<Element> = (0 until childNodes.length).map { childNodes.item(it) }
        .filterIsInstance<Element>().filter { it.localName == localName }

    private fun Document.elements(localName: String) = documentElement.elements(localName) +
        listOfNotNull(documentElement.takeIf { it.localName == localName })

    /** `href` of a file in the zip, made absolute ("/dir/file") against the file [base] it appears in. */
    private fun resolve(base: String, href: String): String {
        val segments = base.removePrefix("/").substringBeforeLast('/', "").split('/').filter { it.isNotEmpty() }.toMutableList()
        for (part in href.split('/')) when (part) {
            "", "." -> {}
            ".." -> if (segments.isNotEmpty()) segments.removeAt(segments.size - 1)
            else -> segments.add(part)
        }
        return "/" + segments.joinToString("/")
    }

    private companion object {
        const val OPS = "http://www.idpf.org/2007/ops"
    }
}
