/*
 * Opens a PDF file with Pdfium and copies its page count, metadata and table of contents into a
 * PdfHelper, then closes the native document. PdfHelper reads all three values in its constructor,
 * so the returned object needs no open document.
 */
package com.qualerel.readiumreader

import android.content.Context
import com.github.barteksc.pdfviewer.source.FileSource
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File
import java.io.IOException

class PdfParser {


    @Throws(IOException::class)
    fun parse(appContext: Context, filePath: String, password: String?): PdfHelper {
        val file = File(filePath)
        val source = FileSource(file)
        val pdfiumCore = PdfiumCore(appContext)
        // The password goes straight to document creation, and parse declares IOException for
        // failures.
        val doc = source.createDocument(appContext, pdfiumCore, password)
        val pdfHelper = PdfHelper(pdfiumCore, doc)
        // PdfHelper has already read what it needs, so the document can be closed
        pdfiumCore.closeDocument(doc)
        return pdfHelper
    }

    class PdfHelper(pdfiumCore: PdfiumCore, doc: PdfDocument) {
         val pageCount: Int
         val meta: PdfDocument.Meta
         val tableOfContents: List<PdfDocument.Bookmark>

        init {
            pageCount = pdfiumCore.getPageCount(doc)
            meta = pdfiumCore.getDocumentMeta(doc)
            tableOfContents = pdfiumCore.getTableOfContents(doc)
        }
    }


}
