// Stand-in for an image of a native ad (icon or cover): its address and pixel size.
package com.facebook.ads;

public class aw {

    private final String url;
    private final int width;
    private final int height;

    public aw(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String a() {
        return url;
    }

    /** Width in pixels. */
    public int b() {
        return width;
    }

    /** Height in pixels. */
    public int c() {
        return height;
    }
}
