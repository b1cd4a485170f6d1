// Stand-in for pdfium-android's com.shockwave.pdfium.util.SizeF (its native core can't load on this host).
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width, height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }
}
