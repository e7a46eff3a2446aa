// Stand-in switch shared by all mobile ads stand-ins in this package: there is no ad server
// here, so every load ends in no fill (error code 3) unless a test sets fill to true.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class GmsAdsFill {

    /** Set only by tests: true makes every load succeed. */
    public static boolean fill = false;

    /** The error code reported for a load that found no ad. */
    static final int ERROR_CODE_NO_FILL = 3;

    private GmsAdsFill() {
    }

    /** Ad callbacks always arrive on the main thread, after the call that started the load. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
