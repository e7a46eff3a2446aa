// Stand-in for the Audience Network ad settings: video autoplay switches (no video here, so off).
package com.facebook.ads;

public class AdSettings {

    /** Whether media views autoplay video. */
    public static boolean isVideoAutoplay() {
        return false;
    }

    /** Whether media views autoplay video on a mobile data connection. */
    public static boolean isVideoAutoplayOnMobile() {
        return false;
    }
}
