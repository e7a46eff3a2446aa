// Stand-in for the Audience Network ad settings: video autoplay switches (no video here, so off).
package com.facebook.ads;

public class k {

    /** Whether media views autoplay video. */
    public static boolean b() {
        return false;
    }

    /** Whether media views autoplay video on a mobile data connection. */
    public static boolean c() {
        return false;
    }
}
