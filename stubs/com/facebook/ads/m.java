// Stand-in for the Audience Network banner size: c is the full-width, 50 dp tall banner.
package com.facebook.ads;

public class m {

    public static final m c = new m(50);

    /** Height in dp; banners take the width of their parent. */
    final int heightDp;

    private m(int heightDp) {
        this.heightDp = heightDp;
    }
}
