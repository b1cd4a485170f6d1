// Stand-in for pdfium-android's com.shockwave.pdfium.PdfiumCore (its native core can't load on this host): hands on to
// PDFBox for the page count, page sizes, metadata and outline, and draws every page plain white.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import com.shockwave.pdfium.util.Size;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

public class PdfiumCore {
    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return newDocument(out.toByteArray(), password);
        }
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return new PdfDocument(PDDocument.load(data, password == null ? "" : password));
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pdf.getNumberOfPages();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        // No page is loaded here and the index itself serves as the handle. The library's call
        // opens the native page and returns its pointer.
        return pageIndex;
    }

    /** In pixels at the screen's density, turned as the page is shown. */
    public Size getPageSize(PdfDocument doc, int index) {
        PDRectangle box = doc.pdf.getPage(index).getCropBox();
        int width = (int) (box.getWidth() * dpi / 72), height = (int) (box.getHeight() * dpi / 72);
        return doc.pdf.getPage(index).getRotation() % 180 == 0 ? new Size(width, height) : new Size(height, width);
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        // The whole bitmap is cleared, whatever the start, size and annotation arguments. The
        // library draws the page's content into that area.
        bitmap.eraseColor(Color.WHITE);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        PDDocumentInformation info = doc.pdf.getDocumentInformation();
        PdfDocument.Meta meta = new PdfDocument.Meta();
        meta.title = text(info, "Title");
        meta.author = text(info, "Author");
        meta.subject = text(info, "Subject");
        meta.keywords = text(info, "Keywords");
        meta.creator = text(info, "Creator");
        meta.producer = text(info, "Producer");
        meta.creationDate = text(info, "CreationDate");
        meta.modDate = text(info, "ModDate");
        return meta;
    }

    private static String text(PDDocumentInformation info, String key) {
        String value = info.getCustomMetadataValue(key);
        return value == null ? "" : value;
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<PdfDocument.Bookmark> top = new ArrayList<>();
        PDOutlineNode outline = doc.pdf.getDocumentCatalog().getDocumentOutline();
        if (outline != null) addBookmarks(doc, outline, top);
        return top;
    }

    private void addBookmarks(PdfDocument doc, PDOutlineNode node, List<PdfDocument.Bookmark> into) {
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = item.getTitle();
            try {
                PDPage page = item.findDestinationPage(doc.pdf);
                bookmark.pageIdx = page == null ? -1 : doc.pdf.getPages().indexOf(page);
            } catch (IOException e) {
                bookmark.pageIdx = -1;
            }
            addBookmarks(doc, item, bookmark.children);
            into.add(bookmark);
        }
    }

    /** The pages are drawn without their links. */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Page coordinates (points, origin at the bottom left) to the pixels of a page drawn at start/size, unturned. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        PDRectangle box = doc.pdf.getPage(pageIndex).getCropBox();
        float sx = sizeX / box.getWidth(), sy = sizeY / box.getHeight();
        return new RectF(startX + (coords.left - box.getLowerLeftX()) * sx, startY + (box.getUpperRightY() - coords.top) * sy,
                startX + (coords.right - box.getLowerLeftX()) * sx, startY + (box.getUpperRightY() - coords.bottom) * sy);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.pdf.close();
        } catch (IOException ignored) {
        }
    }
}
