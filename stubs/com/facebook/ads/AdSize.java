// Stand-in for the Audience Network banner size: BANNER_HEIGHT_50 is the full-width, 50 dp tall banner.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /** Height in dp; banners take the width of their parent. */
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
