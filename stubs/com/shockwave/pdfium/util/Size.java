// Stand-in for pdfium-android's com.shockwave.pdfium.util.Size (its native core can't load on this host): a size in pixels.
package com.shockwave.pdfium.util;

public class Size {
    private final int width, height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
