// Part of the stand-in for the app's backend server (see BackendServer): builds the book files and images it serves.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/** EPUB, PDF, WAV and JPEG files made from catalogue data. */
final class Files {
    private Files() {}

    private static final String[] WORDS = ("the a of and in to was she he it that river house night light road letter "
            + "winter garden window morning city quiet old small long dark early door table voice rain sea story town "
            + "walked said looked found thought opened waited remembered heard knew came left turned kept carried").split(" ");

    /** Deterministic filler prose, one String per paragraph. */
    static List<String> paragraphs(long seed, int count) {
        Random r = new Random(seed);
        List<String> out = new ArrayList<>();
        for (int p = 0; p < count; p++) {
            StringBuilder b = new StringBuilder();
            for (int s = 0, n = 4 + r.nextInt(4); s < n; s++) {
                StringBuilder w = new StringBuilder();
                for (int k = 0, m = 6 + r.nextInt(10); k < m; k++) w.append(k == 0 ? "" : " ").append(WORDS[r.nextInt(WORDS.length)]);
                w.setCharAt(0, Character.toUpperCase(w.charAt(0)));
                b.append(s == 0 ? "" : " ").append(w).append('.');
            }
            out.add(b.toString());
        }
        return out;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    /** A valid EPUB 3 (with an NCX too) of the given chapters. */
    static byte[] epub(String uid, String title, String author, String lang, String description, int chapters, long seed) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            byte[] mt = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry e = new ZipEntry("mimetype");
            e.setMethod(ZipEntry.STORED);
            e.setSize(mt.length);
            e.setCompressedSize(mt.length);
            CRC32 crc = new CRC32();
            crc.update(mt);
            e.setCrc(crc.getValue());
            z.putNextEntry(e);
            z.write(mt);
            put(z, "META-INF/container.xml", XML + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            StringBuilder man = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder(), ncx = new StringBuilder();
            for (int c = 1; c <= chapters; c++) {
                String ct = "Chapter " + c;
                man.append("<item id=\"c").append(c).append("\" href=\"ch").append(c).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"c").append(c).append("\"/>");
                nav.append("<li><a href=\"ch").append(c).append(".xhtml\">").append(ct).append("</a></li>");
                ncx.append("<navPoint id=\"n").append(c).append("\" playOrder=\"").append(c).append("\"><navLabel><text>").append(ct)
                        .append("</text></navLabel><content src=\"ch").append(c).append(".xhtml\"/></navPoint>");
                StringBuilder body = new StringBuilder("<h1>" + ct + "</h1>");
                if (c == 1) body.append("<p><em>").append(esc(title)).append("</em>, ").append(esc(author)).append("</p><p>").append(esc(description)).append("</p>");
                for (String p : paragraphs(seed * 31 + c, 14)) body.append("<p>").append(p).append("</p>");
                put(z, "OEBPS/ch" + c + ".xhtml", xhtml(ct, lang, body.toString()));
            }
            put(z, "OEBPS/content.opf", XML + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"uid\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"uid\">" + esc(uid) + "</dc:identifier>"
                    + "<dc:title>" + esc(title) + "</dc:title><dc:creator>" + esc(author) + "</dc:creator><dc:language>" + lang
                    + "</dc:language><dc:description>" + esc(description) + "</dc:description>"
                    + "<meta property=\"dcterms:modified\">2024-05-01T10:00:00Z</meta></metadata><manifest>"
                    + "<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>"
                    + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + man
                    + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
            put(z, "OEBPS/nav.xhtml", xhtml("Contents", lang, "<nav epub:type=\"toc\" id=\"toc\"><h1>Contents</h1><ol>" + nav + "</ol></nav>"));
            put(z, "OEBPS/toc.ncx", XML + "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head><meta name=\"dtb:uid\" content=\""
                    + esc(uid) + "\"/></head><docTitle><text>" + esc(title) + "</text></docTitle><navMap>" + ncx + "</navMap></ncx>");
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        return bo.toByteArray();
    }

    private static String xhtml(String title, String lang, String body) {
        return XML + "<!DOCTYPE html>\n<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\" lang=\""
                + lang + "\" xml:lang=\"" + lang + "\"><head><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static void put(ZipOutputStream z, String name, String text) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(text.getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
    }

    /** A valid PDF with one text page per entry and an outline entry per page. */
    static byte[] pdf(String title, String author, int pages, long seed) {
        List<String> obj = new ArrayList<>();
        int first = 6; // objects: 1 catalog, 2 pages, 3 outlines, 4 font, 5 info, then 3 per page
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(first + 3 * p).append(" 0 R ");
        obj.add("<< /Type /Catalog /Pages 2 0 R /Outlines 3 0 R /PageMode /UseOutlines >>");
        obj.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        obj.add("<< /Type /Outlines /First " + (first + 2) + " 0 R /Last " + (first + 3 * (pages - 1) + 2) + " 0 R /Count " + pages + " >>");
        obj.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        obj.add("<< /Title " + pstr(title) + " /Author " + pstr(author) + " /Producer (stub server) >>");
        for (int p = 0; p < pages; p++) {
            int po = first + 3 * p;
            obj.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Resources << /Font << /F1 4 0 R >> >> /Contents " + (po + 1) + " 0 R >>");
            StringBuilder c = new StringBuilder("BT /F1 18 Tf 40 540 Td " + pstr(p == 0 ? title : title + " - page " + (p + 1)) + " Tj /F1 10 Tf 0 -28 Td 13 TL");
            for (String para : paragraphs(seed * 17 + p, 4)) {
                StringBuilder line = new StringBuilder();
                for (String w : para.split(" ")) {
                    if (line.length() + w.length() > 68) { c.append(' ').append(pstr(line.toString())).append(" ' "); line.setLength(0); }
                    line.append(line.length() == 0 ? "" : " ").append(w);
                }
                c.append(' ').append(pstr(line.toString())).append(" ' () '");
            }
            c.append(" ET");
            obj.add("<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream");
            obj.add("<< /Title (Page " + (p + 1) + ") /Parent 3 0 R /Dest [" + po + " 0 R /Fit]"
                    + (p > 0 ? " /Prev " + (po - 1) + " 0 R" : "") + (p < pages - 1 ? " /Next " + (po + 5) + " 0 R" : "") + " >>");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[obj.size()];
        for (int k = 0; k < obj.size(); k++) {
            off[k] = out.length();
            out.append(k + 1).append(" 0 obj\n").append(obj.get(k)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(obj.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : off) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(obj.size() + 1).append(" /Root 1 0 R /Info 5 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pstr(String s) {
        StringBuilder b = new StringBuilder("(");
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\');
            b.append(c < 256 ? c : '?');
        }
        return b.append(')').toString();
    }

    /** A mono 16-bit 8 kHz WAV: a tone whose pitch changes every 10 seconds, with a short pause between. */
    static byte[] wav(int seconds, long seed) {
        int rate = 8000, n = rate * seconds;
        byte[] b = new byte[44 + 2 * n];
        java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * n);
        for (int k = 0; k < n; k++) {
            int seg = k / (rate * 10), inSeg = k % (rate * 10);
            double f = 220 + 55 * ((seg + seed) % 6);
            double v = inSeg > rate * 9.7 ? 0 : Math.sin(2 * Math.PI * f * k / rate) * 6000;
            h.putShort((short) v);
        }
        return b;
    }

    /** A JPEG cover or thumbnail of the given size, coloured from the key, with the label drawn on it when fonts work. */
    static byte[] jpeg(String key, String label, int w, int hgt) {
        w = Math.max(1, Math.min(w, 1200));
        hgt = Math.max(1, Math.min(hgt, 1800));
        BufferedImage img = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.45f, 0.75f));
        g.fillRect(0, 0, w, hgt);
        g.setColor(Color.WHITE);
        g.fillRect(w / 10, hgt / 3, w - w / 5, Math.max(1, hgt / 6));
        try {
            if (label != null && w >= 60) {
                g.setColor(Color.DARK_GRAY);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(8, w / 14)));
                g.drawString(label.length() > 22 ? label.substring(0, 22) : label, w / 8, hgt / 3 + hgt / 10);
            }
        } catch (Throwable ignored) { // no fonts on this host: the plain cover stays
        }
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", bo);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        return bo.toByteArray();
    }
}
