// Stand-in for the Audience Network media cache flag passed to a native ad load; e caches all
// media. No media is fetched here, so the flag only starts the load.
package com.facebook.ads;

public enum ax {
    e
}
