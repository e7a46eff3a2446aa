// Stand-in switch shared by all Audience Network stand-ins in this package: there is no ad
// server here, so every load ends in "no fill" unless a test sets fill to true.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class FacebookAdsFill {

    /** Set only by tests: true makes every load succeed with placeholder content. */
    public static boolean fill = false;

    private FacebookAdsFill() {
    }

    /** Ad callbacks always arrive on the main thread, after the call that started the load. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static AdError noFill() {
        return new AdError(AdError.NO_FILL_ERROR_CODE, "No fill");
    }
}
