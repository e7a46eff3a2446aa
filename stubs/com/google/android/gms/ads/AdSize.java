// Stand-in for the mobile ads banner size, in density-independent pixels.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    public AdSize(int width, int height) {
        this.widthDp = width;
        this.heightDp = height;
    }
}
